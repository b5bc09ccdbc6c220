/*
 * Loads the exam-support configuration after login and stores it in static fields of UserInfoBean
 * and URLConstant. getKfConfigServer picks one of two sequential request chains, middle or
 * college, by whether CurrentUser.GlobalGrade contains "K". Each chain starts from
 * Observable.just(true) and builds every request inside flatMap, so a request is created only
 * after the previous step's doOnNext has written its result; later requests read those fields
 * (course class ID, province ID, KAOFU_URL). The Observable overload leaves subscribing to the
 * caller, while the callback overload subscribes on the io scheduler and reports on the Android
 * main thread.
 */
package com.zenreren.znbkk.base.initBaseInfo;

import android.text.TextUtils;
import android.util.Log;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.znbkk.base.bean.RelativePathBean;
import com.zenreren.znbkk.base.bean.SystemConfigInfo;
import com.zenreren.znbkk.base.initBaseInfo.bean.BusinessEnglishInfo;
import com.zenreren.znbkk.base.initBaseInfo.bean.ClassItemInfo;
import com.zenreren.znbkk.base.initBaseInfo.bean.CourseClassItem;
import com.zenreren.znbkk.base.initBaseInfo.bean.ZnbkObsInfo;
import com.zenreren.znbkk.base.initBaseInfo.bean.ZnbkUserInfo;
import com.zenreren.znbkk.base.model.UserInfoBean;
import com.zenreren.znbkk.base.net.URLConstant;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import zenreren.com.net.retrofitrxjava.network.Network;

public class InitKfHelper {

    /**
     * Sentinel that fetchKfUrl compares against the current P41 and P47 base URLs.
     */
    public static final String URL_DEFAULT = "http://192.168.3.158:8111/";
    /**
     * Shared by every run of the callback overload: each call replaces it, and the observer reads
     * it only when a result or error arrives, so whichever callback was set last receives that
     * outcome.
     */
    private static KfConfigCallback mCallback;

    //有关教学班ID接口，需要区分中职和高职
    public static Observable<Boolean> getKfConfigServer(String middlePartUrl) {
        // For a middlePartUrl containing this host, no configuration request is made and a single
        // true is emitted at once.
        if (middlePartUrl.contains("172.16.41.221")) {
            return Observable.just(true);
        }
        // GlobalGrade containing "K" selects the middle chain; any other value selects the college
        // chain.
        boolean isMiddle = CurrentUser.GlobalGrade.contains("K");
        return isMiddle ? getKfForMiddle() : getKfForCollege();
    }

    /**
     * Runs the same grade-based chain as the other overload but subscribes to it here; the
     * Disposable from onSubscribe is not kept, so the chain runs until it completes or fails.
     */
    public static void getKfConfigServer(KfConfigCallback callback) {
        mCallback = callback;
        boolean isMiddle = CurrentUser.GlobalGrade.contains("K");
        Observable<Boolean> configOservable = isMiddle ? getKfForMiddle() : getKfForCollege();
        configOservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The emitted Boolean is not checked, so a false from the college chain
                        // still reaches onConfigSuccess.
                        if (null != mCallback) {
                            mCallback.onConfigSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failed step lands here; the steps after it never ran, so the fields
                        // they write keep their earlier values.
                        Log.e("InitKfHelper", "初始化考辅配置失败", e);
                        if (null != mCallback) {
                            mCallback.onConfigError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * 中职配置
     *
     */
    private static Observable<Boolean> getKfForMiddle() {
        // Four requests in fixed order: OBS info, course class list, system config, then the
        // upload relative path. The order matters because fetchSystemConfigInfo reads the
        // CourseClassID written by the class-list step; the chain finishes by emitting true.
        return Observable.just(true)
                .flatMap(ignored -> fetchObsInfo())
                .doOnNext(result -> {
                    // result.getData() is used without a null check, so a response without data
                    // throws here and fails the chain.
                    UserInfoBean.SysOBSRelativePathCNT = result.getData().getSysOBSRelativePath();
                    Log.e("kf_middle", "===输出----CNT路径======" + UserInfoBean.SysOBSRelativePathCNT);
                })
                .flatMap(ignored -> fetchCourseClassList())
                .doOnNext(result -> {
                    List<ClassItemInfo> itemsInfo = result.getData();
                    // Only the first class of the list is kept; an empty list makes get(0) throw,
                    // which fails the chain.
                    UserInfoBean.Companion.setCourseClassID(itemsInfo.get(0).getCourseClassID());
                    UserInfoBean.Companion.setCourseClassName(itemsInfo.get(0).getCourseClassName());
                    Log.e("kf_middle", "=====Middle 教学班信息=====" + UserInfoBean.Companion.getCourseClassName());

                    // Only when UserType is 1 is the first class's GlobalGrade copied into
                    // TeaGlobalGrade.
                    if (CurrentUser.UserType == 1) {
                        UserInfoBean.setTeaGlobalGrade(itemsInfo.get(0).getGlobalGrade());
                        Log.e("kf_middle", "=====Middle 教学班信息=====" + UserInfoBean.Companion.getTeaGlobalGrade());
                    }
                })
                .flatMap(ignored -> fetchSystemConfigInfo())
                .doOnNext(result -> {
                    SystemConfigInfo systemConfigInfo = result.getData();
                    UserInfoBean.Companion.setProvinceID(systemConfigInfo.getProvinceID());
                    UserInfoBean.Companion.setCityID(systemConfigInfo.getCityID());

                    // A missing TID is stored as an empty string instead of null.
                    String teacherId = systemConfigInfo.getTID() == null ? "" : systemConfigInfo.getTID();
                    UserInfoBean.Companion.setTeacherID(teacherId);

                    // Without OBS info, the ToB path and the bucket name keep the values they
                    // already had.
                    if (systemConfigInfo.getOBSInfo() != null) {
                        UserInfoBean.SysOBSRelativePathToB = systemConfigInfo.getOBSInfo().getSysOBSRelativePath();
                        UserInfoBean.Companion.setBucketName(systemConfigInfo.getOBSInfo().getBucketName());
                    }
                    Log.e("kf_middle", "====middleToB===路径======" + UserInfoBean.SysOBSRelativePathToB);
                    URLConstant.Companion.setURL_P10_STUDENT(systemConfigInfo.getApiUrl());
                    Log.e("kf_middle", "=====teacherId========" + UserInfoBean.Companion.getTeacherID());
                })
                .flatMap(ignored -> fetchOBTSRelativePath())
                .map(result -> {
                    // Last step: map turns the path response into the true that subscribers
                    // receive.
                    UserInfoBean.SysOBSRelativePathToC = result.getData();
                    Log.e("kf_middle", "===输出相对路径==toc====" + UserInfoBean.SysOBSRelativePathToC);
                    Log.e("kf_middle", "=====Middle初始化数据完毕=====");
                    return true;
                })
                .onErrorResumeNext(throwable -> {
                    // Logs and passes the same error on unchanged, so subscribers still get
                    // onError.
                    Log.e("kf_middle", "接口调用失败", throwable);
                    return Observable.error(throwable);
                });
    }


    /**
     * 高职配置
     *
     */
    private static Observable<Boolean> getKfForCollege() {
        // Seven requests in fixed order: the P41 and P47 URLs, the OBS CNT path, the answer upload
        // path, base user info, the business English flag and the paper check.
        // fetchIsExamTypeCanMakePaper reads the ProvinceID written by the base-user-info step, so
        // that step must come before it.
        return Observable.just(true)
                .flatMap(ignored -> fetchKfUrl("P41", URLConstant.Companion.getKAOFU_URL()))
                .doOnNext(result -> {
                    String url = result.getData();
                    Log.e("===kf_college==", "=====输出的 P41 URL====" + url);
                    // A null URL leaves KAOFU_URL unchanged, so later requests keep using the
                    // earlier base.
                    if (url != null) {
                        URLConstant.Companion.setKAOFU_URL(url);
                    }
                })

                .flatMap(ignored -> fetchKfUrl("P47", URLConstant.Companion.getURL_P47()))
                .doOnNext(result -> {
                    String url = result.getData();
                    Log.e("===kf_college==", "=====输出的 P47 URL====" + url);
                    if (url != null) {
                        URLConstant.Companion.setURL_P47(url);
                    }
                })

                .flatMap(ignored -> fetchObsInfo())
                .doOnNext(result -> {
                    UserInfoBean.SysOBSRelativePathCNT = result.getData().getSysOBSRelativePath();
                    Log.e("kf_college", "===输出----CNT路径======" + UserInfoBean.SysOBSRelativePathCNT);
                })

                .flatMap(ignored -> fetchAnswerUploadPath())
                .doOnNext(result -> {
                    UserInfoBean.SysOBSRelativePathToC = result.getData().getSysOBSRelativePath();
                    Log.e("kf_college", "===输出相对路径==toc====" + UserInfoBean.SysOBSRelativePathToC);
                })

                .flatMap(ignored -> fetchBaseUserInfo())
                .doOnNext(result -> {
                    final ZnbkUserInfo info = result.getData();
                    UserInfoBean.Companion.setProvinceID(info.getProvinceID());
                    UserInfoBean.Companion.setCityID(info.getCityID());
                    // The teacher ID comes from the first item of CourseClassList, cast to
                    // CourseClassItem; an empty list throws and fails the chain.
                    UserInfoBean.Companion.setTeacherID(((CourseClassItem) info.getCourseClassList().get(0)).getTeacherID());
                    Log.e("kf_college", "=====teacherId========" + UserInfoBean.Companion.getTeacherID());
                })

                .flatMap(ignored -> fetchBusinessEnglishInfo())
                .doOnNext(result -> {
                    final BusinessEnglishInfo info = result.getData();
                    // The flag is true only when the page name contains the fixed phrase for
                    // business English; a null page name throws.
                    UserInfoBean.isBusinessEnglish = info.getPageName().contains("商务英语");
                    Log.e("kf_college", "=====是否是商务英语========" + UserInfoBean.isBusinessEnglish);
                })

                .flatMap(ignored -> fetchIsExamTypeCanMakePaper())
                .map(result -> {
                    Log.e("kf_college", "=====专升本是否可以组卷=====" + result.getData());
                    UserInfoBean.setZsbIsCanMakePaper(result.getData());
                    Log.e("kf_college", "=====college初始化数据完毕=====");
                    return result.getData();
                })

                .onErrorResumeNext(throwable -> {
                    Log.e("kf_college", "接口调用失败", throwable);
                    return Observable.error(throwable);
                });
    }


    /**
     * 中职：2，获取我的教学班列表
     */
    private static Observable<ZnbkBaseData<List<ClassItemInfo>>> fetchCourseClassList() {
        return Network.getJsonData1(TobKfApi.class, URLConstant.Companion.getURL_P10())
                .getCourseClassList(
                        CurrentUser.Token,
                        CurrentUser.UserID,
                        CurrentUser.SchoolID)
                .onErrorResumeNext(throwable -> {
                    // Every fetch method ends with this same log-and-rethrow step, so the
                    // chain-level handler logs each failure a second time.
                    Log.e("fetchCourseClassList", "接口调用失败", throwable);
                    return Observable.error(throwable);
                });
    }

    /**
     * 中职：3. 提供教学班的接口及考务配置接口
     */
    private static Observable<ZnbkBaseData<SystemConfigInfo>> fetchSystemConfigInfo() {
        // CourseClassID must already hold the class-list result from the middle chain; Platform
        // and Identity are both sent as 1.
        return Network.getJsonData1(TobKfApi.class, URLConstant.Companion.getURL_P10())
                .getSystemConfigInfo(
                        CurrentUser.Token,
                        CurrentUser.UserID,
                        UserInfoBean.Companion.getCourseClassID(),
                        UserInfoBean.SubjectID,
                        1,
                        1)
                .onErrorResumeNext(throwable -> {
                    Log.e("fetchSystemConfigInfo", "接口调用失败", throwable);
                    return Observable.error(throwable);
                });
    }

    /**
     * 中职：4. P12：获取上传作答信息的相对路径
     */
    private static Observable<ZnbkBaseData<String>> fetchOBTSRelativePath() {
        // The response data is the bare path string, not a bean.
        return Network.getJsonData1(TobKfApi.class, URLConstant.getURL_P12())
                .getOBTSRelativePath(
                        CurrentUser.Token,
                        CurrentUser.UserID)
                .onErrorResumeNext(throwable -> {
                    Log.e("fetchOBTSRelativePath", "接口调用失败", throwable);
                    return Observable.error(throwable);
                });
    }

    /**
     * 高职：获取用户基本信息
     */
    private static Observable<ZnbkBaseData<ZnbkUserInfo>> fetchBaseUserInfo() {
        // Only the token is sent; the user is identified from it alone.
        return Network.getJsonData1(TobKfApi.class, URLConstant.Companion.getURL_640())
                .getBaseUserInfo(CurrentUser.Token)
                .onErrorResumeNext(throwable -> {
                    Log.e("fetchBaseUserInfo", "接口调用失败", throwable);
                    return Observable.error(throwable);
                });
    }

    /**
     * 获取相对路径信息
     */
    private static Observable<ZnbkBaseData<ZnbkObsInfo>> fetchObsInfo() {
        return Network.getJsonData1(TobKfApi.class, URLConstant.Companion.getURL_640())
                .getObsInfo(
                        CurrentUser.Token,
                        CurrentUser.UserID)
                .onErrorResumeNext(throwable -> {
                    Log.e("fetchObsInfo", "接口调用失败", throwable);
                    return Observable.error(throwable);
                });
    }

    /**
     * 高职：商务英语判断
     */
    private static Observable<ZnbkBaseData<BusinessEnglishInfo>> fetchBusinessEnglishInfo() {
        // Sends no token, only the school ID, and uses the English base URL.
        return Network.getJsonData1(TobKfApi.class, URLConstant.Companion.getENGLISH_URL())
                .getBusinessEnglishInfo(CurrentUser.SchoolID)
                .onErrorResumeNext(throwable -> {
                    Log.e("fetchBusinessEnglishInfo", "接口调用失败", throwable);
                    return Observable.error(throwable);
                });
    }

    /**
     * 高职：查询专升本是否可以组卷
     */
    private static Observable<ZnbkBaseData<Boolean>> fetchIsExamTypeCanMakePaper() {
        // ProvinceID is read when the request is built, after the base-user-info step has set it;
        // the exam type is the fixed code "S".
        return Network.getJsonData1(TobKfApi.class, URLConstant.getURL_P12())
                .getIsExamTypeCanMakePaper(
                        CurrentUser.Token,
                        CurrentUser.UserID,
                        "S",
                        UserInfoBean.getProvinceID(),
                        CurrentUser.SchoolID)
                .onErrorResumeNext(throwable -> {
                    Log.e("fetchIsExamTypeCanMakePaper", "接口调用失败", throwable);
                    return Observable.error(throwable);
                });
    }

    /**
     * 高职：P41， P47 考务接口
     */
    private static Observable<ZnbkBaseData<String>> fetchKfUrl(String sysId, String baseUrl) {
        // When the base URL is still URL_DEFAULT, no request is sent. A new ZnbkBaseData is
        // emitted instead, and the caller keeps the URL field as it is.
        if (TextUtils.equals(baseUrl, URL_DEFAULT)) {
            // The response is built locally, so no network error can come from this branch.
            return Observable.just(new ZnbkBaseData<>());
        }
        // site is 0 when UserType is 2 and 1 for any other type, and urlflag is always 0. Example:
        // UserType 1 sends site=1, urlflag=0.
        return Network.getJsonData1(TobKfApi.class, baseUrl)
                .getKfUrl(
                        sysId,
                        CurrentUser.UserType == 2 ? 0 : 1,
                        0,
                        CurrentUser.Token,
                        CurrentUser.UserID)
                .onErrorResumeNext(throwable -> {
                    Log.e("fetchKfUrl", "接口调用失败", throwable);
                    return Observable.error(throwable);
                });
    }

    /**
     * 高职：P12：获取上传作答信息的相对路径接口
     */
    private static Observable<ZnbkBaseData<RelativePathBean>> fetchAnswerUploadPath() {
        // Uses the same URL_P12 base as the paper check; StuType is sent as 1.
        return Network.getJsonData1(TobKfApi.class, URLConstant.Companion.getURL_P12())
                .getAnswerUpLoadPath(
                        CurrentUser.Token,
                        CurrentUser.UserID,
                        1)
                .onErrorResumeNext(throwable -> {
                    Log.e("fetchAnswerUploadPath", "接口调用失败", throwable);
                    return Observable.error(throwable);
                });
    }

    /**
     * Receives the outcome of the callback overload on the main thread: onConfigSuccess after the
     * chain emits, or onConfigError when any step fails.
     */
    public interface KfConfigCallback {

        void onConfigSuccess();


        void onConfigError(Throwable error);
    }

}
