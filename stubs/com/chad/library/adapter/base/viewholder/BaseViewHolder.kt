/*
 * Stands in for BaseRecyclerViewAdapterHelper 3's BaseViewHolder (not served by a registry): a
 * view holder that finds its views by id and sets them.
 */
package com.chad.library.adapter.base.viewholder

import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * A missing id throws NullPointerException in this stub, unlike BaseRecyclerViewAdapterHelper
     * 3, which throws IllegalStateException.
     */
    fun <T : View> getView(@IdRes viewId: Int): T = itemView.findViewById<T>(viewId)!!

    fun setText(@IdRes viewId: Int, value: CharSequence?): BaseViewHolder = apply { getView<TextView>(viewId).text = value }

    fun setVisible(@IdRes viewId: Int, isVisible: Boolean): BaseViewHolder =
        apply { getView<View>(viewId).visibility = if (isVisible) View.VISIBLE else View.INVISIBLE }
}
