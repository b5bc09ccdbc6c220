/*
 * Entry screen that decides where the user goes at startup. onCreate sets the app status and ends
 * a launcher start that is not the task root. When the "sp_start_movie_13" preference is false and
 * no "Data" extra exists, it sends the user to AiWelcomeActivity first. Otherwise reLogin reads
 * the user state on an IO thread, and onUserStateFetch routes the user. A valid user goes to
 * ToCMainActivity, directly or, with "Data", after the permission check; any other state opens
 * login, whose success relaunches this screen with the same extra.
 */
package com.zenreren.aiLessonPreparatio.toc.ui.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.zenreren.aiLessonPreparatio.toc.R;
import com.zenreren.aiLessonPreparatio.toc.ui.welcome.AiWelcomeActivity;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.ExitBack;
import com.zenreren.cpbase.authentication.base.LoginBack;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.toclibrary.main.ToCMainActivity;
import com.ralrato.xiansheng.SSoundManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.manager.AppStatusManager;
import zenreren.com.learningbaselib.utils.ActivityCollectorUtils;

public class SplashActivity extends AppCompatActivity {
    /**
     * 用户状态 有效的
     */
    private final int USER_STATUS_VALID = 1;
    /**
     * 用户状态 无效的
     */
    private final int USER_STATUS_INVALID = -1;
    /**
     * Set in onCreate before reLogin, which calls it off the main thread; it is also used by
     * onUserStateFetch and onRequestPermissionsResult, and cleared in onDestroy.
     */
    protected LoginOperate mOperate;
    /**
     * Holds the user-state subscription so that onDestroy can dispose it.
     */
    private CompositeDisposable mCompositeDisposable;
    private boolean enableRelogin;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    /**
     * A non-empty Data extra sends a valid user through verifyPermissions; without it, the user
     * goes straight to ToCMainActivity.
     */
    public static void launch(Context context, String data) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("Data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //更新应用状态
        AppStatusManager.getInstance().setAppStatus(0);
        setContentView(R.layout.ai_activity_splash);
        mCompositeDisposable = new CompositeDisposable();
        setStatusBarColor(this);

        // A start from MAIN plus LAUNCHER while this activity is not the task root ends here,
        // before the preference check or any login work.
        if (!isTaskRoot()) {
            Intent intent_ = getIntent();
            String action_ = intent_.getAction();
            if (intent_.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action_)) {
                ActivityCollectorUtils.finishAll();
                finish();
                return;
            }
        }
        SharedPreferences aiLesson = this.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        boolean playMovie_13 = aiLesson.getBoolean("sp_start_movie_13", false);
        // Example: with the flag false and no Data, the welcome screen opens; with the flag false
        // and Data present, or with the flag true, the flow goes on to reLogin.
        if (!playMovie_13) {
            String data = getIntent().getStringExtra("Data");
            if (TextUtils.isEmpty(data)) {
                AiWelcomeActivity.launch(this);
                finish();
                return;
            }
        }
        SSoundManager.release();
        Log.e("eee", "离线消息推送，主界面已存在1：" + UserInfoConstants.aiMainActivityAlive);
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), "com.zenreren.aiLessonPreparatio.ui.activity.AiLessonMainActivity");

        View toolbar = findViewById(R.id.toolbar);
        // Hidden only when the layout has a toolbar, so a layout without one does not cause a null
        // dereference.
        if (toolbar != null) {
            findViewById(R.id.toolbar).setVisibility(View.GONE);
        }
        mOperate = new LoginOperate(this);
        // Must come after mOperate is assigned, because the state fetch calls it.
        reLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes a pending state fetch, so onUserStateFetch does not run after the
        // activity is destroyed.
        mCompositeDisposable.clear();
        if (mOperate != null) {
            mOperate = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result, whatever its request or result code, closes the splash.
        finish();
    }

    private void reLogin() {
        enableRelogin = true;
        // getCurrentUserState runs on an IO thread; a wait over 15 seconds or any error becomes
        // USER_STATUS_INVALID (-1), so onUserStateFetch always receives a value on the main
        // thread, and the error consumer stays empty.
        mCompositeDisposable.add(Observable.create((ObservableEmitter<Integer> emitter) -> {
                    emitter.onNext(mOperate.getCurrentUserState());
                    emitter.onComplete();
                })
                .timeout(15, TimeUnit.SECONDS)
                //重新登陆异常，则返回未登陆状态
                .onErrorReturnItem(USER_STATUS_INVALID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserStateFetch, e -> {
                }));
    }

    /**
     * 重新登陆回调
     *
     * @param state 用户登陆状态
     */
    private void onUserStateFetch(int state) {
        Log.e("aaaa", "去登陆。。。" + state);
        // Only state 1 counts as valid; 0, -1 or any other value goes to the login flow.
        if (state == USER_STATUS_VALID) {
            Log.e("aaaa", "进来了......");
            String data = getIntent().getStringExtra("Data");
            if (TextUtils.isEmpty(data)) {
                ToCMainActivity.launcher(this);
                finish();
            } else {
                verifyPermissions(this);
            }
        } else {
            // The splash finishes right after starting the login flow, with a fade; on success,
            // loginSuccess relaunches it with the original Data extra.
            mOperate.goToLoginActivity(this, new LoginBack() {
                @Override
                public void loginSuccess() {
                    // This splash is finished below (onDestroy drops mOperate): a new one checks the state.
                    launch(SplashActivity.this, getIntent().getStringExtra("Data"));
                }
            }, new ExitBack() {
                @Override
                public void exit() {
                    finish();
                }
            });
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }


    /**
     * 检查应用权限
     */
    private void verifyPermissions(Activity activity) {
        if (activity == null) {
            return;
        }
        // These four permissions are requested under code 100, which onRequestPermissionsResult
        // matches, while the check below looks at RECORD_AUDIO, CAMERA and WRITE_SETTINGS.
        final String[] PERMISSIONS_STORAGE = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};

        // Check which permissions are granted
        int[] audio = {
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO),
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA),
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS),};

        // If any of the three checked permissions is missing, a request is made and this screen
        // stays open; otherwise the main screen opens and this one finishes.
        if ((audio[0] != PackageManager.PERMISSION_GRANTED)              //麦克风
                || (audio[1] != PackageManager.PERMISSION_GRANTED)      //摄像
                || (audio[2] != PackageManager.PERMISSION_GRANTED)) {      //修改系统设置
            //有权限未授予，去申请权限
            ActivityCompat.requestPermissions(
                    activity, PERMISSIONS_STORAGE,
                    100);
        } else {
            ToCMainActivity.launcher(activity);
            activity.finish();
        }
    }

    /**
     * 申请应用权限回调
     *
     * @param requestCode  请求码
     * @param permissions  权限信息
     * @param grantResults 权限需求结果集
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Only the first result, which is RECORD_AUDIO, decides; an empty result array, as
            // when the request is cancelled, leads to the toast and finish.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AddressOperater addressOperater = new AddressOperater(this);
                // With no stored base address the login activity opens and the splash stays open;
                // otherwise the main screen opens and the splash finishes.
                if (TextUtils.isEmpty(addressOperater.getBaseAddress())) {
                    mOperate.goToLoginActivity(this);
                } else {
                    ToCMainActivity.launcher(this);
                    finish();
                }
            } else {
                Toast.makeText(getApplicationContext(), "获取应用权限失败，请手动开启，或重装应用", Toast.LENGTH_SHORT).show();
                SplashActivity.this.finish();
            }
        }
    }

    /**
     * 设置透明状态栏，内容延伸到状态栏下
     *
     * @param activity 要设置的页面
     */
    protected void setStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        // Without a window nothing is changed, and the splash runs with default status bar
        // handling.
        if (window == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        //改变状态栏颜色需要添加FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS标志
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置让应用主题内容占位状态栏
        decorView.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
