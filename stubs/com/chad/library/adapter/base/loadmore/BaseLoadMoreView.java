/*
 * Part of a small stand-in for BaseRecyclerViewAdapterHelper 3.0 (BRVAH, com.chad.library), which
 * no registry here serves (it is published on JitPack only). An adapter binds its data and fires
 * its listeners.
 */
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The footer shown while more items load: one child view for each state. */
public abstract class BaseLoadMoreView {

    public abstract View getRootView(ViewGroup parent);

    public abstract View getLoadingView(BaseViewHolder holder);

    public abstract View getLoadComplete(BaseViewHolder holder);

    public abstract View getLoadEndView(BaseViewHolder holder);

    public abstract View getLoadFailView(BaseViewHolder holder);

    /** Shows the child view of the given state and hides the others. */
    public void convert(BaseViewHolder holder, int position, LoadMoreStatus loadMoreStatus) {
        getLoadingView(holder).setVisibility(loadMoreStatus == LoadMoreStatus.Loading ? View.VISIBLE : View.GONE);
        getLoadComplete(holder).setVisibility(loadMoreStatus == LoadMoreStatus.Complete ? View.VISIBLE : View.GONE);
        getLoadFailView(holder).setVisibility(loadMoreStatus == LoadMoreStatus.Fail ? View.VISIBLE : View.GONE);
        getLoadEndView(holder).setVisibility(loadMoreStatus == LoadMoreStatus.End ? View.VISIBLE : View.GONE);
    }
}
