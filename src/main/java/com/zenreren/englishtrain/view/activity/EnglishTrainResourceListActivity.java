/*
 * Lists English-training resource folders for one training mode, with pull-to-refresh, an order
 * toggle, search, a level filter and VIP gating when a folder is opened.
 * EnglishTrainResFolderPresenter holds the query state (order, search text, train level) and loads
 * the data. It reports back through loadingSuccess, loadingFailure and getGradeList, and its
 * base-info callbacks lead to requestInfo. Each UI change first updates the presenter state and
 * then calls autoRefresh, whose onRefresh runs requestInfo. Static flags in EnglishTrainManager
 * and VipManager let other screens ask this one, on resume, to reload, redraw the list or add an
 * experience card.
 */
package com.zenreren.englishtrain.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.VipManager;
import com.example.memberVip.bean.MemberInfoBean;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.interfaces.IResFolderView;
import com.zenreren.englishtrain.model.ResourceFolder;
import com.zenreren.englishtrain.model.TrainLevel;
import com.zenreren.englishtrain.presenter.EnglishTrainResFolderPresenter;
import com.zenreren.englishtrain.ui.speech.EnglishTrainManager;
import com.zenreren.englishtrain.view.adapter.ResFolderAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.event.MessageEvent;
import zenreren.com.learningbaselib.interfaces.IBaseInfoView;
import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.view.activity.SearchActivity;
import zenreren.com.learningbaselib.widget.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class EnglishTrainResourceListActivity extends BaseActivity implements IResFolderView, OnRefreshListener, OnItemClickListener, IBaseInfoView {
    protected LoadingLayout mLoadingView;
    protected SmartRefreshLayout mRefreshLayout;
    protected ResFolderAdapter mAdapter;
    protected EnglishTrainResFolderPresenter mPresenter;
    /**
     * The same list instance is given to ResFolderAdapter. It is refilled in place and then
     * followed by notifyDataSetChanged, so it must not be reassigned after initView.
     */
    private List<ResourceFolder> resourceFolderList;
    protected TextView tv_allGrade;
    private ImageView imgAllGrade;
    private static final String TAG = "EnglishTrainResourceLis";
    private EditText searchContent;
    protected LinearLayout ll_search;
    protected ImageView img_chearSearch;
    /**
     * While a search filter bar is shown, the menu's select item is hidden. onPrepareOptionsMenu
     * reads this flag after each invalidateOptionsMenu.
     */
    private boolean isShowSeacherView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_english_train_resource_list;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("trainName");
    }

    @Override
    protected void setUpViewAndData() {
        // Clears the completion flag so that onResume only adds an experience card for training
        // finished after this screen opened.
        EnglishTrainManager.isCompleteTrain = false;
        AddressOperater addressOperater = new AddressOperater(this);
        // The activity fills four listener roles for the presenter. A missing trainModel extra
        // defaults to 0.
        mPresenter = new EnglishTrainResFolderPresenter(this, this, this, this, getIntent().getIntExtra("trainModel", 0), addressOperater.getBaseAddress());
        initView();
        // initView must run first because it assigns mRefreshLayout. autoRefresh then leads
        // through onRefresh to the first requestInfo.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void loadingSuccess(List<ResourceFolder> resources, BasePresenter.LoadStatus loadStatus) {
        // loadingView is a base-class view, separate from mLoadingView, and is hidden once data
        // arrives.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        resourceFolderList.clear();
        resourceFolderList.addAll(resources);
        mRefreshLayout.finishRefresh();
        // The order toggle (tv_time and img_time) is shown only when there are rows.
        if (resources.size() > 0) {
            mLoadingView.showContent();
            findViewById(R.id.tv_time).setVisibility(View.VISIBLE);
            findViewById(R.id.img_time).setVisibility(View.VISIBLE);
        } else {
            mLoadingView.showEmpty();
            // The empty text and image depend on whether a search text is set: no text means no
            // content in general, while a set text means the search found nothing. The same choice
            // is made in loadingFailure.
            mLoadingView.setEmptyText(getString(TextUtils.isEmpty(mPresenter.getContent()) ? R.string.fsbl_temp_no_content : R.string.fsbl_search_lesson_plan_empty));
            mLoadingView.setEmptyImage(TextUtils.isEmpty(mPresenter.getContent()) ? R.mipmap.fsbl_icon_no_data : R.mipmap.fsbl_icon_search_no_result);
            mLoadingView.showNoSearchContentStyle(this, TextUtils.isEmpty(mPresenter.getContent()));
            findViewById(R.id.tv_time).setVisibility(View.GONE);
            findViewById(R.id.img_time).setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadingFailure(int msgCode) {
        mRefreshLayout.finishRefresh();
        mLoadingView.showEmpty();
        mLoadingView.setEmptyText(getString(TextUtils.isEmpty(mPresenter.getContent()) ? R.string.fsbl_temp_no_content : R.string.fsbl_search_lesson_plan_empty));
        mLoadingView.setEmptyImage(TextUtils.isEmpty(mPresenter.getContent()) ? R.mipmap.fsbl_icon_no_data : R.mipmap.fsbl_icon_search_no_result);
    }

    private void initView() {
        ViewStub viewStub = findViewById(R.id.viewstub_main_data);
        // The stub is only present before its first inflate, so the views, the list and the
        // EventBus registration are set up once.
        if (viewStub != null) {
            viewStub.inflate();
            mRefreshLayout = findViewById(R.id.refreshLayout);
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setOnRefreshListener(this);
            mRefreshLayout.setBackgroundColor(0xFFF7F7F7);
            RefreshHeader header = mRefreshLayout.getRefreshHeader();
            if (header instanceof ClassicsHeader) {
                ((ClassicsHeader) header).setAccentColor(0xff666666);
            }
            resourceFolderList = new ArrayList<>();
            RecyclerView recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new ResFolderAdapter(resourceFolderList);
            mAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setBackgroundColor(0xFFF7F7F7);

            mLoadingView = findViewById(R.id.loading_layout);
            mLoadingView.setEmpty(R.layout.et_empty_layout);
            findViewById(R.id.tv_time).setOnClickListener(this);
            findViewById(R.id.img_time).setOnClickListener(this);
            ll_search = (LinearLayout) findViewById(R.id.ll_search);
            ll_search.setVisibility(View.GONE);
            searchContent = findViewById(R.id.edit_text);
            img_chearSearch = (ImageView) findViewById(R.id.img_clear_search);
            img_chearSearch.setOnClickListener(this);
            ll_search.setOnClickListener(this);
            searchContent.setOnClickListener(this);
            // Registration happens here and is undone in onPause when finishing or in onDestroy.
            EventBus.getDefault().register(this);
            tv_allGrade = findViewById(R.id.tv_grade);
            imgAllGrade = findViewById(R.id.img_grade);
            // The level arrow stays invisible and without a listener until getGradeList receives a
            // level list.
            imgAllGrade.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.requestInfo();
    }

    public static void launch(Context context, String trainName, int trainModel) {
        Intent intent = new Intent(context, EnglishTrainResourceListActivity.class);
        intent.putExtra("trainModel", trainModel);
        intent.putExtra("trainName", trainName);
        context.startActivity(intent);
    }

    /**
     * The trainModel extra is left out, so setUpViewAndData and onItemClick read it as 0.
     */
    public static void launch(Context context, String trainName) {
        Intent intent = new Intent(context, EnglishTrainResourceListActivity.class);
        intent.putExtra("trainName", trainName);
        context.startActivity(intent);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if (mPresenter != null) {
            mPresenter.requestInfo();
        }
    }

    /**
     * Time of the last accepted item click, used to ignore clicks within 500 ms.
     */
    private long time;


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_time || id == R.id.img_time) {
            // Flips the presenter's order and mirrors it as the selected state on both the arrow
            // and the clicked view, whichever of the two it was, before reloading.
            mPresenter.setOrder(!mPresenter.isOrder());
            findViewById(R.id.img_time).setSelected(mPresenter.isOrder());
            v.setSelected(mPresenter.isOrder());
            mRefreshLayout.autoRefresh();
        } else if (id == R.id.img_search) {
            // The search icon and the search field both open SearchActivity with the current text.
            // onActivityResult reads request 7001 with result 7002 as a returned search.
            SearchActivity.launch(this, mPresenter.getContent(), 2);
        } else if (id == R.id.img_select) {
            EnglishTrainTypeChoiceActivity.launch(this, mPresenter.getTrainLevel());
        } else if (id == R.id.edit_text) {
            SearchActivity.launch(this, mPresenter.getContent(), 2);
        } else if (id == R.id.img_clear_search) {
            // Clearing resets both the field and the presenter text, brings back the menu item and
            // hides the bar before reloading the full list.
            searchContent.setText("");
            mPresenter.setContent("");
            isShowSeacherView = false;
            invalidateOptionsMenu();
            findViewById(R.id.ll_search).setVisibility(View.GONE);
            mRefreshLayout.autoRefresh();
        } else if (id == R.id.tv_grade || id == R.id.img_grade) {
            // Marks the grade label as active while the presenter's level dialog is open.
            // getGradeList clears it again.
            tv_allGrade.setSelected(true);
            mPresenter.showResourceFromDialog(v);
        }
    }

    @Override
    public void onItemClick(final int position) {
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        // without member info the item is opened directly
        if (VipManager.memberInfoBeanList == null) {
            // The folder name, training mode and current level are passed on to the second-level
            // list.
            EnglishTrainResourceSecondListActivity.launch(this, resourceFolderList.get(position).getFolderName(), getIntent().getIntExtra("trainModel", 0), mPresenter.getTrainLevel());
            return;
        }
        // One entry with getIsMember true is enough to open the folder.
        for (MemberInfoBean infoBean : VipManager.memberInfoBeanList) {
            if (infoBean.getIsMember()) {
                EnglishTrainResourceSecondListActivity.launch(this, resourceFolderList.get(position).getFolderName(), getIntent().getIntExtra("trainModel", 0), mPresenter.getTrainLevel());
                return;
            }
        }
        // For non-members, when enableTrain allows a free use, cancelling the dialog still opens
        // the folder and confirming goes to the VIP page. Otherwise the pay dialog's cancel does
        // nothing.
        if (mPresenter.enableTrain()) {
            mPresenter.showFreeLimitDialog(this, "口语练习", new ConfirmDialogHelper.ConfirCallBack() {
                @Override
                public void onCancel() {
                    super.onCancel();
                    // position is captured as final so that the dialog callback opens the row that
                    // was tapped.
                    EnglishTrainResourceSecondListActivity.launch(EnglishTrainResourceListActivity.this, resourceFolderList.get(position).getFolderName(), getIntent().getIntExtra("trainModel", 0), mPresenter.getTrainLevel());
                }

                @Override
                public void onSure() {
                    super.onSure();
                    VipManager.gotoVipMemberActivity(EnglishTrainResourceListActivity.this, 0);
                }
            });
        } else {
            mPresenter.showVipPayDialog(this, "口语练习", new ConfirmDialogHelper.ConfirCallBack() {
                @Override
                public void onCancel() {
                    super.onCancel();
                }

                @Override
                public void onSure() {
                    super.onSure();
                    VipManager.gotoVipMemberActivity(EnglishTrainResourceListActivity.this, 0);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.et_rescource_main_list_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The listeners on the action view are set again on every prepare, so each
        // invalidateOptionsMenu call re-applies both the visibility and the handlers.
        menu.findItem(R.id.menu_select).setVisible(!isShowSeacherView);
        menu.findItem(R.id.menu_select).getActionView().findViewById(R.id.img_search).setOnClickListener(this);
        menu.findItem(R.id.menu_select).getActionView().findViewById(R.id.img_select).setOnClickListener(this);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("aaaa", "requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Request 7001 with result 7002 carries the search text. Non-empty text shows the filter
        // bar and hides the select menu item, and the text is then copied to the field and the
        // presenter before the reload.
        if (requestCode == 7001 && resultCode == 7002) {
            String content = "" + data.getStringExtra("search");
            if (!TextUtils.isEmpty(content)) {
                findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
                isShowSeacherView = true;
                invalidateOptionsMenu();
            } else {
                findViewById(R.id.ll_search).setVisibility(View.INVISIBLE);
                isShowSeacherView = false;
                invalidateOptionsMenu();
            }
            if (searchContent != null) {
                searchContent.setText(content);
            }
            if (mPresenter != null) {
                mPresenter.setContent(content);
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        } else if (requestCode == 205 && resultCode == 206) {
            int levelId = data.getIntExtra("levelID", mPresenter.getTrainLevel());
            if (mPresenter != null) {
                mPresenter.setTrainLevel(levelId);
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Here cleanup runs only when finishing, otherwise it runs in onDestroy. While another screen
        // covers this one, the subscription stays active and events still trigger reloads.
        if (isFinishing()) {
            EventBus.getDefault().unregister(this);
            if (mPresenter != null) {
                mPresenter.removeConnection();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check makes onDestroy skip cleanup that onPause already did when
        // finishing, so unregister and removeConnection each run at most once.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            if (mPresenter != null) {
                mPresenter.removeConnection();
            }
        }
        super.onDestroy();
    }

    /**
     * BACKGROUND mode delivers events posted from the main thread on an EventBus background
     * thread, so requestInfo may be called off the main thread here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEventMainThread(MessageEvent messageEvent) {
        String msg = messageEvent.getMessage();
        if (msg.equals("upDateHistoryTrain")) {
            Log.e("aaaa", "EnglishTrainResourceLis,upDateHistoryTrain");
            // A null mRefreshLayout means initView has not run, and the reload is skipped.
            if (mRefreshLayout != null) {
                mPresenter.requestInfo();
            }
            //更新历史训练
        } else {
            "updataMsg".equals(messageEvent);
        }

    }

    @Override
    public void getGradeList(List<TrainLevel> levelBeanList, int currentId) {
        // With a null list the grade label and arrow stay without click handling.
        if (levelBeanList == null) {
            return;
        }
        tv_allGrade.setSelected(false);
        tv_allGrade.setOnClickListener(this);
        imgAllGrade.setVisibility(View.VISIBLE);
        imgAllGrade.setOnClickListener(this);
        // The label takes the name of the first level whose ID matches currentId. If none matches,
        // the label text is left as it was.
        for (TrainLevel levelBean : levelBeanList) {
            if (currentId == levelBean.getLevelID()) {
                tv_allGrade.setText(levelBean.getLevelName());
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refresh2 is a one-shot request from elsewhere. It is reset before the reload so that the
        // reload runs once per request.
        if (EnglishTrainManager.refresh2 == 1) {
            EnglishTrainManager.refresh2 = 0;
            if (mRefreshLayout != null) {
                mRefreshLayout.autoRefresh();
            }
        }
        // The VIP flag is cleared only when rows were redrawn, so with an empty list it stays set
        // for a later resume.
        if (VipManager.isVipStateRefresh && mAdapter != null && resourceFolderList.size() > 0) {
            mAdapter.notifyDataSetChanged();
            VipManager.isVipStateRefresh = false;
        }

        // The flag is cleared before addExperienceCard so that one completed training adds one
        // card.
        if (EnglishTrainManager.isCompleteTrain) {
            EnglishTrainManager.isCompleteTrain = false;
            mPresenter.addExperienceCard();
        }

    }

    @Override
    public void getBaseInfoSuccesss() {
        // Marks base info as loaded before requesting the folder list.
        mPresenter.setLoadSuccess(true);
        mPresenter.requestInfo();
    }

    @Override
    public void getBaseInfoError(int i) {
        // A base-info error shows the same empty state as a failed folder load.
        loadingFailure(i);
    }

    @Override
    public void showLoadingPg() {

    }

    @Override
    public void getUserPhotoSuccess(String photoUrl) {

    }

    @Override
    public void receiveAliveMsg(JSONObject msg) {

    }
}
