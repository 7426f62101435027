/*
 * Stand-in for the support library's page adapter: b() is the page count, b(int) a page's title,
 * and showPage puts a page into the pager.
 */
package android.support.v4.view;

import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int b();

    public CharSequence b(int position) {
        return null;
    }

    public abstract void showPage(ViewGroup container, int position);
}
