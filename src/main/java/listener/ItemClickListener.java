package listener;

import android.view.View;

/** A click on a list item, with the item's view and its type. */
public interface ItemClickListener {
    void onItemClick(View view, int type);

    /** A click waiting to be delivered: the item's view and type. */
    final class ClickHolder {
        public final View view;
        public final int type;

        public ClickHolder(View view, int type) {
            this.view = view;
            this.type = type;
        }
    }
}
