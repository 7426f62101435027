/*
 * Stand-in for the support library's FragmentPagerAdapter: getItem(int) gives a page's fragment,
 * which the pager shows through the fragment manager.
 */
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public void showPage(ViewGroup container, int position) {
        // Unlike the library, fragments are never reused.
        fragmentManager.fragmentManager.beginTransaction()
                .replace(container.getId(), getItem(position))
                .commitNowAllowingStateLoss();
    }
}
