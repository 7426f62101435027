/*
 * Stand-in for the support library's fragment manager (android.support.v4.b.n): it hands on to
 * the framework's FragmentManager.
 */
package android.support.v4.b;

import android.app.FragmentManager;

public class n {
    final FragmentManager fragmentManager;

    public n(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
