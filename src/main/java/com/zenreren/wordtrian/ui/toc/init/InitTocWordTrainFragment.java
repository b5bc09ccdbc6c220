/*
 * Shows an empty pull-to-refresh screen that starts loading as soon as its view exists and passes
 * the loaded lists to the parent host. The automatic refresh, or a pull, calls the presenter. On
 * success the pair goes to the parent's getData, which replaces this screen with the list or the
 * create screen. On failure the refresh simply ends, so the user can pull again.
 */
package com.zenreren.wordtrian.ui.toc.init;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.CreateBean;
import com.zenreren.wordtrian.ui.toc.TocWordTrainMainFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;

public class InitTocWordTrainFragment extends BaseFragment implements IInitTocWordTrainView, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private InitTocWordTrainPresenter mPresenter;

    public static Fragment getInstance() {
        return new InitTocWordTrainFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fsbl_include_smartrefresh_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment is passed both as lifecycle owner and as the view that receives results.
        mPresenter = new InitTocWordTrainPresenter(view.getContext(), this, this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setBackgroundColor(Color.TRANSPARENT);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        RefreshHeader refreshHeader = refreshLayout.getRefreshHeader();
        if (refreshHeader instanceof ClassicsHeader) {
            ((ClassicsHeader) refreshHeader).setAccentColor(Color.WHITE);
        }
        // autoRefresh plays the refresh animation and triggers onRefresh, so the first request is
        // sent without any user action.
        refreshLayout.autoRefresh();
    }

    @Override
    public void showLoadingPg() {
    }

    @Override
    public void loadingSuccess(Pair<List<PlanListModel>, List<CreateBean>> data, BasePresenter.LoadStatus loadStatus) {
        // The refresh ends before the hand-off, so the header is not left spinning when the parent
        // switches screens.
        refreshLayout.finishRefresh();
        // If the parent is some other fragment, the data is not passed on and the screen stays as
        // it is.
        if (getParentFragment() instanceof TocWordTrainMainFragment) {
            ((TocWordTrainMainFragment) getParentFragment()).getData(data.first, data.second);
        }
    }

    @Override
    public void loadingFailure(int errorCode) {
        // A failed request ends the refresh; pulling down sends it again.
        refreshLayout.finishRefresh(false);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Each pull sends the whole request chain again from its first step.
        mPresenter.requestInfo(getContext());
    }
}
