/*
 * Reads the plan to adjust from the static WordTrainManager.planListModel and closes at once when
 * none is set. It reuses the create presenter to load all exam targets and keeps only the one
 * whose examTypeCode equals the plan's, seeding that target's daily amount and picker index from
 * the plan. A confirm arrives as AdjustEventBean on the main thread and is answered with an
 * AlterPlan call. The EventBus registration lasts from setUpViewAndData to onDestroy.
 */
package com.zenreren.wordtrian.ui.adjust;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rxjava.rxlife.RxLife;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.CreateBean;
import com.zenreren.wordtrian.entity.eventBean.AdjustEventBean;
import com.zenreren.wordtrian.https.WordTrainApi;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.ui.create.IWordTrainCreateView;
import com.zenreren.wordtrian.ui.create.WordTrainCreatePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * Changes the daily amount of a plan (WordTrainManager.planListModel): its exam target's card with
 * the picker set to the plan's amount; confirming (AdjustEventBean) sends AlterPlan and, once it
 * went through, marks the plans for reload and closes.
 */
public class AdjustTrainActivity extends BaseActivity implements IWordTrainCreateView {

    /**
     * The adapter holds this same list object, so the list is cleared and refilled in place and
     * never reassigned.
     */
    private final List<CreateBean> list = new ArrayList<>();
    private PlanListModel plan;
    private AdjustAdapter adapter;
    private WordTrainCreatePresenter presenter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AdjustTrainActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wta_activity_adjust;
    }

    @Override
    protected String getTitleName() {
        return "调整计划";
    }

    @Override
    protected void setUpViewAndData() {
        // The plan is read once at setup, and the screen keeps working on this reference even if
        // the static field changes later.
        plan = WordTrainManager.planListModel;
        if (plan == null) {
            finish();
            return;
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        setRecycleViewConfig(recyclerView);
        adapter = new AdjustAdapter(list);
        recyclerView.setAdapter(adapter);
        EventBus.getDefault().register(this);
        // The presenter that the create screen uses supplies the exam targets here. Its results
        // come back through loadingSuccess and loadingFailure.
        presenter = new WordTrainCreatePresenter(this, this, this, true);
        showLoadingPg();
        presenter.refreshData();
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        presenter.refreshData();
    }

    @Override
    public void loadingSuccess(List<CreateBean> data, BasePresenter.LoadStatus loadStatus) {
        loadingView.setVisibility(View.GONE);
        // The list is cleared before filtering, so a reload replaces the card instead of adding a
        // second one.
        list.clear();
        if (data != null) {
            for (CreateBean bean : data) {
                // Only a target whose code equals the plan's passes the filter. TextUtils.equals
                // also treats two nulls as equal.
                if (TextUtils.equals(bean.getExamTypeCode(), plan.getExamTypeCode())) {
                    bean.setStudyNumOneDay(plan.getPlanNum());
                    // indexOf gives -1 when the plan's amount is not among the options, and max
                    // turns that into 0, the first option. For example, plan 20 with options 10,
                    // 20, 30 gives index 1, while plan 25 gives 0.
                    bean.setChoiceTrainIndex(Math.max(0, bean.getDatePickerList().indexOf(String.valueOf(plan.getPlanNum()))));
                    list.add(bean);
                }
            }
        }
        // When no target matches, the load counts as failed with code 3, yet the adapter is still
        // told to redraw the now empty list.
        if (list.isEmpty()) {
            showFailureLoad(3);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadingFailure(int code) {
        showFailureLoad(code);
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void createPlanCallBack(boolean isSuccess) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdjust(AdjustEventBean event) {
        // A confirm is ignored when there is no card, or when it comes within 500 ms of the
        // previous one. clickTime is inherited from the base activity.
        if (list.isEmpty() || System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        // The amount is read from the card at the moment of the tap, not from the plan.
        int num = list.get(0).getStudyNumOneDay();
        // The base address is read at each tap. AlterPlan gets the plan id, the amount, the school
        // id and a fixed context string. commonSchedulers sets the threads of the call, and RxLife
        // ties the subscription to this activity's life.
        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.wordTrainUrl)
                .alterPlan(plan.getPlanID(), num, CurrentUser.SchoolID, "CONTEXT03")
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(response -> {
                    // Success needs status 1 and data exactly Boolean TRUE. Null or false data
                    // counts as a failure even with status 1.
                    boolean ok = response.getStatus() == 1 && Boolean.TRUE.equals(response.getData());
                    // The toast type is 1 on success and 2 on failure, the same 2 that the error
                    // branch uses.
                    ToastHelper.showToast(this, ok ? 1 : 2, ok ? "计划已调整" : "调整失败，请重试");
                    if (ok) {
                        // The flag is set before finish, so it is already true by the time any
                        // other screen checks it.
                        WordTrainManager.hasWordSumbit = true;
                        finish();
                    }
                }, throwable -> ToastHelper.showToast(this, 2, "调整失败，请重试"));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super ends event delivery to this screen before it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
