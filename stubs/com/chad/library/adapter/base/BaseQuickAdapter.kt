/*
 * Stands in for BaseRecyclerViewAdapterHelper 3's BaseQuickAdapter (CymChad/BaseRecyclerViewAdapterHelper,
 * not served by a registry): a RecyclerView adapter over a list, one item layout, convert() binds
 * an item, and an item-click listener.
 */
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(
    @LayoutRes private val layoutResId: Int,
    data: MutableList<T>? = null,
) : RecyclerView.Adapter<VH>() {

    var data: MutableList<T> = data ?: arrayListOf()
        private set

    private var onItemClickListener: OnItemClickListener? = null

    protected abstract fun convert(holder: VH, item: T)

    /** The view type of the item at [position]; one type unless overridden. */
    protected open fun getDefItemViewType(position: Int): Int = 0

    protected open fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH = createBaseViewHolder(parent, layoutResId)

    @Suppress("UNCHECKED_CAST")
    protected fun createBaseViewHolder(parent: ViewGroup, @LayoutRes layoutResId: Int): VH =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)) as VH

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int = getDefItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateDefViewHolder(parent, viewType).also { holder ->
            holder.itemView.setOnClickListener { v ->
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(this, v, position)
            }
        }

    override fun onBindViewHolder(holder: VH, position: Int) = convert(holder, data[position])

    fun getItem(position: Int): T = data[position]

    /** Replaces the list with [list] and redraws. */
    @Suppress("NotifyDataSetChanged")
    fun setList(list: Collection<T>?) {
        data = list?.toMutableList() ?: arrayListOf()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }
}
