/*
 * Shows a pull-to-refresh, load-more list of member records, and opens an agreement screen from
 * the options menu. setUpViewAndData builds the shared record list, the presenter and the views,
 * then asks for a first refresh. The presenter answers through loadingSuccess or loadingFailure,
 * and tags each success with REFRESH or another load status. The activity owns
 * memberRecordInfoList and gives that same list to the adapter, so the callbacks change it in
 * place and then notify the adapter. Gestures on the refresh layout come back through onRefresh
 * and onLoadMore, which pass them to the presenter.
 */
package com.example.memberVip.ui.record;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.R;
import com.example.memberVip.bean.MemberRecordInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;

public class VipPayForRecordListActivity extends BaseActivity implements IVipPayForRecordView, OnLoadMoreListener, OnRefreshListener {

    private MemberRecordAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    private VipPayForRecordListPresenter mPresenter;
    private FrameLayout emptyLayout;

    /**
     * Backing list for the adapter. It is created before initView so the adapter wraps this exact
     * instance. It is never replaced, only cleared and refilled.
     */
    private List<MemberRecordInfo> memberRecordInfoList;
    private boolean isLoading;
    private long loadTime;//最后一次刷新时间

    public static void launcher(Context mContext) {
        Intent intent = new Intent(mContext, VipPayForRecordListActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.vip_activity_payfor_record_list;
    }

    @Override
    protected String getTitleName() {
        return "会员记录";
    }

    @Override
    protected void setUpViewAndData() {
        memberRecordInfoList = new ArrayList<>();
        // initView must run before the first request, because the success and failure callbacks
        // use mRefreshLayout and mAdapter, which initView assigns.
        mPresenter = new VipPayForRecordListPresenter(this, this, this);
        initView();
        //加载loading框
        showLoadingPg();
        mPresenter.onRefresh(this);
    }

    @Override
    public void loadingSuccess(List<MemberRecordInfo> list, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        isLoading = false;
        // Written on every successful load, whether it was a refresh or a load-more.
        loadTime = System.currentTimeMillis();
        // A refresh replaces the list and a load-more appends to it. With 20 records shown, a
        // load-more that returns 10 leaves 30, while a refresh that returns 10 leaves 10.
        if (loadStatus == BasePresenter.LoadStatus.REFRESH) {
            mRefreshLayout.finishRefresh();
            memberRecordInfoList.clear();
        }
        memberRecordInfoList.addAll(list);
        // When the merged list is empty, the empty placeholder is shown and load-more is switched
        // off, so an empty refresh cannot start paging.
        if (memberRecordInfoList.size() > 0) {
            mRefreshLayout.setEnableLoadMore(true);
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            showEmptyLayout();
            mRefreshLayout.setEnableLoadMore(false);
        }
        // The presenter decides whether more pages exist. If none do, the footer goes into its
        // no-more-data state. Otherwise an earlier no-more-data mark is cleared, so paging works
        // again after a refresh.
        if (mPresenter.enableLoadMore()) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.resetNoMoreData();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingPg() {
        isLoading = true;
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int message) {
        isLoading = false;
        // A failure does not say which request failed, so both the refresh and the load-more
        // animations are finished with false to mark them unsuccessful.
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
        showFailureLoad(message);
    }

    private void initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setEnableLoadMore(false);// 设置是否开启上拉加载功能（进入后先不加载数据，所以isEnableLoadMore为false）
        mRefreshLayout.setOnLoadMoreListener(this);//加载监听事件
        mRefreshLayout.setOnRefreshListener(this);//刷新事件
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        //初始化给个空集合
        mAdapter = new MemberRecordAdapter(memberRecordInfoList);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * The stub is inflated only on the first call: once inflated, a ViewStub removes itself from
     * the hierarchy, so later calls find null and reuse the views already inflated. emptyLayout is
     * kept so loadingSuccess can hide it once records arrive.
     */
    private void showEmptyLayout() {
        ViewStub viewStub = findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
        }
        TextView mTvDescription = findViewById(R.id.tv_empty_description);
        mTvDescription.setText("暂无记录");
        emptyLayout = findViewById(R.id.now_not_data);
        emptyLayout.setVisibility(View.VISIBLE);
        ImageView imageView = findViewById(R.id.no_data_tipImage);
        imageView.setImageResource(R.mipmap.fsbl_icon_empty_english);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.onLoadMore(this);
        }
        // The flag goes up after the request is handed to the presenter, and either result
        // callback lowers it again.
        isLoading = true;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.onRefresh(this);
        }
        isLoading = true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vip_menu_agreement, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu taps within 500 ms of clickTime, a field inherited from BaseActivity, are consumed
        // without any action.
        if ((System.currentTimeMillis() - clickTime) < 500L) {
            return true;
        }
        if (item.getItemId() == R.id.menu_agreement) {
            gotoAgreementActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 【隐私条款】
     */
    private void gotoAgreementActivity() {
        // The target activity is named by a package and class-name string, so nothing links to it
        // at compile time. Any exception from building or starting the intent, such as no matching
        // activity, is printed and the tap does nothing.
        try {
            ComponentName componentName = new ComponentName(getPackageName(), "com.zenreren.personalcenter.personalCenter.sub.privacyAgreement.PrivateSelfAgreementActivity");
            Intent intent = new Intent();
            intent.putExtra("isUserProtect", true);
            intent.putExtra("titleName", "《用户购买协议》");
            intent.putExtra("helpUrl", "https://docs.example/MobileApp/new_app_servicefiles/terms_of_service_kf.html");
            intent.setComponent(componentName);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
