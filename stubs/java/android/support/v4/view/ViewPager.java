/*
 * Stand-in for the support library's ViewPager, with only the members this app calls: it shows
 * one page of its adapter at a time and tells its listeners when the page changes.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private int currentItem;
    private OnPageChangeListener onPageChangeListener;
    private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        // Fires onPageSelected(0), which the real ViewPager does not do on setAdapter.
        currentItem = -1;
        setCurrentItem(0);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows the page, kept within the adapter's pages. */
    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        // Keeps just the one page; the real pager also keeps its neighbours.
        removeAllViews();
        adapter.showPage(this, item);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(item);
        }
        for (OnPageChangeListener listener : listeners) {
            listener.onPageSelected(item);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }
}
