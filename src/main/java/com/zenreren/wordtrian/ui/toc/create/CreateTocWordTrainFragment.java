/*
 * Shows a pull-to-refresh list of create options and sends the picked option to the create
 * presenter to build a plan. The list starts from whatever the parent host already holds and
 * fetches on its own only when that is empty. Each result is cleared and refilled into the same
 * list the adapter was built on. A successful plan creation shows a toast and, after 500 ms, asks
 * the parent to switch to the list screen. Choice events from EventBus move the adapter's
 * selection, and a 500 ms time guard drops rapid repeats.
 */
package com.zenreren.wordtrian.ui.toc.create;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.VipManager;
import com.ivan.stu.dialoglib.DialogManager;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.CreateBean;
import com.zenreren.wordtrian.entity.eventBean.CreateEventBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.ui.create.CreateAdapter;
import com.zenreren.wordtrian.ui.create.IWordTrainCreateView;
import com.zenreren.wordtrian.ui.create.WordTrainCreatePresenter;
import com.zenreren.wordtrian.ui.toc.TocWordTrainMainFragment;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.widget.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateTocWordTrainFragment extends BaseFragment implements IWordTrainCreateView, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private LoadingLayout mLoadingLayout;
    /**
     * The adapter holds this same list object, so it is cleared and refilled rather than replaced.
     * A new list would leave the adapter showing old items.
     */
    private List<CreateBean> listTargetExams;
    private WordTrainCreatePresenter mPresenter;
    private CreateAdapter mAdapter;

    public static Fragment getInstance() {
        return new CreateTocWordTrainFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fsbl_include_smartrefresh_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listTargetExams = new ArrayList<>();
        mPresenter = new WordTrainCreatePresenter(getContext(), this, this, true);
        initView(view);
        // The cast requires the parent to be TocWordTrainMainFragment; any other parent throws
        // ClassCastException. The items are copied into the local list, so clearing it later
        // leaves the parent's list intact.
        List<CreateBean> createList = ((TocWordTrainMainFragment) getParentFragment()).getCreateList();
        if (createList != null) {
            listTargetExams.addAll(createList);
        }
        // A fetch starts only when the start list is empty, for example when the parent held null
        // or an empty list.
        if (listTargetExams.size() == 0) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void loadingSuccess(List<CreateBean> listBeans, BasePresenter.LoadStatus loadStatus) {
        // The list is cleared first, so a null or empty result leaves no old items behind.
        listTargetExams.clear();
        if (listBeans == null || listBeans.size() == 0) {
            mLoadingLayout.showEmpty();
            mLoadingLayout.setEmptyText("暂无考试目标");
        } else {
            mLoadingLayout.showContent();
            listTargetExams.addAll(listBeans);
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // Notifying after both branches means an empty result also removes the old rows.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingPg() {
    }

    @Override
    public void loadingFailure(int errorCode) {
        // A failed load ends the refresh and marks it as failed.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
        }
    }

    private void initView(View view) {
        // This registration pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setBackgroundResource(R.color.transparent);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setBackgroundResource(R.color.transparent);
        setRecycleViewConfig(recyclerView);
        mAdapter = new CreateAdapter(listTargetExams, true);
        // A click reads the item at that position from the shared list and hands it to the
        // presenter to create a plan.
        mAdapter.setOnItemClickListener(position -> {
            CreateBean createBean = listTargetExams.get(position);
            mPresenter.creatBuildPlan(getContext(), createBean);
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        RefreshHeader refreshHeader = refreshLayout.getRefreshHeader();
        // Only a classic header gets the white accent; any other header type keeps its own
        // colours.
        if (refreshHeader instanceof ClassicsHeader) {
            ((ClassicsHeader) refreshHeader).setAccentColor(Color.WHITE);
        }
        recyclerView.setAdapter(mAdapter);
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        mLoadingLayout = view.findViewById(R.id.loading_layout);
        // The screen starts in the content state. loadingSuccess switches it to the empty state
        // when a result has no items.
        mLoadingLayout.showContent();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A set hasWordSumbit flag forces a reload; otherwise the rows are only redrawn. The flag
        // is reset and the manager cleared on every resume, so each submit causes one reload.
        if (WordTrainManager.hasWordSumbit) {
            refreshLayout.autoRefresh();
        } else {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        WordTrainManager.hasWordSumbit = false;
        WordTrainManager.clear();
        // The VIP flag is cleared only when a refresh actually starts. With an empty list it stays
        // set until a later resume finds items.
        if (VipManager.isVipStateRefresh) {
            if (refreshLayout != null && listTargetExams != null && listTargetExams.size() > 0) {
                refreshLayout.autoRefresh();
                VipManager.isVipStateRefresh = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChoice(CreateEventBean createEventBean) {
        // Events within 500 ms of the last recorded time are dropped. Plan creation also sets that
        // time, so choices made right after creating a plan are ignored as well.
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        if (mAdapter == null) return;
        clickSubTime = System.currentTimeMillis();
        int choiceIndex = createEventBean.getChoiceIndex();
        mAdapter.updateChoiceIndex(choiceIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void createPlanCallBack(boolean isPlanCreateSuccess) {
        if (isPlanCreateSuccess) {
            clickSubTime = System.currentTimeMillis();
            DialogManager.getInstance().showToast(getContext(), 2, R.string.wtc_publish_success);
            // RxLife ties the 500 ms timer to this fragment, so the switch is dropped if the
            // fragment is destroyed before the timer fires.
            Single.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as(this))
                    .subscribe(aLong -> {
                        // Setting the time again here means choice events in the 500 ms after the
                        // switch are also ignored.
                        clickSubTime = System.currentTimeMillis();
                        ((TocWordTrainMainFragment) getParentFragment()).loadFragment(2);
                    });
        } else {
            // On failure only a toast appears, and the screen stays as it is.
            DialogManager.getInstance().showToast(getContext(), 0, R.string.wtc_publish_failure);
        }
    }
}
