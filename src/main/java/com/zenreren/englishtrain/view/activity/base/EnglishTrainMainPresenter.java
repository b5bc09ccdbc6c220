/*
 * Runs the startup chain for the English training module and its teardown. requestBaseMsg builds
 * one RxJava chain with four steps. It asks the base address server for the current subject's
 * sub-system servers and keeps the English server address in
 * HttpConnectionConstants.ListenTrainUrl. It then syncs server time, fetches an experience-card
 * count, saves the user and that address to SharedPreferences, and reports the module login. A
 * good login leads to setSysLockInfo, whose success hook onSuccessLockPoint tells the view;
 * failures reach the view as code 0, 1 or 2. pushBigData, also reached through removeConnection,
 * releases the lock point and sends the logout, but only once setLoadSuccess(true) was called.
 */
package com.zenreren.englishtrain.view.activity.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.englishtrain.api.EnglishTrainApi;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseApi;
import zenreren.com.learningbaselib.base.BaseLockPointPresenter;
import zenreren.com.learningbaselib.base.BasePublicApi;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.interfaces.IBaseInfoView;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.HttpErrors;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * Extends BaseLockPointPresenter, which supplies sp, mContext and the lock-point calls
 * setSysLockInfo and releaseLockPoint used below.
 */
public class EnglishTrainMainPresenter extends BaseLockPointPresenter {

    private String baseUrl;


    /**
     * Receives each outcome of the startup chain: getBaseInfoSuccesss after the lock point is set,
     * or getBaseInfoError with a code.
     */
    private IBaseInfoView iBaseInfoView;

    /**
     * Gate for pushBigData; it is false by default, so unless a caller sets it to true, leaving
     * the screen sends neither release nor logout.
     */
    protected boolean isLoadSuccess;


    public EnglishTrainMainPresenter(Context context, LifecycleOwner viewLifecycleOwner, IBaseInfoView iBaseInfoView, String baseUrl) {
        super(context, viewLifecycleOwner);
        this.iBaseInfoView = iBaseInfoView;
        this.baseUrl = baseUrl;
    }

    /**
     * 先获取系统地址，再获取学科培优基础地址，最后请求所有必要数据
     */
    public void requestBaseMsg() {
        //获取系统地址
        getSysConfigUrl();
    }

    /**
     * 获取模块请求地址
     */
    private void getSysConfigUrl() {
        // The same literal passed as the first query argument goes through EncryptUtil.reverseMD5
        // to form the second argument.
        String password = EncryptUtil.reverseMD5("000");
        AddressOperater addressOperater = new AddressOperater(mContext);
        // Falls back to UserInfoConstants.subjectId when nothing is saved yet; the third step
        // later overwrites the saved value with UserInfoConstants.subjectId.
        String subjectId = sp.getString("subjectId",UserInfoConstants.subjectId);
        String sysAddress = addressOperater.getBaseAddress();
        // Each flatMap starts only after the previous request emits, so the steps run in order and
        // any error skips the rest straight to onError.
        Network.getJsonData1(LoginApi.class, sysAddress)
                .getSubSystemsMainServerBySubjectID("000", password, "623", CurrentUser.SchoolID, subjectId)
                .flatMap(new Function<LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>>,
                        ObservableSource<ApiResponse<String>>>() {
                    @Override
                    public ObservableSource<ApiResponse<String>> apply(LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>> cloudPlatformConfigModel) throws Exception {
                        // A null or empty list leaves ListenTrainUrl with whatever value it
                        // already had.
                        if (cloudPlatformConfigModel.getData() != null && cloudPlatformConfigModel.getData() != null && cloudPlatformConfigModel.getData().size() > 0){
                            for(CloudPlatformConfigModel.SystemServerMsgModel model : cloudPlatformConfigModel.getData()) {
                                // If several entries have a subject ID containing "English", the
                                // last one in the list wins, since each match overwrites the
                                // field.
                                if ( !TextUtils.isEmpty(model.getSubjectID()) && model.getSubjectID().contains("English")) {
                                    HttpConnectionConstants.ListenTrainUrl = model.getWsSvrAddr();
                                }
                            }
                        }
                        // If the address still equals this fixed value after the scan, the chain
                        // ends with HttpErrors.DataError, which onError maps to code 2.
                        if (TextUtils.equals(HttpConnectionConstants.ListenTrainUrl,"http://192.168.3.158:8111/")){
                            return Observable.error(new HttpErrors.DataError());
                        }
                        return Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.PublicLibUrl).getServerTime();
                    }
                })
                .flatMap(new io.reactivex.functions.Function<ApiResponse<String>,
                        ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(ApiResponse<String> response) throws Exception {
                        // Only status 1 updates Network.serverTime and localTime; otherwise the
                        // old values stay and the chain still goes on.
                        if (response.getStatus() == 1){
                            Network.serverTime= TimeUtils.getDateMilliSecond(response.getData());
                            Network.localTime = TimeUtils.getCurrentTimeMillisecond();
                        }
                        // The integer this emits is ignored by the next step; it only orders the
                        // chain.
                        return getExperienceCardTimesBean("speak");
                    }
                })

                .flatMap((io.reactivex.functions.Function<Integer, ObservableSource<ApiResponse<String>>>) integer -> {
                    // User fields and the resolved trainUrl are saved before the module login, so
                    // they are stored even when that login fails.
                    if (sp != null) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("subjectId", UserInfoConstants.subjectId);
                        editor.putInt("levelID", getStudyLevel());
                        editor.putString("currentUserName", CurrentUser.UserName);
                        editor.putString("currentUserId", CurrentUser.UserID);
                        editor.putString("currentUserGradeName", CurrentUser.GradeName);
                        editor.putString("currentUserPhoto", CurrentUser.PhotoPath);
                        editor.putString("currentUserToken", CurrentUser.Token);
                        editor.putString("currentUserGradeId", CurrentUser.GradeID);
                        editor.putInt("currentUserType", CurrentUser.UserType);
                        editor.putString("currentUserSchoolId", CurrentUser.SchoolID);
                        editor.putString("currentUserGlobalGrade", CurrentUser.GlobalGrade);
                        editor.putString("currentUserGroupId", CurrentUser.GroupID);
                        editor.putString("currentUserGroupName", CurrentUser.GroupName);
                        editor.putString("currentUserSchoolName", CurrentUser.SchoolName);
                        editor.putString("trainUrl", HttpConnectionConstants.ListenTrainUrl);
                        // apply writes to disk asynchronously, so the request below is not held up
                        // by the write.
                        editor.apply();
                    }
                    // The module login goes to the address resolved in the first step; its
                    // ApiResponse<String> is what onNext receives.
                    return Network.getJsonData(BaseApi.class, HttpConnectionConstants.ListenTrainUrl)
                            .addOtherModuleLoginSysInfo(getAutoLearningCollection("623"));
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<String>>() {
                    @Override
                    public void onNext(ApiResponse<String> s) {
                        super.onNext(s);
                        // loginTime takes the response data even when the status is not 1.
                        UserInfoConstants.loginTime = s.getData();
                        if (s.getStatus() == 1) {
                            // Success here only requests the lock point; the view hears of success
                            // later through onSuccessLockPoint.
                            setSysLockInfo("623", 83,"setNewLockPoint");
                        } else {
                            iBaseInfoView.getBaseInfoError(0);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // DataError, raised by the address check above, maps to 2; any other
                        // throwable maps to 1.
                        if (t instanceof HttpErrors.DataError) {
                            iBaseInfoView.getBaseInfoError(2);
                        } else {
                            iBaseInfoView.getBaseInfoError(1);
                        }
                    }
                });
    }


    /**
     * Releases the lock point, then posts the logout to ListenTrainUrl. The result is ignored, and
     * this subscription is not bound to the lifecycle through RxLife.
     */
    @Override
    public void pushBigData() {
        if (!isLoadSuccess) {
            return;
        }
        releaseLockPoint("FreeLockPoint","623");
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .addLogoutSysInfo(getLoginout())
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new NormalSubscriber<ApiResponse<Integer>>() {

                    @Override
                    public void onNext(ApiResponse<Integer> s) {
                        super.onNext(s);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

    }

    /** The screen is left: give the 623 seat back and send the logout. */
    @Override
    public void removeConnection() {
        pushBigData();
    }

    /**
     * Must be set to true before removeConnection or pushBigData for the release and logout to be
     * sent.
     */
    public void setLoadSuccess(boolean loadSuccess) {
        isLoadSuccess = loadSuccess;
    }

    /**
     * Overrides the base presenter's hook for a set lock point; in this class it is the only path
     * that reports success to the view.
     */
    @Override
    protected void onSuccessLockPoint() {
        Log.e("aaaa", "锁控添加成功");
        iBaseInfoView.getBaseInfoSuccesss();
    }


    /**
     * Reports the same code 1 that onError uses for any failure other than DataError.
     */
    protected void onErrorLoad(){
        iBaseInfoView.getBaseInfoError(1);
    }



}
