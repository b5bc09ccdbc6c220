/*
 * Callback for a tap on a whole list row, given its position.
 */
package com.zenreren.proengtrain.listener

import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}
