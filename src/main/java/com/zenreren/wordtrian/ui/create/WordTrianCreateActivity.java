/*
 * Shows the list of exam targets, lets the user pick one and publishes a study plan for it.
 * Pull-to-refresh calls the presenter, which reports back through loadingSuccess or
 * loadingFailure. These update the shared list, the loading layout and whether the complete menu
 * item is visible. Choices arrive as EventBus events and are passed to the adapter, and the
 * complete item sends the selected entry to creatBuildPlan. A successful publish either opens the
 * training page or just finishes, depending on the launch state. The presenter's logoutSystem runs
 * on destroy unless that success path was taken.
 */
package com.zenreren.wordtrian.ui.create;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.VipManager;
import com.ivan.stu.dialoglib.DialogManager;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.CreateBean;
import com.zenreren.wordtrian.entity.eventBean.CreateEventBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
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

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.widget.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择考试目标
 */
public class WordTrianCreateActivity extends BaseActivity implements IWordTrainCreateView, OnRefreshListener {

    /**
     * The adapter holds the same list instance as listTargetExams, so clearing and refilling that
     * list and then calling notifyDataSetChanged refreshes the rows.
     */
    private CreateAdapter mAdapter;
    private WordTrainCreatePresenter mPresenter;
    private LoadingLayout mLoadingLayout;
    private List<CreateBean> listTargetExams;
    /**
     * Controls whether the complete menu item is visible, through onPrepareOptionsMenu.
     */
    private boolean isLoadSuccess;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set only after a successful publish, so onDestroy skips logoutSystem on that exit.
     */
    private boolean isGotoTrainMainPage;


    /**
     * With state 0 the user picks a first target and training opens after publishing. With state 1
     * the user switches target and the activity only finishes.
     */
    public static void launcher(Context context, int state) {
        Intent intent = new Intent(context, WordTrianCreateActivity.class);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wtc_activity_word_review_bulid;
    }

    @Override
    protected String getTitleName() {
        // 0，选择考试目标。1.切换考试目标
        if(getIntent().getIntExtra("state",0)==0){
            return "选择考试目标";
        }else{
            return "切换考试目标";
        }
    }

    @Override
    protected void setUpViewAndData() {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
        }

        listTargetExams=new ArrayList<>();

        // The last argument is true only in switch mode, which makes the presenter skip
        // getSysConfigUrl on refresh.
        mPresenter=new WordTrainCreatePresenter(this,this,this,getIntent().getIntExtra("state",0)==1);

        initView();
    }

    @Override
    public void createPlanCallBack(boolean isSuccess) {
        if (isSuccess) {
            // clickTime is stamped here and again after the delay, so the 500 ms guards in
            // onOptionsItemSelected and onTaskChoice ignore taps around the transition.
            clickTime=System.currentTimeMillis();
            DialogManager.getInstance().showToast(WordTrianCreateActivity.this, 2, R.string.wtc_publish_success);
            // Waits 500 ms so the success toast can be seen before leaving. RxLife drops the timer
            // if the activity is destroyed first.
            Single.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as(this))
                    .subscribe((d) -> {
                        isGotoTrainMainPage = true;
                        clickTime=System.currentTimeMillis();
                        if(getIntent().getIntExtra("state",0)==0){
                            WordTrainManager.launch(this,1);
                            finish();
                        }else{
                            // In switch mode the flag on WordTrainManager is set instead of
                            // launching, and the activity just closes.
                            WordTrainManager.hasWordSumbit = true;
                            finish();
                        }
                    });
        } else {
            DialogManager.getInstance().showToast(WordTrianCreateActivity.this, 0, R.string.wtc_publish_failure);
        }
    }

    @Override
    public void loadingSuccess(List<CreateBean> orderBeans, BasePresenter.LoadStatus pageStatus) {
        // The list is cleared first so old targets disappear even when the new result is empty.
        listTargetExams.clear();
        if (orderBeans == null || orderBeans.size() == 0) {
            mLoadingLayout.showEmpty();
            mLoadingLayout.setEmptyText("暂无考试目标");
            isLoadSuccess = false;
        } else {
            isLoadSuccess = true;
            mLoadingLayout.showContent();
            listTargetExams.addAll(orderBeans);
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        mAdapter.notifyDataSetChanged();
        // Re-runs onPrepareOptionsMenu so the complete item appears only when targets exist.
        invalidateOptionsMenu();
    }

    @Override
    public void loadingFailure(int errorEvent) {
        // Failure hides the complete item and stops the refresh spinner. The previous list stays
        // in the adapter.
        isLoadSuccess = false;
        invalidateOptionsMenu();
        if (mLoadingLayout != null) {
            mLoadingLayout.showError();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped after a successful publish because isGotoTrainMainPage is set. Any other exit,
        // including a back press, calls logoutSystem.
        if (mPresenter != null && !isGotoTrainMainPage) {
            mPresenter.logoutSystem();
        }
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoadingPg() {

    }

    /**
     * 设置布局
     */
    private void initView() {
        // Registered before autoRefresh so choice events are received from the start.
        EventBus.getDefault().register(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setBackgroundResource(R.color.transparent);
        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setBackgroundResource(R.color.transparent);
        setRecycleViewConfig(mRecyclerView);

        mAdapter=new CreateAdapter(listTargetExams,false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);

        RefreshHeader refreshHeader = refreshLayout.getRefreshHeader();
        if (refreshHeader instanceof ClassicsHeader) {
            ((ClassicsHeader) refreshHeader).setAccentColor(Color.WHITE);
        }
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setBackgroundColor(Color.TRANSPARENT);

        mLoadingLayout = findViewById(R.id.loading_layout);
        mLoadingLayout.showContent();

        // 开始刷新
        refreshLayout.autoRefresh();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChoice(CreateEventBean eventBean) {
        // Events within 500 ms of the last accepted action are dropped. This also covers the
        // window after a successful publish.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        if (mAdapter != null) {
            clickTime=System.currentTimeMillis();
            int choiceIndex = eventBean.getChoiceIndex();
            mAdapter.updateChoiceIndex(choiceIndex);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wtc_menu_create, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_complete);
        menuItem.setVisible(isLoadSuccess);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same 500 ms guard as onTaskChoice. The tap is consumed rather than passed to the
        // superclass.
        if (System.currentTimeMillis() - clickTime < 500) {
            return true;
        }
        int id = item.getItemId();
        if (id == R.id.menu_complete) {
            if (mAdapter == null) return true;
            int num = mAdapter.getChoiceIndex();
            // -1 means no row has been chosen yet. Otherwise the index points into
            // listTargetExams, the list the adapter displays.
            if (num == -1) {
                DialogManager.getInstance().showToast(WordTrianCreateActivity.this, 1, "请选择一个考试目标");
                return true;
            }
            CreateBean createBean = listTargetExams.get(num);
            mPresenter.creatBuildPlan(WordTrianCreateActivity.this, createBean);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * VIP状态变化后刷新数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only when the VIP flag is set and targets were already shown. The flag is
        // cleared only when a refresh actually starts, so otherwise it stays pending.
        if (VipManager.isVipStateRefresh) {
            if (refreshLayout != null) {
                if (listTargetExams != null && listTargetExams.size() > 0) {
                    refreshLayout.autoRefresh();
                    VipManager.isVipStateRefresh = false;

                }
            }

        }

    }
}
