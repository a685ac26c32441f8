/*
 * Runnable that refills an adapter's backing list with a new set of beans and then refreshes the
 * RecyclerView. The flag picks the variant. Flags 4 and 5 put a default-constructed FolderBgBean
 * at index 0, ahead of the copied beans. Flag 6 refreshes without checking window attachment.
 * Every other value copies the beans and refreshes only while the view is attached. The list must
 * be the same object the adapter reads, because notifyDataSetChanged is the only signal the
 * adapter gets.
 */
package com.welrovan.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.t.launcher.folder.FolderBgBean

/**
 * The list is changed in place, so the adapter sees the new contents through its own reference to
 * it.
 */
class ListRefreshTask(
    private val list: ArrayList<Any>,
    private val beans: ArrayList<Any>,
    private val rv: RecyclerView,
    private val emptyView: View,
    private val flag: Int
) : Runnable {

    /**
     * The four-argument form takes the empty view before the RecyclerView and always uses flag 6.
     */
    constructor(
        list: ArrayList<Any>,
        beans: ArrayList<Any>,
        emptyView: View,
        rv: RecyclerView
    ) : this(list, beans, rv, emptyView, 6)

    override fun run() {
        when (flag) {
            0 -> {
                list.clear()
                list.addAll(beans)
                // When the view is detached, the list still holds the new contents, but the empty
                // view and the adapter are left untouched.
                if (rv.isAttachedToWindow) {
                    emptyView.visibility = View.GONE
                    val adapter = rv.adapter
                    adapter?.notifyDataSetChanged()
                }
            }
            1 -> {
                list.clear()
                list.addAll(beans)
                if (rv.isAttachedToWindow) {
                    emptyView.visibility = View.GONE
                    val adapter = rv.adapter
                    adapter?.notifyDataSetChanged()
                }
            }
            2 -> {
                list.clear()
                list.addAll(beans)
                if (rv.isAttachedToWindow) {
                    emptyView.visibility = View.GONE
                    val adapter = rv.adapter
                    adapter?.notifyDataSetChanged()
                }
            }
            3 -> {
                list.clear()
                list.addAll(beans)
                if (rv.isAttachedToWindow) {
                    emptyView.visibility = View.GONE
                    val adapter = rv.adapter
                    adapter?.notifyDataSetChanged()
                }
            }
            4 -> {
                list.clear()
                list.addAll(beans)
                // The insert runs after addAll, so with n beans the list ends with n + 1 items and
                // the default entry first.
                list.add(0, FolderBgBean())
                if (rv.isAttachedToWindow) {
                    emptyView.visibility = View.GONE
                    val adapter = rv.adapter
                    adapter?.notifyDataSetChanged()
                }
            }
            5 -> {
                list.clear()
                list.addAll(beans)
                list.add(0, FolderBgBean())
                if (rv.isAttachedToWindow) {
                    emptyView.visibility = View.GONE
                    val adapter = rv.adapter
                    adapter?.notifyDataSetChanged()
                }
            }
            6 -> {
                list.clear()
                list.addAll(beans)
                // This runs even when the view is not attached; a null adapter turns the notify
                // into a no-op.
                emptyView.visibility = View.GONE
                val adapter = rv.adapter
                adapter?.notifyDataSetChanged()
            }
            else -> {
                list.clear()
                list.addAll(beans)
                if (rv.isAttachedToWindow) {
                    emptyView.visibility = View.GONE
                    val adapter = rv.adapter
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
