/*
 * Holds a row view and exposes it as convertView for binding.
 */
package com.zenreren.answer.view.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BaseRecyclerViewHolder(val convertView: View) : RecyclerView.ViewHolder(convertView)
