// Stand-in for the Pangle SDK's list view com.bytedance.sdk.component.widget.recycler.RecyclerView (not
// served by any registry): only the members this app calls.
package com.bytedance.sdk.component.widget.recycler;

import android.content.Context;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /** The label error messages carry: the view and its context. */
    public String dk() {
        return " " + super.toString() + ", context:" + getContext();
    }
}
