/*
 * Stand-in for the support library's RecyclerView, with only the members this app calls: a grid
 * over the framework's GridView whose cells are the holders that the adapter (a) creates and
 * binds.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class RecyclerView extends GridView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        setNumColumns(layoutManager.spanCount);
    }

    public void setAdapter(final a adapter) {
        setAdapter(new BaseAdapter() {
            public int getCount() {
                return adapter.a();
            }

            public Object getItem(int position) {
                return position;
            }

            public long getItemId(int position) {
                return position;
            }

            @SuppressWarnings("unchecked")
            public View getView(int position, View convertView, ViewGroup parent) {
                u holder = convertView == null ? adapter.a(parent) : (u) convertView.getTag();
                holder.position = position;
                holder.itemView.setTag(holder);
                adapter.a(holder, position);
                return holder.itemView;
            }
        });
    }

    /** The adapter: a() item count, a(ViewGroup) creates a holder, a(holder, position) binds it. */
    public abstract static class a<VH extends u> {
        public abstract int a();

        public abstract VH a(ViewGroup parent);

        public abstract void a(VH holder, int position);
    }

    /** A cell's holder; d() is its position. */
    public abstract static class u {
        public final View itemView;
        int position = -1;

        public u(View itemView) {
            this.itemView = itemView;
        }

        public final int d() {
            return position;
        }
    }
}
