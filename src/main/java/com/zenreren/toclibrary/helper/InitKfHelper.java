/*
 * Loads the per-user settings that later screens read by chaining server requests with RxJava and
 * storing each answer in static fields of UserInfoBean and URLConstant. getKfConfigServer picks
 * one of two chains based on the current grade, or emits true at once for one matching server URL.
 * Each chain starts from a single emitted true, and each flatMap starts the next request only
 * after the previous doOnNext has stored its result, so later requests read values that earlier
 * steps wrote. The fetch methods are called inside the flatMaps, so their base URLs and IDs are
 * read at that moment. Nothing is requested until the returned Observable is subscribed.
 */
package com.zenreren.toclibrary.helper;

import android.text.TextUtils;
import android.util.Log;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.toclibrary.api.TocApi;
import com.zenreren.toclibrary.main.bean.BusinessEnglishInfo;
import com.zenreren.toclibrary.main.bean.ClassItemInfo;
import com.zenreren.znbkk.base.bean.RelativePathBean;
import com.zenreren.znbkk.base.bean.SystemConfigInfo;
import com.zenreren.znbkk.base.model.UserInfoBean;
import com.zenreren.znbkk.base.net.URLConstant;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

import zenreren.com.learningbaselib.data.ZnbkBaseData;
import zenreren.com.learningbaselib.data.znbk.ZnbkObsInfo;
import zenreren.com.learningbaselib.data.znbk.ZnbkUserInfo;
import zenreren.com.net.retrofitrxjava.network.Network;

public class InitKfHelper {

    /**
     * 获取考福的接口
     */
    public static Observable<Boolean> getKfConfigServer(String mCurrentUrl) {

        // A URL containing this host skips every request and emits true at once; String.contains
        // throws NullPointerException if mCurrentUrl is null.
        if (mCurrentUrl.contains("172.16.41.221")) {
            return Observable.just(true);
        }
        // 获取当前年级
        String currGrade = CurrentUser.GlobalGrade;
        // GlobalGrade must be non-null. Any value containing "K" takes the middle chain, and every
        // other value takes the college chain.
        if (currGrade.contains("K")) {
            return getKfForMiddle();
        } else {
            return getKfForCollege();
        }
    }

    // 中学端初始化接口
    private static Observable<Boolean> getKfForMiddle() {
        // Emits one true only to start the chain; the first flatMap ignores its value.
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                    emitter.onNext(true);
                })
                // 1.获取obs信息,主要获取相对路径
                .flatMap((Function<Boolean, ObservableSource<ZnbkBaseData<ZnbkObsInfo>>>) aBoolean -> fetchObsInfo())
                .doOnNext(listData -> {
                    // A null getData() throws here, and RxJava routes exceptions from doOnNext to
                    // onError, so the remaining requests never start.
                    UserInfoBean.SysOBSRelativePathCNT = listData.getData().getSysOBSRelativePath();
                    Log.e("kf_middle", "===输出----CNT路径======" + UserInfoBean.SysOBSRelativePathCNT);
                })
                // 2.获取教学班列表,默认取第一个数据
                .flatMap((Function<ZnbkBaseData<ZnbkObsInfo>, ObservableSource<ZnbkBaseData<List<ClassItemInfo>>>>) znbkObsInfoZnbkBaseData -> fetchCourseClassList())
                .doOnNext(listData -> {
                    // Only the first class is used, and an empty or null list throws here and ends
                    // the chain with onError. The course class ID stored next is what
                    // fetchSystemConfigInfo sends in the following step.
                    List<ClassItemInfo> courseClassList = listData.getData();
                    // 保存当前教学班的信息
                    UserInfoBean.Companion.setCourseClassID(courseClassList.get(0).getCourseClassID());
                    UserInfoBean.Companion.setCourseClassName(courseClassList.get(0).getCourseClassName());
                    Log.e("kf_middle", "=====Middle 教学班信息=====" + UserInfoBean.Companion.getCourseClassName());
                    // UserType 1 also stores the class's GlobalGrade as the teacher grade; other
                    // user types leave it unchanged.
                    if (CurrentUser.UserType == 1) { //老师
                        UserInfoBean.setTeaGlobalGrade(courseClassList.get(0).getGlobalGrade());
                        Log.e("kf_middle", "=====Middle 教学班信息=====" + UserInfoBean.Companion.getTeaGlobalGrade());
                    }
                })
                // 3.获取系统配置信息
                .flatMap((Function<ZnbkBaseData<List<ClassItemInfo>>, ObservableSource<ZnbkBaseData<SystemConfigInfo>>>) calssZnbkBaseData -> fetchSystemConfigInfo())
                .doOnNext(listData -> {
                    // Stores the province, the city and the teacher ID, which is an empty string
                    // when TID is null. It then takes the ToB OBS path and bucket name from
                    // getOBSInfo(), which must be non-null, and stores getApiUrl() as
                    // URL_P10_STUDENT.
                    SystemConfigInfo systemConfigInfo = listData.getData();
                    //保存的地市信息
                    UserInfoBean.Companion.setProvinceID(systemConfigInfo.getProvinceID());
                    UserInfoBean.Companion.setCityID(systemConfigInfo.getCityID());
                    // 设置老师ID
                    UserInfoBean.Companion.setTeacherID(systemConfigInfo.getTID() == null ? "" : systemConfigInfo.getTID());

                    // 保存ToB的OBS相对路径
                    UserInfoBean.SysOBSRelativePathToB = systemConfigInfo.getOBSInfo().getSysOBSRelativePath();
                    Log.e("kf_middle", "====middleToB===路径======" + UserInfoBean.SysOBSRelativePathToB);

                    // 存储桶的名字
                    UserInfoBean.Companion.setBucketName(systemConfigInfo.getOBSInfo().getBucketName());

                    // 保存p10地址
                    URLConstant.Companion.setURL_P10_STUDENT(systemConfigInfo.getApiUrl());

                    Log.e("kf_middle", "=====teacherId========" + UserInfoBean.Companion.getTeacherID());
                })
                // 4.获取OBTS相对路径 返回单个字符串
                .flatMap((Function<ZnbkBaseData<SystemConfigInfo>, ObservableSource<ZnbkBaseData<String>>>) listData -> fetchOBTSRelativePath())
                .map((Function<ZnbkBaseData<String>, Boolean>) listData -> {
                    // The last step turns the string response into the chain's single true; a
                    // failure in any earlier step reaches the subscriber as onError instead.
                    UserInfoBean.SysOBSRelativePathToC = listData.getData();
                    Log.e("kf_middle", "===输出相对路径==toc====" + UserInfoBean.SysOBSRelativePathToC);

                    Log.e("kf_middle", "=====Middle初始化数据完毕=====");

                    return true;
                });
    }

    // 大学端初始化接口
    private static Observable<Boolean> getKfForCollege() {
        // Runs up to seven requests in a fixed order: the P41 and P47 URLs, OBS info, the answer
        // upload path, base user info, business English info and the exam-type paper check.
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                    emitter.onNext(true);
                })
                // 1.拿到考福地址 返回单个字符串
                .flatMap((Function<Boolean, ObservableSource<ZnbkBaseData<String>>>) p10Data -> fetchKfUrl("P41", HttpConnectionConstants.P41Url))
                .doOnNext(listKfData -> {
                    // If P41Url still holds the default, fetchKfUrl made no request, and the
                    // empty ZnbkBaseData leaves KAOFU_URL as it is.
                    String p41Url = listKfData.getData();
                    Log.e("===kf_college==", "=====输出的 P41 URL====" + p41Url);
                    if (p41Url != null) {
                        URLConstant.Companion.setKAOFU_URL(p41Url);
                    }
                })
                .flatMap((Function<ZnbkBaseData<String>, ObservableSource<ZnbkBaseData<String>>>) listKfData -> fetchKfUrl("P47", HttpConnectionConstants.P47Url))
                .doOnNext(listKfData -> {
                    // Same handling as for P41: a skipped request, or a response with no data,
                    // keeps the current URL_P47.
                    String p47Url = listKfData.getData();
                    Log.e("===kf_college==", "=====输出的 P47 URL====" + p47Url);
                    if (p47Url != null) {
                        URLConstant.Companion.setURL_P47(p47Url);
                    }
                })
                // 2.获取obs信息,主要获取相对路径
                .flatMap((Function<ZnbkBaseData<String>, ObservableSource<ZnbkBaseData<ZnbkObsInfo>>>) listKfData -> fetchObsInfo())
                .doOnNext(listData -> {
                    // Both chains store this path as SysOBSRelativePathCNT; a null getData() ends
                    // the chain with onError.
                    UserInfoBean.SysOBSRelativePathCNT = listData.getData().getSysOBSRelativePath();
                    Log.e("kf_college", "===输出----CNT路径======" + UserInfoBean.SysOBSRelativePathCNT);
                })

                // 3.获取答题卡上传相对路径
                .flatMap((Function<ZnbkBaseData<ZnbkObsInfo>, ObservableSource<ZnbkBaseData<RelativePathBean>>>) listData -> fetchAnswerUploadPath())
                .doOnNext(listData -> {
                    // 答题卡上传地址
                    UserInfoBean.SysOBSRelativePathToC = listData.getData().getSysOBSRelativePath();
                    // In this chain SysOBSRelativePathToC comes from the answer upload path, while
                    // the middle chain fills the same field from the OBTS request.
                    Log.e("kf_college", "===输出相对路径==toc====" + UserInfoBean.SysOBSRelativePathToC);
                })

                // 4.获取年级及教学班信息
                .flatMap((Function<ZnbkBaseData<RelativePathBean>, ObservableSource<ZnbkBaseData<ZnbkUserInfo>>>) p10Data -> fetchBaseUserInfo())
                .doOnNext(listData -> {
                    // The province ID stored here is what fetchIsExamTypeCanMakePaper reads two
                    // steps later. The teacher ID comes from the first course class, so an empty
                    // class list ends the chain with onError.
                    ZnbkUserInfo userInfo = listData.getData();
                    //保存的地市信息
                    UserInfoBean.Companion.setProvinceID(userInfo.getProvinceID());
                    UserInfoBean.Companion.setCityID(userInfo.getCityID());
                    UserInfoBean.Companion.setTeacherID(userInfo.getCourseClassList().get(0).getTeacherID());

                    Log.e("kf_college", "=====teacherId========" + UserInfoBean.Companion.getTeacherID());
                })
                // 5.是否是商务英语
                .flatMap((Function<ZnbkBaseData<ZnbkUserInfo>, ObservableSource<ZnbkBaseData<BusinessEnglishInfo>>>) listData -> fetchBusinessEnglishInfo())
                .doOnNext(listData -> {
                    BusinessEnglishInfo businessEnglishInfo = listData.getData();
                    // Becomes true only when PageName contains the text 商务英语; a null PageName
                    // throws and ends the chain.
                    UserInfoBean.isBusinessEnglish = businessEnglishInfo.getPageName().contains("商务英语");
                    Log.e("kf_college", "=====是否是商务英语========" + UserInfoBean.isBusinessEnglish);
                })
                // 6.是否可以组专升本卷
                .flatMap((Function<ZnbkBaseData<BusinessEnglishInfo>, ObservableSource<ZnbkBaseData<Boolean>>>) listData -> fetchIsExamTypeCanMakePaper())
                .map((Function<ZnbkBaseData<Boolean>, Boolean>) listData -> {
                    // 专升本是否可以组卷
                    Log.e("kf_college", "=====专升本是否可以组卷=====" + listData.getData());
                    // 保存专升本
                    UserInfoBean.setZsbIsCanMakePaper(listData.getData());

                    Log.e("kf_college", "=====college初始化数据完毕=====");
                    // The chain's result is the server's answer, whereas the middle chain ends in
                    // true. RxJava 2 rejects a null returned from map with a NullPointerException,
                    // which is delivered as onError.
                    return listData.getData();
                });
    }


    // 获取教学班
    private static Observable<ZnbkBaseData<List<ClassItemInfo>>> fetchCourseClassList() {
        // The course class list and the system config both go to URL_P10, read when the call is
        // made, along with the current user's token and IDs.
        return Network.getJsonData1(TocApi.class, URLConstant.Companion.getURL_P10())
                .getCourseClassList(
                        CurrentUser.Token,
                        CurrentUser.UserID,
                        CurrentUser.SchoolID
                );
    }

    // 获取系统配置信息
    private static Observable<ZnbkBaseData<SystemConfigInfo>> fetchSystemConfigInfo() {
        // Sends the course class ID stored in the previous step; the platform and identity
        // arguments are fixed at 1.
        return Network.getJsonData1(TocApi.class, URLConstant.Companion.getURL_P10())
                .getSystemConfigInfo(
                        CurrentUser.Token,
                        CurrentUser.UserID,
                        UserInfoBean.Companion.getCourseClassID(),
                        UserInfoBean.SubjectID,
                        1,
                        1);
    }

    // 获取OBTS相对路径
    private static Observable<ZnbkBaseData<String>> fetchOBTSRelativePath() {
        // The OBTS path and the answer upload path both use URL_P12.
        return Network.getJsonData1(TocApi.class, URLConstant.Companion.getURL_P12())
                .getOBTSRelativePath(
                        CurrentUser.Token,
                        CurrentUser.UserID
                );
    }


    // 获取用户基础信息
    private static Observable<ZnbkBaseData<ZnbkUserInfo>> fetchBaseUserInfo() {
        // Base user info and OBS info both use wrongProblemUrl; base user info sends only the
        // token.
        return Network.getJsonData1(TocApi.class, HttpConnectionConstants.wrongProblemUrl)
                .getBaseUserInfo(
                        CurrentUser.Token
                );
    }


    // 获取obs信息
    private static Observable<ZnbkBaseData<ZnbkObsInfo>> fetchObsInfo() {
        return Network.getJsonData1(TocApi.class, HttpConnectionConstants.wrongProblemUrl)
                .getObsInfo(CurrentUser.Token,
                        CurrentUser.UserID);
    }

    // 获取该学校商务英语开通信息
    private static Observable<ZnbkBaseData<BusinessEnglishInfo>> fetchBusinessEnglishInfo() {
        // Only the school ID is sent, with no token or user ID.
        return Network.getJsonData1(TocApi.class, URLConstant.Companion.getENGLISH_URL())
                .getBusinessEnglishInfo(
                        CurrentUser.SchoolID
                );
    }

    // 获取专升本是否可以组卷信息
    private static Observable<ZnbkBaseData<Boolean>> fetchIsExamTypeCanMakePaper() {
        // ExamType is fixed to "S". ProvinceID comes from UserInfoBean, which the base user info
        // step of the college chain sets.
        return Network.getJsonData1(TocApi.class, URLConstant.Companion.getURL_P17())
                .getIsExamTypeCanMakePaper(
                        CurrentUser.Token,
                        CurrentUser.UserID,
                        "S",
                        UserInfoBean.getProvinceID(),
                        CurrentUser.SchoolID
                );
    }


    // 获取考福模块的地址（P41、P47）
    private static Observable<ZnbkBaseData<String>> fetchKfUrl(String sysId, String baseUrlTemp) {
        // The compared value is the default that TocManager.clear assigns to P41Url and P47Url, so
        // those lookups resume only after something replaces the URLs.
        if (TextUtils.equals(baseUrlTemp, "http://192.168.3.158:8111/")) {
            // 地址仍为默认值时不请求，直接返回空数据
            return Observable.just(new ZnbkBaseData<>());
        }

        // site is 0 for UserType 2 and 1 for any other type; for example, UserType 1 sends site=1.
        // urlflag is always 0.
        return Network.getJsonData1(TocApi.class, baseUrlTemp)
                .getKfUrl(sysId,
                        CurrentUser.UserType == 2 ? 0 : 1,
                        0,
                        CurrentUser.Token,
                        CurrentUser.UserID
                );
    }


    // 获取作答上传的相对路径
    private static Observable<ZnbkBaseData<RelativePathBean>> fetchAnswerUploadPath() {
        // StuType is fixed at 1.
        return Network.getJsonData1(TocApi.class, URLConstant.Companion.getURL_P12())
                .getAnswerUpLoadPath(CurrentUser.Token
                        , CurrentUser.UserID,
                        1);
    }
}
