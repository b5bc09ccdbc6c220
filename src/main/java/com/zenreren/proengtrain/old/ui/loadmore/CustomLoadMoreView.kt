/*
 * Builds the load-more footer as one frame holding four stacked text views, each tagged with a
 * state key. Each getter returns the view for its state by that tag, and the adapter's load-more
 * module switches between them.
 */
package com.zenreren.proengtrain.old.ui.loadmore

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The list footer: one line of text per load-more state.
 */
class CustomLoadMoreView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View = FrameLayout(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Each pair is a state tag and its text; the four getters below look the views up by these
        // tags.
        listOf(LOADING to "加载中…", COMPLETE to "上拉加载更多", END to "没有更多了", FAIL to "加载失败，点击重试")
            .forEach { (tag, text) ->
                addView(TextView(parent.context).apply {
                    this.tag = tag
                    this.text = text
                    gravity = Gravity.CENTER
                    setPadding(0, 24, 0, 24)
                }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
    }

    /**
     * findViewWithTag compares tags with equals, so these constants must match the tags set in
     * getRootView exactly.
     */
    override fun getLoadingView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(LOADING)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(COMPLETE)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(END)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(FAIL)

    private companion object {
        const val LOADING = "load_more_loading"
        const val COMPLETE = "load_more_complete"
        const val END = "load_more_end"
        const val FAIL = "load_more_fail"
    }
}
