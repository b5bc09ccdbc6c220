/*
 * Part of a small stand-in for BaseRecyclerViewAdapterHelper 3.0 (BRVAH, com.chad.library), which
 * no registry here serves (it is published on JitPack only). An adapter binds its data and fires
 * its listeners.
 */
package com.chad.library.adapter.base.module;

import android.os.Handler;
import android.os.Looper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The load-more footer of an adapter: when the footer comes into view it asks its listener for
 * more, and shows loading, done, failed (tap to retry) or no more data as it is told.
 */
public class BaseLoadMoreModule {
    private final BaseQuickAdapter<?, ?> baseQuickAdapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLoadMoreListener mLoadMoreListener;
    private BaseLoadMoreView loadMoreView = new SimpleLoadMoreView();
    private LoadMoreStatus loadMoreStatus = LoadMoreStatus.Complete;
    private boolean isEnableLoadMore;
    private boolean isLoadEndMoreGone;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        this.baseQuickAdapter = baseQuickAdapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        isEnableLoadMore = true;
    }

    public BaseLoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    public void setLoadMoreView(BaseLoadMoreView view) {
        loadMoreView = view;
    }

    public boolean isEnableLoadMore() {
        return isEnableLoadMore;
    }

    public void setEnableLoadMore(boolean enable) {
        boolean had = hasLoadMoreView();
        isEnableLoadMore = enable;
        if (had && !hasLoadMoreView()) {
            baseQuickAdapter.notifyItemRemoved(getLoadMoreViewPosition());
        } else if (!had && hasLoadMoreView()) {
            loadMoreStatus = LoadMoreStatus.Complete;
            baseQuickAdapter.notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    /** Whether the footer is an item of the adapter now. */
    public boolean hasLoadMoreView() {
        if (mLoadMoreListener == null || !isEnableLoadMore) return false;
        if (loadMoreStatus == LoadMoreStatus.End && isLoadEndMoreGone) return false;
        return !baseQuickAdapter.getData().isEmpty();
    }

    public int getLoadMoreViewPosition() {
        return baseQuickAdapter.getData().size();
    }

    /** Called as an item binds: binding the footer while idle starts a load. */
    public void autoLoadMore(int position) {
        if (position == getLoadMoreViewPosition() && hasLoadMoreView()
                && loadMoreStatus == LoadMoreStatus.Complete) {
            loadMoreStatus = LoadMoreStatus.Loading;
            handler.post(() -> {
                if (mLoadMoreListener != null && loadMoreStatus == LoadMoreStatus.Loading) {
                    mLoadMoreListener.onLoadMore();
                }
            });
        }
    }

    public void convert(BaseViewHolder holder, int position) {
        loadMoreView.convert(holder, position, loadMoreStatus);
    }

    /** A tap on the failed (or idle) footer loads again. */
    public void onFooterClick() {
        if (loadMoreStatus == LoadMoreStatus.Fail || loadMoreStatus == LoadMoreStatus.Complete) {
            loadMoreStatus = LoadMoreStatus.Complete;
            autoLoadMore(getLoadMoreViewPosition());
            baseQuickAdapter.notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    public void loadMoreComplete() {
        if (!hasLoadMoreView()) return;
        loadMoreStatus = LoadMoreStatus.Complete;
        baseQuickAdapter.notifyItemChanged(getLoadMoreViewPosition());
    }

    public void loadMoreEnd(boolean gone) {
        if (!hasLoadMoreView()) return;
        isLoadEndMoreGone = gone;
        loadMoreStatus = LoadMoreStatus.End;
        if (gone) {
            baseQuickAdapter.notifyItemRemoved(getLoadMoreViewPosition());
        } else {
            baseQuickAdapter.notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    public void loadMoreFail() {
        if (!hasLoadMoreView()) return;
        loadMoreStatus = LoadMoreStatus.Fail;
        baseQuickAdapter.notifyItemChanged(getLoadMoreViewPosition());
    }

    /** Back to idle after new data, so the footer can load again. */
    public void reset() {
        if (mLoadMoreListener != null) {
            isLoadEndMoreGone = false;
            loadMoreStatus = LoadMoreStatus.Complete;
        }
    }
}
