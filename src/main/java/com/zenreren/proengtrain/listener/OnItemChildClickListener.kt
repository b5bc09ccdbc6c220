/*
 * Callback for a tap on a child view inside a list row.
 */
package com.zenreren.proengtrain.listener

import android.view.View

interface OnItemChildClickListener {
    fun onItemChildClick(view: View, position: Int)
}
