/*
 * Signs in through a two-request chain: login() fetches the account's salt, digests the salted
 * password and posts it, and keepUser copies a token-bearing answer into CurrentUser.
 * getCurrentUserState replays the chain synchronously from FileManager's saved account;
 * loginReWrite runs it asynchronously and on success saves the credentials to FileManager and the
 * address to AddressOperater. openLoginDialog parks callbacks in TokenManager before starting the
 * screen.
 */
package com.zenreren.cpbase.authentication.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenreren.cpbase.authentication.activities.LoginDialogActivity;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.entity.LoginRequestBean;
import com.zenreren.cpbase.authentication.entity.LoginTokenResponse;
import com.zenreren.cpbase.authentication.net.Network;
import com.zenreren.cpbase.authentication.net.NetworkTransformer;
import com.zenreren.cpbase.authentication.service.LoginCallBack;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.cpbase.authentication.utils.Installation;
import com.zenreren.cpbase.authentication.utils.LoginNetUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.reactivex.Observable;

/**
 * Signs in against the base platform (salt, then the salted password), keeps the account in
 * FileManager and the user in CurrentUser, and opens the sign-in screen.
 */
public class LoginOperate {
    private final Context context;

    public LoginOperate(Context context) {
        this.context = context;
    }

    /** Signs in again with the saved account: 1 when it is still valid, -1 otherwise. Blocks. */
    public int getCurrentUserState() {
        FileManager fm = FileManager.getInstence();
        // Forces a fresh read, since getInstence loads the file only once.
        fm.read();
        if (TextUtils.isEmpty(fm.getAccount()) || TextUtils.isEmpty(fm.getPassword()) || TextUtils.isEmpty(fm.getAddress())) {
            return -1;
        }
        try {
            // blockingFirst waits on the calling thread, so call this off the main thread; the
            // saved password goes out as stored, and a server error, missing token or exception
            // gives -1.
            LoginBaseResponse<LoginTokenResponse> r = login(fm.getAddress(), fm.getAccount(), fm.getPassword()).blockingFirst();
            return r.getStatusCode() == 200 && keepUser(r.getData()) ? 1 : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * @param pwd the password as reverseMD5; pwdOrg as typed. The callback's code is 0 on success,
     *            else the server's error code, -1 without network, -2 on a time-out, -3 without address.
     */
    public void loginReWrite(String baseUrl, String account, String pwd, String pwdOrg, LoginCallBack callBack) {
        if (TextUtils.isEmpty(baseUrl)) {
            callBack.loginCallBack(false, "", -3);
            return;
        }
        // Errors map in the handler at the end: SocketTimeoutException gives -2, another
        // IOException -1, anything else -10; the time-out test comes first because
        // SocketTimeoutException is itself an IOException.
        login(baseUrl, account, pwd).compose(NetworkTransformer.commonSchedulers()).subscribe(r -> {
            // Success needs status 200 and a non-empty token; a 200 without a token reports false
            // with code 200.
            if (r.getStatusCode() == 200 && keepUser(r.getData())) {
                FileManager fm = FileManager.getInstence();
                fm.setAddress(baseUrl);
                fm.setAccount(account);
                // The stored password is pwd in its reverseMD5 form, which getCurrentUserState
                // later resends.
                fm.setPassword(pwd);
                fm.write();
                // FileManager is already written; if this commit fails, its IOException leaves the
                // consumer and reaches the error handler, which reports -1.
                new AddressOperater(context).writeAddress(baseUrl);
                callBack.loginCallBack(true, r.getMsg(), 0);
            } else {
                callBack.loginCallBack(false, r.getMsg(), r.getStatusCode());
            }
        }, e -> callBack.loginCallBack(false, String.valueOf(e.getMessage()),
                e instanceof SocketTimeoutException ? -2 : e instanceof IOException ? -1 : -10));
    }

    private Observable<LoginBaseResponse<LoginTokenResponse>> login(String baseUrl, String account, String pwd) {
        LoginApi api = Network.getJsonData(LoginApi.class, baseUrl);
        // The login request is built inside flatMap only after the salt answer arrives, so a
        // failed salt call never posts.
        return api.getSalt(account).flatMap(salt -> {
            LoginRequestBean request = new LoginRequestBean();
            request.setUserId(account);
            // With salt "x1" and pwd "abc", the password sent is the upper-case MD5 hex of
            // "abcx1"; without salt data, pwd is sent unchanged.
            request.setPassword(salt.getData() == null ? pwd : EncryptUtil.MD5For999(pwd + salt.getData().getSalt()));
            request.setDeviceId(Installation.id(context));
            request.setSysId("000");
            request.setLoginIp(new LoginNetUtil().getIp(context));
            return api.login(request);
        });
    }

    private static boolean keepUser(LoginTokenResponse u) {
        if (u == null || TextUtils.isEmpty(u.getToken())) {
            return false;
        }
        CurrentUser.Token = u.getToken();
        CurrentUser.UserID = u.getUserId();
        CurrentUser.UserName = u.getUserName();
        CurrentUser.UserType = u.getUserType();
        CurrentUser.SchoolID = u.getSchoolId();
        CurrentUser.SchoolName = u.getSchoolName();
        CurrentUser.GlobalGrade = u.getGlobalGrade();
        CurrentUser.GradeID = u.getGradeId();
        CurrentUser.GradeName = u.getGradeName();
        CurrentUser.GroupID = u.getGroupId();
        CurrentUser.GroupName = u.getGroupName();
        CurrentUser.PhotoPath = u.getPhotoPath();
        CurrentUser.ProvinceID = u.getProvinceId();
        CurrentUser.CityID = u.getCityId();
        CurrentUser.StudyLevel = u.getStudyLevel();
        return true;
    }

    public void goToLoginActivity(Activity activity, LoginBack loginBack, ExitBack exitBack) {
        openLoginDialog(activity, loginBack, true, true, exitBack);
    }

    /**
     * After a sign-out: a good sign-in opens the app's launcher screen, which checks the session as
     * at the start (without MAIN/LAUNCHER, which would make it close a task that it does not root).
     */
    public void goToLoginActivity(Context context) {
        Context app = context.getApplicationContext();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Copying only the component drops the launch intent's action and category; NEW_TASK is
        // needed because the start goes through the application context.
        openLoginDialog(context, () -> app.startActivity(new Intent().setComponent(launcher.getComponent())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)), true, true, null);
    }

    public void openLoginDialog(Context context, LoginBack loginBack, boolean isShowExit, boolean newTask, ExitBack exitBack) {
        // The singleton holds one pair, so each call replaces the callbacks of the previous one.
        TokenManager.getInstance().setLoginBack(loginBack);
        TokenManager.getInstance().setExitBack(exitBack);
        Intent intent = new Intent(context, LoginDialogActivity.class);
        intent.putExtra("isShowExit", isShowExit);
        // A non-Activity context can only start activities with NEW_TASK, so the flag is forced
        // then even if newTask is false.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Forgets the saved password and the user's token. */
    public void logOut() {
        FileManager fm = FileManager.getInstence();
        // Account and address stay in the file; with the password empty, getCurrentUserState
        // returns -1 without a request.
        fm.setPassword("");
        fm.write();
        CurrentUser.Token = "";
    }
}
