/*
 * Shows the list of training plans inside a parent TocWordTrainMainFragment, with pull-to-refresh.
 * When the view is created, the list is seeded from the parent's cached plans, and a refresh runs
 * only if that cache gives nothing. Each refresh goes to the presenter, which reports back through
 * loadingSuccess or loadingFailure; these update the list and end the refresh animation. The
 * adapter holds the same list instance, so changing that list and then notifying the adapter is
 * enough to update the rows. onResume reacts to static flags held in WordTrainManager and
 * VipManager.
 */
package com.zenreren.wordtrian.ui.toc.list;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.VipManager;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.ui.main.IWordReviewMainView;
import com.zenreren.wordtrian.ui.main.WordTrainListAdapter;
import com.zenreren.wordtrian.ui.main.WordTrainMainPresenter;
import com.zenreren.wordtrian.ui.toc.TocWordTrainMainFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;
import zenreren.com.learningbaselib.widget.LoadingLayout;

public class ListTocWordTrainFragment extends BaseFragment implements IWordReviewMainView, OnRefreshListener {

    /**
     * The adapter wraps this same instance, so it must be changed in place with clear and addAll
     * and never reassigned.
     */
    private List<PlanListModel> listTargetExams;
    private WordTrainMainPresenter mPresenter;
    private LoadingLayout mLoadingLayout;
    private WordTrainListAdapter mAdapter;
    private SmartRefreshLayout refreshLayout;

    public static Fragment getInstance() {
        return new ListTocWordTrainFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fsbl_include_smartrefresh_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initView because the adapter is built from this list.
        listTargetExams = new ArrayList<>();
        mPresenter = new WordTrainMainPresenter(getContext(), this, this, 1);
        initView(view);

        // This fragment must be a child of TocWordTrainMainFragment; any other parent makes this
        // cast throw ClassCastException.
        List<PlanListModel> trainList = ((TocWordTrainMainFragment)getParentFragment()).getTrainList();
        if (trainList != null) {
            listTargetExams.addAll(trainList);
        }

        // The auto refresh triggers onRefresh, which asks the presenter for fresh data.
        if (listTargetExams.size() == 0 ) {
            refreshLayout.autoRefresh();
        }
    }
    @Override
    public void showLoadingPg() {

    }

    @Override
    public void loadingSuccess(List<PlanListModel> plansBeans,
                               BasePresenter.LoadStatus mLoadStatus) {
        // Cleared before the check so that an empty result also removes the old rows.
        listTargetExams.clear();

        if (plansBeans == null || plansBeans.size() == 0) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
            listTargetExams.addAll(plansBeans);
            // The first plan becomes the shared current plan; for example, a result of three plans
            // stores the plan at index 0.
            WordTrainManager.planListModel = plansBeans.get(0);
        }
        if(null != refreshLayout) {
            refreshLayout.finishRefresh();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadingFailure(int mLoadStatus) {
        if (null != refreshLayout) {
            // Passing false ends the refresh as failed, while the list and loading layout keep
            // their previous state.
            refreshLayout.finishRefresh(false);
        }
    }


    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setBackgroundResource(R.color.transparent);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setBackgroundResource(R.color.transparent);
        setRecycleViewConfig(recyclerView);

        mAdapter = new WordTrainListAdapter(listTargetExams);
        refreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used; paging is off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);

        RefreshHeader refreshHeader = refreshLayout.getRefreshHeader();
        // The white accent is applied only when the header is a ClassicsHeader.
        if(refreshHeader instanceof ClassicsHeader) {
            ((ClassicsHeader) refreshHeader).setAccentColor(Color.WHITE);
        }
        recyclerView.setAdapter(mAdapter);

        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        mLoadingLayout = view.findViewById(R.id.loading_layout);
        // Content is shown from the start; the empty view appears only after a successful load
        // that returns no plans.
        mLoadingLayout.showContent();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a submission the whole list is reloaded; otherwise the current rows are only
        // rebound.
        if (WordTrainManager.hasWordSumbit) {
            refreshLayout.autoRefresh();
        } else {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        // Reset on every resume so that a submission causes exactly one reload.
        WordTrainManager.hasWordSumbit = false;
        WordTrainManager.clear();

        //会员状态变化刷新界面中会员显示状态
        if (VipManager.isVipStateRefresh && mAdapter != null) {
            // The VIP flag is cleared only when there are rows to rebind; with an empty list it
            // stays set for a later resume.
            if (listTargetExams!=null && listTargetExams.size()>0){
                mAdapter.notifyDataSetChanged();
                VipManager.isVipStateRefresh = false;
            }
        }
    }
}
