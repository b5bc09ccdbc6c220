/*
 * Main screen activity that shows a loading dialog, asks ToCMainPresenter for the exam-type info,
 * and receives the answer through the loadingSuccess and loadingFailure callbacks. Both callbacks
 * dismiss the dialog and then start the sound manager and, outside debug builds, the update check.
 * EventBus events from other modules open knowledge or message screens, or trigger a full logout.
 * Event handlers and view clicks share the inherited clickTime stamp, so any two of them within
 * 500 ms count as one. Back needs two presses within two seconds to leave.
 */
package com.zenreren.toclibrary.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.model.eventBean.KlgEventBean;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.personalcenter.entity.LoginOutEvent;
import com.zenreren.personalcenter.personalCenter.sub.message.entity.MsgControlBean;
import com.zenreren.personalcenter.utils.AppUpdateController;
import com.zenreren.toclibrary.R;
import com.zenreren.toclibrary.TocManager;
import com.zenreren.toclibrary.main.bean.ExamTypeBean;
import com.zenreren.toclibrary.main.personalCenter.TocPersonCenterActivity;
import com.zenreren.znbkk.base.model.UserInfoBean;
import com.ralrato.xiansheng.SSoundManager;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.service.RefreshLockPointControlService;
import zenreren.com.learningbaselib.utils.ActivityCollectorUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TocNewMainActivity extends BaseActivity implements ITocMainView {

    private ToCMainPresenter mPresenter;
    private Toast mToast;
    private AlertDialog loadingDialog;
    /**
     * Time of the last back press that showed the hint; starting at 0 makes the first press always
     * show it.
     */
    private long exitTime = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.toc_new_activity_main;
    }

    @Override
    protected void setUpViewAndData() {
        findViewById(R.id.rl_level).setOnClickListener(this);

        TocMainHelper.initHeadView(this);
        // Paired with the unregister in onDestroy; without it the activity would keep receiving
        // events after it is gone.
        EventBus.getDefault().register(this);

        // One Toast is created up front and reused, so repeated back presses update the same toast
        // instead of stacking new ones.
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        UserInfoBean.Companion.setAppForUserGroup("toC");
        TocManager.init(TocNewMainActivity.this);

        // Kept in a field so that whichever presenter callback arrives can dismiss it.
        loadingDialog = LoadDialogHelper.showLoadDialog(this, 0, false);
        mPresenter = new ToCMainPresenter(this, this, this);
        mPresenter.requestInfo(this);

    }

    @Override
    public void loadingSuccess(final ExamTypeBean bean, BasePresenter.LoadStatus status) {
        loadingDialog.dismiss();
        TocMainHelper.updateRecognitionLevel(this, bean);
        initManager();
    }

    @Override
    public void loadingFailure(int errorCode) {
        // Runs on failure too, so the sound manager and update check start whether or not the info
        // request succeeded.
        initManager();
        loadingDialog.dismiss();
    }

    @Override
    public void showLoadingPg() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKlgEvent(KlgEventBean eventBean) {
        // Drops the event if another event or a click was accepted less than 500 ms ago; clickTime
        // is shared with onClick, so they throttle each other.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        TocMainHelper.launchKlgControl(this, eventBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(MsgControlBean bean) {
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        TocMainHelper.launchMsgControl(this, bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(LoginOutEvent eventBean) {
        // Once finish() has run, isFinishing is true, so a second logout event is ignored.
        if (isFinishing()) {
            return;
        }
        Log.e("cursor", "tob 触发了 toc 的退出登录");
        LoginOperate operate = new LoginOperate(this);
        operate.logOut();
        operate.goToLoginActivity(this);
        stopService(new Intent(this, RefreshLockPointControlService.class));
        // Overwrites the cached AI data with an empty string rather than removing the key.
        SharedPreferences.Editor editor = getSharedPreferences("zenreren_freeStudy_sp",
                MODE_PRIVATE).edit();
        editor.putString("sp_ai_cache_data", "");
        editor.apply();
        // Closes every activity tracked by the collector, then this one, leaving only the login
        // screen opened above.
        ActivityCollectorUtils.finishAll();
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // Example: exitTime 0, press at 10000 ms shows the hint and sets exitTime to 10000; a
        // press at 11500 ms is within 2000 ms, so the default back handling runs.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            if (mToast != null) {
                mToast.setText(R.string.toc_back_press_again);
                mToast.show();
            }
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.rl_level) {
            TocPersonCenterActivity.launch(this);
        }
    }

    private void initManager() {
        // Called only for its side effect of creating the shared sound manager instance; the
        // return value is discarded.
        SSoundManager.getInstance(this);
        if (!ToolsUtils.isApkInDebug(this)) {
            //版本更新
            new AppUpdateController().getMobileUpdateInfo(this, this);
        }
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    /**
     * The flag is passed to the new activity as the "isCollageSchool" boolean extra.
     */
    public static void launcher(Context context,boolean isCollageSchool){
        Intent intent = new Intent(context, TocNewMainActivity.class);
        intent.putExtra("isCollageSchool", isCollageSchool);
        context.startActivity(intent);
    }
}
