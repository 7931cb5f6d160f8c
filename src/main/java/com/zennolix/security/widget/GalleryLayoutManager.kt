/*
 * attachToRecyclerView wires everything up. It makes this the RecyclerView's layout manager,
 * attaches a LinearSnapHelper and adds a scroll listener. Once scrolling stops, that listener
 * passes the snapped view and its adapter position to the listener given to
 * setItemSelectedListener.
 */
package com.zennolix.security.widget

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the items out in one row or column and snaps the nearest one to the centre; the snapped
 * item is reported as selected.
 */
class GalleryLayoutManager(orientation: Int) : LinearLayoutManager(null, orientation, false) {

    interface ItemSelectedListener {
        fun onItemSelected(recyclerView: RecyclerView, item: View?, position: Int)
    }

    private val snapHelper = LinearSnapHelper()
    private var itemSelectedListener: ItemSelectedListener? = null

    /**
     * A later call replaces the earlier listener, and with none set a selection is dropped.
     */
    fun setItemSelectedListener(listener: ItemSelectedListener) {
        itemSelectedListener = listener
    }

    fun attachToRecyclerView(recyclerView: RecyclerView, position: Int) {
        recyclerView.layoutManager = this
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Dragging and settling states report nothing, so a selection is reported only
                // when scrolling comes to rest.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val item = snapHelper.findSnapView(this@GalleryLayoutManager) ?: return
                itemSelectedListener?.onItemSelected(recyclerView, item, getPosition(item))
            }
        })
        scrollToPosition(position)
    }
}
