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
    private f onPageChangeListener;
    private final List<f> listeners = new ArrayList<f>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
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
        if (adapter == null || adapter.b() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.b() - 1));
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        removeAllViews();
        adapter.showPage(this, item);
        if (onPageChangeListener != null) {
            onPageChangeListener.b(item);
        }
        for (f listener : listeners) {
            listener.b(item);
        }
    }

    public void setOnPageChangeListener(f listener) {
        onPageChangeListener = listener;
    }

    public void addOnPageChangeListener(f listener) {
        listeners.add(listener);
    }

    /** Page change listener: b(int) a page is selected, a(int, float, int) scrolled, a(int) state. */
    public interface f {
        void b(int position);

        void a(int position, float positionOffset, int positionOffsetPixels);

        void a(int state);
    }
}
