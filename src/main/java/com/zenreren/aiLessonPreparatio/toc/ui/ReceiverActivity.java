/*
 * Signs a user in with values from the launching Intent, then opens the main screen. onCreate
 * reads the base URL, credentials and device id from the Intent and stores the address and device
 * id through AddressOperater and FileManager. It then writes a default address type and calls
 * loginFromNet. After a successful login, checkClassMsg fetches product info and maps its use
 * range to a view type, and loginBackEvent sets the app status and launches TocNewMainActivity. A
 * failed login, a failed product request, or user type 1 without S1-English finishes the activity;
 * only the last case shows a toast.
 */
package com.zenreren.aiLessonPreparatio.toc.ui;

import android.app.Activity;
import android.content.Intent;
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

import com.zenreren.aiLessonPreparatio.toc.R;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.base.ProductUserBean;
import com.zenreren.cpbase.authentication.bean.AddressType;
import com.zenreren.cpbase.authentication.library.BaseResult;
import com.zenreren.cpbase.authentication.net.Network;
import com.zenreren.cpbase.authentication.net.NetworkTransformer;
import com.zenreren.cpbase.authentication.service.LoginCallBack;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.cpbase.authentication.utils.Installation;
import com.zenreren.cpbase.authentication.utils.ToastUtil;
import com.zenreren.toclibrary.main.TocNewMainActivity;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import zenreren.com.learningbaselib.manager.AppStatusManager;
import zenreren.com.learningbaselib.utils.ActivityCollectorUtils;

public class ReceiverActivity extends AppCompatActivity {

    /**
     * Created in onCreate before loginFromNet uses it to run the login request.
     */
    private LoginOperate mOperate;
    /**
     * Each of these holds a string extra from the launching Intent, and is null when that extra is
     * absent.
     */
    private String baseUrl;
    private String account;
    private String pwd;
    private String pwdOrg;
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the layout is set, so it runs before this screen shows anything.
        ActivityCollectorUtils.finishAll();
        setStatusBarColor(this);
        setContentView(R.layout.ai_activity_splash);
        mOperate = new LoginOperate(this);
        AddressOperater  addressOperater = new AddressOperater(this);
        Intent intent = getIntent();
        baseUrl = intent.getStringExtra("baseUrl");
        account = intent.getStringExtra("account");
        pwd = intent.getStringExtra("pwd");
        pwdOrg = intent.getStringExtra("pwdOrg");
        deviceId = intent.getStringExtra("deviceId");
        // The passed device id is handed to Installation and, below, to FileManager, even when it
        // is null.
        Installation.setId(deviceId);
        Log.e("66666","c传入的 deviceId："+deviceId);
        //写入基地址
        try {
            // All four writes share one try: if writeAddress throws, the FileManager updates are
            // skipped, yet login still goes ahead.
            addressOperater.writeAddress(baseUrl);
            FileManager.getInstence().setAddress(baseUrl);
            FileManager.getInstence().setDeviceId(deviceId);
            FileManager.getInstence().write();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //默认POST
        AddressType addressType = new AddressType();
        // Writes a default address type of 2 with empty lgType and school name; a failure is
        // printed and does not stop the login.
        try {
            addressType.setLgType("");
            addressType.setSchoolName("");
            addressType.setType(2);
            addressOperater.writeAddressType(addressType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the address writes above, because loginFromNet and checkClassMsg read the
        // base address that was just stored.
        loginFromNet(account, pwd, pwdOrg);
    }


    /**
     * 从网络方式登录
     *
     * @param account  账号
     * @param password 密码
     * @param pwdOrg   原始密码
     */
    private void loginFromNet(String account, String password, String pwdOrg) {
        // baseUrl comes from the field, while the other three values are passed in as arguments.
        mOperate.loginReWrite(baseUrl, account, password, pwdOrg, new LoginCallBack() {
            @Override
            public void loginCallBack(boolean success, String msg, int code) {
                // Only success together with code 0 continues; a success with any other code
                // finishes the activity just like a failure.
                if (success && code == 0) {
                    // finishes once the product check has answered (it is bound to this screen's life)
                    checkClassMsg();
                } else {
                    finish();
                }
            }
        });
    }


    /**
     * Asks for product info for class "000", signed with a key built from that id by
     * EncryptUtil.reverseMD5. The request goes to the base address stored in onCreate, runs on the
     * common network schedulers, and is bound to this activity through RxLife.
     */
    private void checkClassMsg() {
        String classID = "000";
        AddressOperater addressOperater = new AddressOperater(this);
        String key = EncryptUtil.reverseMD5(classID);
        Network.getJsonData(LoginApi.class, addressOperater.getBaseAddress()).getBaseProductsInfo(classID, key)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new Consumer<BaseResult<ProductUserBean>>() {
                    @Override
                    public void accept(BaseResult<ProductUserBean> result) throws Exception {
                        String viewType = "";
                        ProductUserBean bean = result.getData();
                        // When the result carries no data, viewType stays empty, which the checks
                        // below treat as not S1-English.
                        if (bean != null){
                            // Worked mapping: range 8 gives S3-English, 9 gives S4-English, 4
                            // gives S2-English, and a range with no case, such as 7, falls to
                            // S1-English.
                            switch (bean.getProductUseRange()) {
                                case 5:
                                case 8:
                                    viewType = "S3-English";
                                    break;
                                case 6:
                                case 9:
                                    viewType = "S4-English";
                                    break;
                                case 3:
                                case 12:
                                case 10:
                                case 4:
                                    viewType = "S2-English";
                                    break;
                                default:
                                    viewType = "S1-English";
                                    break;
                            }
                        }

                        //产品版本(学科)判断是否有教师端
                        if (CurrentUser.UserType == 1) {
                            if (TextUtils.equals("S1-English", viewType)) {
                                //是否S1-English
                                loginBackEvent(true);
                            } else {
                                finish();
                                // The toast uses the application context, so it can still show
                                // after finish has been called on this activity.
                                ToastUtil.show(getApplicationContext(), "当前环境教师端暂未开放，请移至“电脑端”进行操作", Toast.LENGTH_SHORT);
                            }
                        }else {
                            loginBackEvent(TextUtils.equals("S1-English", viewType));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parsing error finishes the screen silently, without a
                        // message.
                        finish();
                    }
                });
    }


    /**
     * Sets app status 0, starts TocNewMainActivity with the S1 flag, then finishes so this screen
     * does not stay in the back stack.
     */
    private void loginBackEvent(boolean isS1) {
        //更新应用状态
        AppStatusManager.getInstance().setAppStatus(0);
        // 跳转离线共享应用
        TocNewMainActivity.launcher(this, isS1);
        finish();
    }

    /**
     * 设置透明状态栏，内容延伸到状态栏下
     *
     * @param activity 要设置的页面
     */
    protected void setStatusBarColor(Activity activity) {
        // Lets content draw under the status bar and makes the bar transparent; unlike the splash
        // screen's version, this one does not check the window for null.
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        //改变状态栏颜色需要添加FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS标志
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置让应用主题内容占位状态栏
        decorView.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
