/*
 * Reserves and paints a light gray band beneath each RecyclerView row except the last.
 * getItemOffsets adds dividerHeight pixels of bottom space to a row, and onDraw fills exactly that
 * space. Both skip NO_POSITION and the final adapter position, so the gaps and the painted bands
 * always match.
 */
package com.seldetec.ligyc.ptkj.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider of aHeight dp below every menu row except the last one.
 */
class MenuItemDecoration(context: Context, aHeight: Int) : RecyclerView.ItemDecoration() {
    /**
     * Converts dp to pixels by density, truncating but never below 1: aHeight 1 at density 0.75
     * gives 0, raised to 1; at density 2.625 it gives 2.
     */
    private val dividerHeight: Int =
        Math.max(1, (aHeight * context.resources.displayMetrics.density).toInt())
    private val paint = Paint().apply { color = Color.rgb(229, 229, 229) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // count - 1 is the last index. With no adapter, count is 0 and no position is below -1, so
        // no row gets a gap.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.set(0, 0, 0, dividerHeight)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        // The band spans the parent's width inside its horizontal padding, not the child's own
        // bounds.
        val right = (parent.width - parent.paddingRight).toFloat()
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= count - 1) continue
            // The band starts at the row's bottom edge, filling the gap reserved beneath it.
            val top = child.bottom.toFloat()
            c.drawRect(left, top, right, top + dividerHeight, paint)
        }
    }
}
