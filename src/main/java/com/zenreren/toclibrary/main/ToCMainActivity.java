/*
 * Hosts the consumer home screen, where a bottom navigation bar switches among module fragments
 * kept in one container. Each fragment is added once under its index as a tag, then shown or
 * hidden on later selections. On setup the activity registers with EventBus, shows a loading
 * dialog and starts the presenter's initialization chain, with a blank default fragment (index 5)
 * on screen meanwhile. Success switches to module 0, failure keeps the blank one, and either
 * outcome dismisses the dialog and runs initManager. EventBus events open knowledge or message
 * screens behind a 500 ms debounce, or log out and close all collected activities.
 */
package com.zenreren.toclibrary.main;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.model.eventBean.KlgEventBean;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.bean.CourseClassBean;
import com.zenreren.personalcenter.entity.LoginOutEvent;
import com.zenreren.personalcenter.personalCenter.sub.message.entity.MsgControlBean;
import com.zenreren.personalcenter.utils.AppUpdateController;
import com.zenreren.toclibrary.R;
import com.zenreren.toclibrary.TocManager;
import com.zenreren.toclibrary.main.aiTrain.TocAiTrainFragment;
import com.zenreren.toclibrary.main.bean.ExamTypeBean;
import com.zenreren.znbkk.base.helper.BaseDataHelper;
import com.zenreren.znbkk.base.model.UserInfoBean;
import com.zenreren.znbkxx.stuanalysis.activity.DiagnosisStuActivity;
import com.zenreren.znbkxx.stuanalysis.bean.ChangeGradeBean;
import com.zenreren.znbkxx.stuanalysis.fragment.StudyDiagnosisFragment;
import com.zenreren.znbkxx.wrongques.list.fragment.WrongQuesListParentFragment;
import com.ralrato.xiansheng.SSoundManager;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.service.RefreshLockPointControlService;
import zenreren.com.learningbaselib.utils.ActivityCollectorUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToCMainActivity extends BaseActivity implements ITocMainView {

    //当前页面
    private int currentModuleIndex = -1;
    //加载框
    private AlertDialog loadingDialog;
    private ToCMainPresenter mPresenter;
    private Toast mToast;
    /**
     * Time of the last back press that showed the hint; starting at 0 makes the first press always
     * show it.
     */
    private long exitTime =0L;

    /**
     * 启动该页
     *
     * @param context 上下文
     */
    public static void launcher(Context context) {
        Intent intent = new Intent(context, ToCMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.toc_activity_main;
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected void setUpViewAndData() {
        EventBus.getDefault().register(this);
        // A single Toast is reused, so repeated back presses update one toast instead of queuing
        // new ones.
        mToast = Toast.makeText(this,"",Toast.LENGTH_SHORT);
        UserInfoBean.Companion.setAppForUserGroup("toC");

        TocManager.init(this);
        // Dismissed in both loadingSuccess and loadingFailure, whichever the presenter calls.
        loadingDialog = LoadDialogHelper.showLoadDialog(this, 0, false);

        // The activity serves as context, lifecycle owner and view; the presenter clears
        // TocManager in its constructor, so it must be built before requestInfo.
        mPresenter = new ToCMainPresenter(this, this, this);
        mPresenter.requestInfo(this);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // A null tint list makes the bar draw each icon in its own colors instead of a tint.
        bottomNavigationView.setItemIconTintList(null);
        // Item IDs map to module indices 0 to 4, which also serve as fragment tags; returning true
        // marks the tapped item as selected.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            int i = item.getItemId();

            if (i == R.id.action_ai_one_to_one) {
                Log.e("ai", "AI一对一");
                loadModuleFragment(0);
            } else if (i == R.id.action_ai_train) {
                Log.e("ai", "AI训练");
                loadModuleFragment(1);
            } else if (i == R.id.action_ai_wrong_book) {
                Log.e("ai", "错题本");
                loadModuleFragment(2);
            } else if (i == R.id.action_ai_recognitive) {
                Log.e("ai", "AI认知");
                loadModuleFragment(3);
            } else if (i == R.id.action_ai_personal_center) {
                Log.e("ai", "个人中心");
                loadModuleFragment(4);
            }
            return true;
        });

        // Index 5 is the blank placeholder shown until the presenter reports back.
        loadModuleFragment(5);

        // 从公共模块的 ContentProvider 查询 deviceId
        ContentResolver resolver = getContentResolver();
        // The value read here is only logged, not stored.
        Uri uri=Uri.parse("content://com.zenreren.toccontentprovider/deviceId");

        // Any exception in the lookup is caught and logged, so it never stops setup.
        try{
            Log.e("66666","toc cursor 查出来的 deviceId开始查 ");
            Cursor cursor = resolver.query(uri,null,null,null,null);
            if (cursor.moveToNext()){
                int id=cursor.getColumnIndex("name");//取 name 列的索引，再读出该列的值
                String name = cursor.getString(id);
                Log.e("66666","toc cursor 查出来的 deviceId："+name);
            }
            cursor.close();
            Log.e("66666","toc cursor 查出来的 deviceId结束查 ");
        }catch (Exception e){
            e.printStackTrace();
            Log.e("66666","toc cursor 查出来的 error："+e);
        }

    }


    /**
     * 选择当前显示模块
     *
     * @param moduleIndex 模块
     */
    private void loadModuleFragment(int moduleIndex) {
        // Selecting the module already shown does nothing, so it is not re-added or re-shown.
        if (currentModuleIndex == moduleIndex) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Tags are the decimal index, e.g. switching from the wrong-question book to AI cognition
        // hides tag "2" and shows or adds tag "3".
        Fragment hideFragment = fm.findFragmentByTag("" + currentModuleIndex);
        Fragment oldFragment = fm.findFragmentByTag("" + moduleIndex);
        // A fragment is created only the first time its index is chosen; later selections show the
        // retained instance with its state intact.
        if (oldFragment == null) {
            Fragment moduleFragment = getModuleFragment(moduleIndex);
            ft.add(R.id.framelayout, moduleFragment, "" + moduleIndex);
        } else {
            ft.show(oldFragment);
        }
        if (hideFragment != null) {
            ft.hide(hideFragment);
        }
        // Allowing state loss lets the switch commit even if it comes after the activity's state
        // was saved, such as from a late presenter callback.
        ft.commitAllowingStateLoss();
        currentModuleIndex = moduleIndex;
    }

    /**
     * 获取当前模块实例
     */
    private Fragment getModuleFragment(int moduleIndex) {
        Fragment currentFragment;
        // Any index outside 0 to 5 falls back to the temp fragment.
        switch (moduleIndex) {
            case 0://AI一对一
                currentFragment = TocAiPersonalizedTutoringFragment.getInstance();
                break;
            case 1://AI训练
                currentFragment = TocAiTrainFragment.getInstance();
                break;
            case 2://错题本
                currentFragment = WrongQuesListParentFragment.Companion.getInstance();
                break;
            case 3://AI认知
                // Case 3 first switches the shared exam type ID to the cognitive one, then shows
                // the diagnosis overview for the first class, with all classes to switch between.
                String cognitiveExamTypeID = BaseDataHelper.INSTANCE.getCognitiveExamTypeID();
                // This sets the exam type ID for the user globally, and nothing here restores it
                // when another module is selected.
                UserInfoBean.Companion.setExamTypeID(cognitiveExamTypeID);
                //先把参数拼接好
                List<CourseClassBean.CourseClassModel> courseClassList =  TocManager.courseClassStructList;
                // With no course classes the temp fragment is used; since fragments are cached by
                // tag, index 3 keeps showing it for as long as the fragment manager holds it.
                if (courseClassList.isEmpty()) {
                    currentFragment = TocTempFragment.getFragmentInstance();
                    break;
                }
                DiagnosisStuActivity.Companion.setStudent(CurrentUser.UserID, CurrentUser.UserName, cognitiveExamTypeID,
                        CurrentUser.GlobalGrade, courseClassList.get(0).getCourseClassID(), courseClassList.get(0).getCourseClassName());
                // The current grade is the first class and carries the cognitive exam type as
                // target; the switch list entries carry no target.
                ChangeGradeBean changeGradeBean = new ChangeGradeBean();
                changeGradeBean.setGrade(courseClassList.get(0).getCourseClassName());
                changeGradeBean.setGradeID(courseClassList.get(0).getCourseClassID());
                changeGradeBean.setTargetID(cognitiveExamTypeID);
                List<ChangeGradeBean> list = new ArrayList<>();
                // For classes A and B this builds the list [A, B], with A also as the current
                // grade.
                for (int i = 0; i < courseClassList.size(); i++) {
                    ChangeGradeBean gradeBean = new ChangeGradeBean();
                    gradeBean.setGrade(courseClassList.get(i).getCourseClassName());
                    gradeBean.setGradeID(courseClassList.get(i).getCourseClassID());
                    list.add(gradeBean);
                }
                currentFragment = new StudyDiagnosisFragment(changeGradeBean, list);
                break;
            case 4://个人中心
                currentFragment = TocMainHelper.getPersonFragment(this);
                break;
            case 5:
                currentFragment = new ToCMainDefaultFragment();
                break;
            default://默认实例
                currentFragment = TocTempFragment.getFragmentInstance();
        }
        return currentFragment;
    }

    @Override
    public void showLoadingPg() {

    }

    @Override
    public void loadingSuccess(ExamTypeBean examTypeBean, BasePresenter.LoadStatus loadStatus) {
        // The exam type bean and load status are not used here; success only replaces the
        // placeholder with module 0.
        loadingDialog.dismiss();
        loadModuleFragment(0);
        initManager();
    }

    @Override
    public void loadingFailure(int code) {
        // On failure the placeholder stays, but speech evaluation and the update check still
        // start.
        initManager();
        loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setUpViewAndData, so no events are delivered after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKlgEvent(KlgEventBean eventBean) {
        //防止重复点击
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }

        clickTime = System.currentTimeMillis();

        TocMainHelper.launchKlgControl(this, eventBean);
    }

    /**
     * 跳转消息中心
     *
     * @param msgControlBean 实体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(MsgControlBean msgControlBean) {
        //防止重复点击
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }

        clickTime = System.currentTimeMillis();

        TocMainHelper.launchMsgControl(this, msgControlBean);
    }


    /**
     * 退出登录
     *
     * @param loginOutEvent 退出事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(LoginOutEvent loginOutEvent) {
        // A logout event arriving after finish() has already been called is ignored.
        if (isFinishing()) return;
        Log.e("cursor", "tob 触发了 toc 的退出登录");
        LoginOperate loginOperate = new LoginOperate(this);
        loginOperate.logOut();
        loginOperate.goToLoginActivity(this);

        //停止service
        stopService(new Intent(this, RefreshLockPointControlService.class));

        //清空AI缓存数据
        SharedPreferences mySharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // The cache entry is overwritten with an empty string rather than removed.
        editor.putString("sp_ai_cache_data", "");
        editor.apply();

        // Closes every collected activity, then this one, leaving the login screen started above.
        ActivityCollectorUtils.finishAll();
        finish();
    }

    @Override
    public void onBackPressed() {
        // A press at 10000 ms shows the hint; one at 11500 ms (1500 ms later) exits, while one at
        // 12500 ms shows the hint again and restarts the window.
        if (System.currentTimeMillis() - this.exitTime > 2000) {
            if (mToast!=null){
                mToast.setText(R.string.toc_back_press_again);
                mToast.show();
            }
            this.exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * 初始化语音评测和版本更新，加载成功或失败都会调用
     */
    private void initManager() {
        //初始化语音评测
        SSoundManager.getInstance(this);
        // Speech evaluation always initializes; the update check runs only when the APK is not a
        // debug build.
        if (!ToolsUtils.isApkInDebug(this)) {
            //版本更新
            AppUpdateController appUpdateController = new AppUpdateController();
            appUpdateController.getMobileUpdateInfo(this, this);
        }
    }



}
