/*
 * Stand-in for the support library's PagerAdapter: getCount() is the page count,
 * getPageTitle(int) a page's title, and showPage puts a page into the pager.
 */
package android.support.v4.view;

import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Not in the real PagerAdapter, which puts pages in through instantiateItem.
     */
    public abstract void showPage(ViewGroup container, int position);
}
