/*
 * Runs the home screen's startup as one RxJava chain of network calls, each step starting only
 * after the previous one returns usable data. In order it fetches a token, course classes, product
 * info, subsystem URLs twice (without and then with the subject ID), the term, server time, exam
 * type settings, the Klg and Kf configs, system config, FAQ hot keys and VIP state. InitDataHelper
 * stores the results into a shared InitBean and preferences. A missing or empty payload becomes a
 * DataError that skips all later steps. Success passes the exam type to the view; failure reports
 * code 0 and may retry the Kf config alone.
 */
package com.zenreren.toclibrary.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.example.memberVip.helper.VipHelper;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.ProductUserBean;
import com.zenreren.cpbase.authentication.entity.TermResponse;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.personalcenter.api.PersonalCenterApi;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.toclibrary.TocManager;
import com.zenreren.toclibrary.api.TocApi;
import com.zenreren.toclibrary.helper.InitDataHelper;
import com.zenreren.toclibrary.main.bean.ExamTypeCodeFuncResponce;
import com.zenreren.toclibrary.main.bean.InitBean;
import com.zenreren.znbkk.base.bean.SystemConfigInfo;
import com.zenreren.znbkk.base.initBaseInfo.InitKfHelper;
import com.zenreren.znbkk.base.model.UserInfoBean;
import com.zenreren.znbkk.base.net.URLConstant;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseApi;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.base.BasePublicApi;
import zenreren.com.learningbaselib.data.ZnbkBaseData;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.HttpErrors;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class ToCMainPresenter extends BasePresenter {
    private static final String TAG = "ToCMainPresenter";
    private final ITocMainView iTocMainView;
    /**
     * Rebuilt on each requestInfo call and filled step by step; the success callback reads its
     * exam type bean.
     */
    private InitBean initBean;

    public ToCMainPresenter(Context context, LifecycleOwner lifecycleOwner, ITocMainView iTocMainView) {
        super(context, lifecycleOwner);
        this.iTocMainView = iTocMainView;
        // Runs once per presenter, so TocManager is cleared before requestInfo starts filling data
        // again.
        TocManager.clear();

    }


    public void requestInfo(final Context context) {
        initBean= new InitBean();
        String baseAddress = new AddressOperater(context).getBaseAddress();
        // The same key is reused by the later LoginApi calls in this chain.
        String key = EncryptUtil.reverseMD5("000");
        // The emitted token value is ignored; this step only makes the token request come first.
        getTokenObservable(context)
                .flatMap(s ->
                        Network.getJsonData(LoginApi.class, baseAddress)
                        .getCourseClassInfo("000", key, CurrentUser.UserID, CurrentUser.SchoolID))
                .flatMap(response -> {
                    List courseClassList = response.getData();
                    // A null or empty class list ends the chain through the error callback.
                    if (courseClassList == null || courseClassList.isEmpty()) {
                        return Observable.error(new HttpErrors.DataError());
                    }

                    InitDataHelper.initCoursewareData(courseClassList, initBean, sp);
                    String key2 = EncryptUtil.reverseMD5("000");
                    return Network.getJsonData(BaseApi.class, baseAddress)
                            .getBaseProductsInfo("000", key2);

                }).flatMap(productUserBeanBaseResult -> {

                    ProductUserBean resultData = productUserBeanBaseResult.getData();
                    if (resultData == null) {
                        return Observable.error(new HttpErrors.DataError());
                    }

                    InitDataHelper.initSubjectIdCode(resultData, initBean, sp);

                    //初始化系统对应的url,获取各个系统之间跳转信息
                    String systemids = InitDataHelper.getSystemIDs();
                    return Network.getJsonData1(LoginApi.class, baseAddress)
                            .getSubSystemsMainServerBySubjectID("000", key, systemids, CurrentUser.SchoolID, "");


                }).flatMap(response -> {

                    List subSystemModelList = response.getData();
                    if (subSystemModelList == null || subSystemModelList.isEmpty()) {
                        return Observable.error(new HttpErrors.DataError());
                    }


                    // The first pass stores URLs under an empty subject ID; the next request
                    // repeats the query for the subject ID held in initBean.
                    InitDataHelper.initSystemUrlData(subSystemModelList, initBean, "");

                    String systemids = InitDataHelper.getSystemIDs();

                    return Network.getJsonData1(LoginApi.class, baseAddress)
                            .getSubSystemsMainServerBySubjectID("000", key, systemids, CurrentUser.SchoolID, initBean.getSubjectId());

                }).flatMap(response -> {

                    List subSystemList = response.getData();
                    if (subSystemList == null || subSystemList.isEmpty()) {
                        return Observable.error(new HttpErrors.DataError());
                    }

                    // The second pass stores the same kind of data under the real subject ID.
                    InitDataHelper.initSystemUrlData(subSystemList, initBean, initBean.getSubjectId());

                    return Network.getJsonData1(LoginApi.class, baseAddress)
                            .getTerm("000", key, CurrentUser.SchoolID);

                }).flatMap(response -> {
                    TermResponse resultData = response.getData();
                    if (resultData == null || resultData.getTerm() == null) {
                        return Observable.error(new HttpErrors.DataError());
                    }

                    InitDataHelper.initTermData(resultData.getTerm(), initBean, sp);

                    //请求服务器时间
                    return Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.PublicLibUrl)
                        .getServerTime();

                }).flatMap(response -> {
                    String serverTime = response.getData();
                    if (TextUtils.isEmpty(serverTime)) {
                        return Observable.error(new HttpErrors.DataError());
                    }
                    // The offset is server minus local time; a server clock 5000 ms ahead of the
                    // device gives a salt time of 5000.
                    Network.serverTime = TimeUtils.getDateMilliSecond(serverTime);
                    Network.localTime = TimeUtils.getCurrentTimeMillisecond();
                    initBean.setSaltTime(Network.serverTime-Network.localTime);

                    //请求toC考试类型信息
                    return Network.getJsonData(TocApi.class, HttpConnectionConstants.PublicLibUrl)
                            .getExamTypeCodeFunc(CurrentUser.SchoolID, CurrentUser.UserID,
                                    CurrentUser.Token, UserInfoConstants.subjectId, CurrentUser.GlobalGrade, CurrentUser.isEnglish ? 1 : 0, "", CurrentUser.ProvinceID);

                }).flatMap(response -> {
                    ExamTypeCodeFuncResponce examTypeCodeFuncResponce = response.getData();
                    if (examTypeCodeFuncResponce == null) {
                        return Observable.error(new HttpErrors.DataError());
                    }

                    InitDataHelper.initExamTypeData(examTypeCodeFuncResponce, initBean, baseAddress, sp);

                    // The Klg config's value is not used; only its success lets the chain
                    // continue.
                    return InitDataHelper.getKlgConfigServer(context, baseAddress,initBean);

                }).flatMap(klgConfig -> {
                    return InitKfHelper.getKfConfigServer(baseAddress);
                }).flatMap(initBaseBean -> {

                    // In these two cases the system config request is skipped and an empty result
                    // is emitted, so the next step's null check leaves the user fields unchanged.
                    if (TextUtils.equals(HttpConnectionConstants.P10Url, "http://192.168.3.158:8111/")) {
                        return Observable.just(new ZnbkBaseData<SystemConfigInfo>());
                    } else if (TextUtils.equals(UserInfoConstants.subjectId, "S1-English")) {
                        return Observable.just(new ZnbkBaseData<SystemConfigInfo>());
                    } else {

                        //获取省市等系统配置信息
                        return Network.getJsonData1(TocApi.class, HttpConnectionConstants.P10Url)
                                .getSystemConfigInfo(CurrentUser.Token, CurrentUser.UserID, UserInfoBean.Companion.getCourseClassID(),
                                        "C", 1, 1);
                    }

                }).flatMap(response -> {
                    // Only a non-null payload updates province, city, teacher (null becomes ""),
                    // bucket name and the P10 student URL.
                    if (response != null && response.getData() != null) {
                        SystemConfigInfo data = response.getData();

                        UserInfoBean.Companion.setProvinceID(data.getProvinceID());
                        UserInfoBean.Companion.setCityID(data.getCityID());
                        UserInfoBean.Companion.setTeacherID(data.getTID() == null ? "" : data.getTID());

                        if (data.getOBSInfo() != null) {
                            UserInfoBean.Companion.setBucketName(data.getOBSInfo().getBucketName());
                        }

                        URLConstant.Companion.setURL_P10_STUDENT(data.getApiUrl());
                    }

                    return Network.getJsonData(PersonalCenterApi.class, HttpConnectionConstants.PublicLibUrl)
                        .getFAQHotKey("CONTEXT03", CurrentUser.UserType, CurrentUser.SchoolID, "toC");

                }).map(response -> {
                    Log.e("09421","初始话进来了");
                    // Main initialization completes here, before the VIP request is made.
                    InitDataHelper.initMainSuccess(context, response.getData(), initBean, sp, baseAddress);

                    return true;
                }).flatMap(aBoolean -> {
                    // A failure in the VIP request also reaches the error callback, so the view
                    // reports failure even though the earlier steps succeeded.
                    return VipHelper.getVipState(context, HttpConnectionConstants.vipUrl);
                }).map(vipResponce -> {
                    // When the response or its data is null, the VIP list in initBean is left as
                    // it was.
                    if (vipResponce != null && vipResponce.getData() != null) {
                        List data = vipResponce.getData();
                        initBean.setVipList(data);
                    }
                    return true;
                }).compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this)).subscribe(x -> {
                    Log.e(TAG, "初始化成功了");
                    Log.e("kf_college","=======输出基础平台返回的省ID==========="+CurrentUser.ProvinceID);
                    // Success always reports the REFRESH load status.
                    iTocMainView.loadingSuccess(initBean.getExamTypeBean(), LoadStatus.REFRESH);
                }, throwable -> {
                    Log.e(TAG, "初始化失败了" + throwable);
                    // The failure code is always 0, whichever step failed.
                    iTocMainView.loadingFailure(0);

                    // The Kf config is retried only when no province ID was stored, and its result
                    // is only logged.
                    if (UserInfoBean.getProvinceID().isEmpty()) {
                        //尝试获取考辅
                        Log.e("kf_college","====主页获取考辅基础信息失败了=====");
                        InitKfHelper.getKfConfigServer(new InitKfHelper.KfConfigCallback() {
                            @Override
                            public void onConfigSuccess() {
                                Log.e("kf_college","==自力更生===重新获取考辅初始化基础信息====成功了");
                            }

                            @Override
                            public void onConfigError(Throwable e) {
                                Log.e("kf_college","==自力更生===重新获取考辅初始化基础信息====还是失败，没辙了");
                            }
                        });
                    }
                });

    }


}
