package listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** A click on a list item: the list's adapter, the item's view and its position. */
public interface ItemClickListener {
    void onItemClick(BaseQuickAdapter adapter, View view, int position);

    /** The click without its adapter: it is the adapter of the list that holds view. */
    default void onItemClick(View view, int type) {
        // The parent of view must be a RecyclerView whose adapter is a BaseQuickAdapter, or the
        // cast throws. type is passed on as the position.
        onItemClick((BaseQuickAdapter) ((RecyclerView) view.getParent()).getAdapter(), view, type);
    }

    /** A click waiting to be delivered: the item's view and position. */
    final class ClickHolder {
        /**
         * view and type are what onItemClick(View, int) receives.
         */
        public final View view;
        public final int type;

        public ClickHolder(View view, int type) {
            this.view = view;
            this.type = type;
        }
    }
}
