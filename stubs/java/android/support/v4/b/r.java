/*
 * Stand-in for the support library's fragment pager adapter (android.support.v4.b.r): a(int)
 * gives a page's fragment, which the pager shows through the fragment manager.
 */
package android.support.v4.b;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class r extends PagerAdapter {
    private final n fragmentManager;

    public r(n fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract i a(int position);

    @Override
    public void showPage(ViewGroup container, int position) {
        fragmentManager.fragmentManager.beginTransaction()
                .replace(container.getId(), a(position))
                .commitNowAllowingStateLoss();
    }
}
