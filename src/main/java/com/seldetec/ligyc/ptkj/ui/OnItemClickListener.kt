/*
 * Callback that reports a click on a view together with its position.
 */
package com.seldetec.ligyc.ptkj.ui

import android.view.View

interface OnItemClickListener
{
	fun onItemClick(view: View, positon: Int)
}
