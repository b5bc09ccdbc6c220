/*
 * Runs a login screen that checks the account, password, server address and, after repeated
 * failures, a drawn captcha, then passes the credentials to LoginOperate and turns the returned
 * code into a toast or a successful finish. onCreate binds the views through init, sets the title
 * from manifest meta-data and adds a layout listener that resizes and scrolls the form while the
 * soft keyboard is up. It then calls dealShow, which decides whether the account comes from
 * FileManager or must be typed. A login click runs dealLoginEvent, then loginFromNet, and the
 * callback lands in loginBackEvent. That method updates failCount, verifyCode and isLoginSuccess,
 * and exit reads isLoginSuccess to decide whether to fire TokenManager's exit callback.
 */
package com.zenreren.cpbase.authentication.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenreren.cpbase.authentication.R;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.base.TokenManager;
import com.zenreren.cpbase.authentication.service.LoginCallBack;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.cpbase.authentication.utils.StatusBarUtil;
import com.zenreren.cpbase.authentication.utils.StringUtil;
import com.zenreren.cpbase.authentication.view.ProDialog;
import com.zenreren.cpbase.authentication.view.VerifyCodeView;

/**
 * Activity shown as a login dialog; it is its own click listener for the captcha view, the login
 * button, the background layout and the exit text.
 */
public class LoginDialogActivity extends BaseActivity implements View.OnClickListener {

    private EditText etAccount, etPassword;
    private EditText etVerifyCode;
    private LinearLayout llVerify, llThird, llQQ, llWechat, llWeibo;

    private VerifyCodeView verifyView;
    private ImageView iv_activity_authentication_login_delete;

    private LoginOperate operate;
    private ProDialog proDialog;
    private TextView btnLogin;

    private FileManager fileManager;

    /**
     * verifyCode is the code currently drawn by verifyView and is compared case-insensitively with
     * the typed code; third is the stored third-party login type read in dealShow.
     */
    private String verifyCode, third;

    /**
     * isAccountExit true means the account comes from FileManager and skips validation;
     * isLoginSuccess stops exit from firing the exit callback; isExit comes from the intent and
     * picks the exit or cancel label.
     */
    private boolean isAccountExit = true, isLoginSuccess = false, isExit = true;
    private TextView tv_authentication_exit;

    private TextView tvloginDialogTitle;

    /**
     * Only codes 10001 and 12002 increase this in loginBackEvent; from 3 upward the captcha row is
     * shown.
     */
    private int failCount;

    private ScrollView sv_authentication_content;

    /**
     * Filled with the visible window frame on every layout pass; its top and bottom feed the
     * scroll target.
     */
    private Rect rect;

    /**
     * Last usable height seen, so the ScrollView is only resized when that height changes.
     */
    private int visibleHeightPrevious = 0;
    private boolean isSoftKeyBoardVisible = false;
    /**
     * Layout params of the ScrollView, whose height the listener switches between the
     * keyboard-reduced height and the full root height.
     */
    private ViewGroup.LayoutParams vlp;
    private ImageView mIvLoginIcon;
    private LinearLayout mLlLoginIconBg;

    private LinearLayout ll_pwdFindText,ll_serverset;
    /**
     * Pixel height of the 65dp captcha row, added once to the scroll target right after the
     * captcha appears.
     */
    private int ll_verifycode_hei = 0;
    private boolean isShowVerifyCode = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.authentication_activity_login);

        ll_pwdFindText = (LinearLayout) findViewById(R.id.ll_pwdFindText);
        ll_serverset = (LinearLayout) findViewById(R.id.ll_serverset);
        iv_activity_authentication_login_delete = (ImageView) findViewById(R.id.iv_activity_authentication_login_delete);
        // The delete icon, server-settings row and password-recovery row are hidden for this
        // dialog.
        iv_activity_authentication_login_delete.setVisibility(View.INVISIBLE);
        ll_serverset.setVisibility(View.GONE);
        ll_pwdFindText.setVisibility(View.GONE);

        StatusBarUtil.setTransparentForWindow(this);

        // Must be read before init, because init chooses the exit button label from isExit.
        isExit = getIntent().getBooleanExtra("isShowExit", true);

        init();

        PackageManager packageManager = getPackageManager();
        try {
            // Reads the "MainPageTitle" entry from the application meta-data and shows it as the
            // dialog title next to the fixed logo.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String mainPageTitle = applicationInfo.metaData.getString("MainPageTitle");
            tvloginDialogTitle = (TextView) findViewById(R.id.tv_authentication_MainPagetitle);
            mIvLoginIcon.setBackgroundResource(R.drawable.authentication_ic_login_logo);
            tvloginDialogTitle.setText(mainPageTitle);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 获取输入法弹出时可用屏幕的上下边界
        rect = new Rect();

        // verifycode控件的高度65dp
        ll_verifycode_hei = dip2px(this, 65f);

        // Runs after init so sv_authentication_content and btnLogin are already bound; if either
        // is null the method adds no listener.
        recomputeAndAutoScroll(sv_authentication_content, btnLogin);

        // 切换账号界面的处理
        dealShow();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the exit button, so the exit callback fires unless login has
        // succeeded.
        exit();
    }

    /**
     * 控制键盘的隐藏显示和弹出，等高向上推动<br>
     *
     * @param mainView 获取layout
     * @param whiteView 判断布局变化标识的位置。
     */
    public void recomputeAndAutoScroll(final ScrollView mainView, final View whiteView) {
        if (mainView != null && whiteView != null) {

            // Fires on every global layout pass of the window, including the ones caused by the
            // keyboard opening or closing.
            mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    int[] location = new int[2];
                    int heightDifference;
                    int usableHeightNow = 0;

                    mainView.getWindowVisibleDisplayFrame(rect);

                    usableHeightNow = computeUsableHeight(mainView);

                    // requestLayout below starts another layout pass; comparing with the previous
                    // height stops the ScrollView from being resized again and again for the same
                    // height.
                    if (usableHeightNow != visibleHeightPrevious) {
                        int usableHeightSansKeyboard = mainView.getRootView().getHeight();
                        heightDifference = usableHeightSansKeyboard - usableHeightNow;

                        // The keyboard counts as shown when it hides more than a quarter of the
                        // root height. With root 1920 and usable 1100 the gap 820 exceeds 480, so
                        // the ScrollView gets height 1100; with usable 1850 the gap 70 does not,
                        // so the height goes back to 1920.
                        if (heightDifference > (usableHeightSansKeyboard / 4)) {

                            // keyboard probably just became visible
                            isSoftKeyBoardVisible = true;
                            vlp.height = usableHeightNow;
                        } else {
                            isSoftKeyBoardVisible = false;
                            vlp.height = usableHeightSansKeyboard;
                        }

                        mainView.requestLayout();

                        visibleHeightPrevious = usableHeightNow;

                    }

                    // 获取控件在屏幕上的位置
                    whiteView.getLocationOnScreen(location);

                    // 若键盘弹出将输入框向上移
                    if (isSoftKeyBoardVisible || location[1] > rect.bottom) {
                        if (isShowVerifyCode) {
                            mainView.smoothScrollTo(0, location[1] - rect.bottom
                                    + whiteView.getHeight() + rect.top + 50+ ll_verifycode_hei);
                            isShowVerifyCode = false;
                        } else {
                            mainView.smoothScrollTo(0, location[1] - rect.bottom
                                    + whiteView.getHeight() + rect.top + 50);
                        }
                    }
                }
            });

            // Assigned after the listener is registered; the listener only runs on a later layout
            // pass, when vlp is already set.
            vlp = mainView.getLayoutParams();
        }
    }

    /**
     * Returns the visible height plus the decor view's top inset, so the height is measured from
     * the top of the screen. With top 60 and bottom 1100 the result is 1100.
     */
    private int computeUsableHeight(View v) {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int frametop = r.top;

        v.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top+frametop);
    }

    /**
     * Binds the views, hides the server and password-recovery texts, and registers this activity
     * as the click listener for four views.
     */
    private void init() {
        sv_authentication_content = (ScrollView) findViewById(R.id.sv_authentication_content);
        etAccount = (EditText) findViewById(R.id.userNameText);
        etPassword = (EditText) findViewById(R.id.passwordText);
        llVerify = (LinearLayout) findViewById(R.id.ll_authentication__dialog_Verify);

        verifyView = (VerifyCodeView) findViewById(R.id.verifyView__authentication);
        etVerifyCode = (EditText) findViewById(R.id.edtTxtVerifyCode);
        llThird = (LinearLayout) findViewById(R.id.ll_authentication_Third);
        llQQ = (LinearLayout) findViewById(R.id.llQQ);
        llWechat = (LinearLayout) findViewById(R.id.llWechat);
        llWeibo = (LinearLayout) findViewById(R.id.llWeibo);
        findViewById(R.id.serverText).setVisibility(View.GONE);
        findViewById(R.id.pwdFindText).setVisibility(View.GONE);

        verifyView.setOnClickListener(this);
        btnLogin = (TextView) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
        findViewById(R.id.linearlayout_authentication).setOnClickListener(this);

        tv_authentication_exit = (TextView) findViewById(R.id.tv_authentication_exit);
        tv_authentication_exit.setVisibility(View.VISIBLE);
        tv_authentication_exit.setOnClickListener(this);

        // isExit true shows the exit text; false, set by the caller's intent, shows the cancel
        // text.
        if (isExit) {
            tv_authentication_exit.setText(R.string.authentication_login_dialog_exit);
        } else {
            tv_authentication_exit.setText(R.string.authentication_cancel);
        }

        operate = new LoginOperate(this);

        mIvLoginIcon = (ImageView) findViewById(R.id.iv_login_icon);
        mLlLoginIconBg = (LinearLayout) findViewById(R.id.ll_login_icon_bg);
    }

    /**
     * Sets up the account area from FileManager's stored login data.
     */
    private void dealShow() {
        fileManager = FileManager.getInstence();
        third = fileManager.getLoginThird();
        if (!TextUtils.isEmpty(third)) {
            llThird.setVisibility(View.VISIBLE);
            // The QQ row is hidden first and shown again only when the stored type is "QQ".
            llQQ.setVisibility(View.GONE);
            if (third.equals("QQ")) {
                llQQ.setVisibility(View.VISIBLE);
            } else if (third.equals("Wechat")) {
                llWechat.setVisibility(View.VISIBLE);
            } else if (third.equals("SinaWeibo")) {
                llWeibo.setVisibility(View.VISIBLE);
            } else {
                // An unknown third-party type is cleared and the account must be typed and
                // validated.
                llThird.setVisibility(View.GONE);
                third = "";
                etAccount.setVisibility(View.VISIBLE);
                isAccountExit = false;
            }
        } else {
            // A saved account is filled in and locked, and dealLoginEvent then skips the account
            // checks; with no saved account the user must type one.
            if (!TextUtils.isEmpty((fileManager.getAccount()))) {
                isAccountExit = true;
                etAccount.setText(fileManager.getAccount());
                etAccount.setEnabled(false);
            } else {
                isAccountExit = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the progress dialog so it does not outlive the activity's window.
        if (proDialog != null) {
            proDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        //验证码
        if (v.getId() == R.id.verifyView__authentication) {
            // Clicking the captcha view draws a new code, so the expected value is refreshed here.
            verifyCode = verifyView.getVertifyCode();
            return;
        }


        if (v.getId() == R.id.btnLogin) {
            dealLoginEvent();
            return;
        }

        //点击隐藏输入法
        if (v.getId() == R.id.linearlayout_authentication) {
            hideKeyboard();
            return;
        }

        if (v.getId() == R.id.tv_authentication_exit) {
            exit();
            return;
        }
    }

    private void exit() {
        // Closes the dialog first; the TokenManager exit callback fires only when no login has
        // succeeded, so closing after success reports nothing.
        finish();
        if (!isLoginSuccess) {
            if (TokenManager.getInstance().getExitBack() != null) {
                TokenManager.getInstance().getExitBack().exit();
            }
        }
    }

    /**
     * Checks run in order: account (only when typed), password, server address, then captcha when
     * its row is visible. The first failing check shows a toast and stops.
     */
    private void dealLoginEvent() {
        String account = etAccount.getText().toString().trim();
        String psw = etPassword.getText().toString().trim();

        //用户名检测，如果为空，那么进行提示；如果含有特殊字符进行提示
        if (!isAccountExit) {
            if (TextUtils.isEmpty(account)) {
                toast(R.string.authentication_login_input_accountIsNull);
                return;
            } else if (!StringUtil.checkUserAccount(account)) {
                toast(R.string.authentication_login_input_account_pattern);
                return;
            }
        }

        if (TextUtils.isEmpty(psw)) {
            toast(R.string.authentication_login_input_passwordIsNull);
            return;
        }

        if (TextUtils.isEmpty((fileManager.getAddress()))) {
            toast(R.string.authentication_serverset_server_not_set);
            return;
        }

        // 反转md5加密密码
        String reverPsw = EncryptUtil.reverseMD5(psw);
        // 判断是否需要输入验证码
        if (llVerify.getVisibility() == View.VISIBLE) {
            String inputCode = etVerifyCode.getText().toString().trim();
            if (TextUtils.isEmpty(inputCode)) {
                toast(R.string.authentication_login_verify_please_input);
                return;
            } else if (!verifyCode.equalsIgnoreCase(inputCode)) {
                verifyCode = verifyView.getVertifyCode();
                etVerifyCode.setText("");
                toast(R.string.authentication_login_verify_error);
                return;
            } else {
                etVerifyCode.setText("");
                proDialog.show();
                loginFromNet(account, reverPsw, etPassword.getText().toString().trim());
            }
        } else {
            // The progress dialog is created on first use and reused after that; loginFromNet
            // repeats this check.
            if (proDialog == null) {
                proDialog = ProDialog.show(LoginDialogActivity.this);
            } else {
                proDialog.show();
            }
            loginFromNet(account, reverPsw, etPassword.getText().toString().trim());
        }
    }

    /**
     * Reads the server address again and returns without starting a request when it is empty.
     * Otherwise it sends the credentials, and the result comes back through loginBackEvent.
     */
    private void loginFromNet(final String account, final String psw, final String passwordOrg) {
        if (proDialog == null) {
            proDialog = ProDialog.show(LoginDialogActivity.this);
        } else {
            proDialog.show();
        }

        //连接参数的获取
        FileManager manager = FileManager.getInstence();
        String address = manager.getAddress();
        if (TextUtils.isEmpty(address)) {
            return;
        }

        LoginOperate operate = new LoginOperate(this);
        operate.loginReWrite(address, account, psw, passwordOrg, new LoginCallBack() {
            @Override
            public void loginCallBack(boolean isLoginSucceed, String result, int errCode) {
                loginBackEvent(isLoginSucceed, result, errCode);
            }
        });
    }

    /**
     * Dismisses the progress dialog first, then maps errCode to a message. Codes 0 and 1 are
     * success. Only 10001 and 12002 count toward the captcha threshold, and -10 shows nothing.
     */
    private void loginBackEvent(boolean isSucceed, String result, int errCode) {
        Log.e("loginBackEvent", "errCode:" + errCode);
        dissmissDialog();
        Intent intent = new Intent();

        switch (errCode) {
            case -34:
                toast(R.string.authentication_login_fail_account);
                break;

            case -10:
                // 不提示
                break;

            case 4:
                toast(R.string.authentication_login_fail_login_other_location);
                break;

            case 90:
            case 12013:
            case 95:
            case 96:
                toast(R.string.authentication_lockerstate_exception);
                break;

            case 98:
                toast(R.string.authentication_lockerstate_overtime);
                break;

            case 12003:
                toast(R.string.login_fail_forbidden);
                break;

            case 12011:
            case 100:
                toast(R.string.authentication_online_full);
                break;

            case 99:
                toast(R.string.authentication_unfind_lockerstate);
                break;

            case 12020:
            case 97:
                toast(R.string.authentication_no_buy);
                break;

            case 5:
            case 6:
            case 7:
            case 9:
            case 12007:
                // Adds fixed text to the server-error string for these lock-related codes.
                toast(getResources().getString(R.string.authentication_login_fail_server_error) + "账号已锁定");
                break;

            case 10001:
                toast(R.string.authentication_login_fail_noaccount);
                failCount++;
                break;

            case 12002:
                toast(R.string.authentication_login_fail_password_error);
                // A wrong password also clears the stored password and saves FileManager.
                FileManager.getInstence().setPassword("");
                FileManager.getInstence().write();
                failCount++;
                break;

            case -3:
                toast(R.string.authentication_serverset_server_not_set);
                break;

            case -2:
                toast(R.string.authentication_network_timeout);
                break;

            case -1:
                toast(R.string.authentication_network_no_network);
                break;

            case 0:
            case 1:
                // On success, isLoginSuccess is set before finishing so exit logic skips the exit
                // callback. The login callback is then fired, and the return skips the captcha
                // logic below.
                isLoginSuccess = true;
                finish();

                if (TokenManager.getInstance().getLoginBack() != null) {
                    TokenManager.getInstance().getLoginBack().loginSuccess();
                }
                return;

            default:
                toast(R.string.authentication_login_failed);
                break;
        }

        // failCount is only increased here, so once the captcha appears it stays. For example,
        // 10001, 12002 and 10001 in a row show it on the third result, while codes like -2 leave
        // the count unchanged.
        if (failCount >= 3) {
            // 若登录失败3次以上，则加载验证码
            llVerify.setVisibility(View.VISIBLE);
            // 需要添加的 验证码高度
            isShowVerifyCode = true;
            verifyCode = verifyView.getVertifyCode();
        } else {
            isShowVerifyCode = false;
            llVerify.setVisibility(View.GONE);
        }
    }

    /**
     * Converts dp to pixels with the screen density and rounds to nearest by adding 0.5 before
     * truncating. At density 3.0, 65dp gives 195.5, which becomes 195.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void dissmissDialog() {
        // Dismisses only a dialog that exists and is showing, so it is safe to call when none was
        // created.
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
    }
}
