/*
 * Keeps app-wide state in static fields and offers two entry points. init, given an Activity, sets
 * up scoped storage, toasts, MMKV, the database and Fresco, and resets the VIP flags in
 * VipManager. clear zeroes the four message counters and points every listed
 * HttpConnectionConstants service URL back to one shared default.
 */
package com.zenreren.toclibrary;

import android.app.Activity;

import com.example.memberVip.VipManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenreren.cpbase.authentication.bean.CourseClassBean;
import com.zenreren.cpbase.authentication.utils.ScopedStorageUtil;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.toclibrary.main.bean.ExamTypeBean;
import com.zenreren.znbkk.base.utils.ToastUtils;
import com.tencent.mmkv.MMKV;

import java.util.List;

import zenreren.com.learningbaselib.view.AIDaoConfig;

public class TocManager {

    /**
     * clear() does not reset these fields or courseClassStructList, so they keep their values
     * across calls to it.
     */
    public static ExamTypeBean currentExamTypeBean = null;
    public static String paperSearchUrl;
    public static long clickTime = 0;
    public static int nofityUnReadCount = 0; // 通知未读数
    public static int todoListCount = 0; // 待办列表数
    public static int messageCount = 0; // 消息列表数

    public static int noticeCount = 0; // 广播通知数


    public static List<CourseClassBean.CourseClassModel> courseClassStructList = null; // 缓存教学班组成

    /**
     * Only ScopedStorageUtil receives the Activity; the other libraries receive its Application.
     * The VIP flags are reset on every call, not only on the first.
     */
    public static void init(Activity activity) {
        ScopedStorageUtil.init(activity);
        ToastUtils.init(activity.getApplication());
        MMKV.initialize(activity.getApplication());

        VipManager.isVipOpened = false;
        VipManager.memberInfoBeanList = null;

        // 初始化数据库
        AIDaoConfig.initXUtilDb(activity.getApplication());
        // 初始化图片加载
        Fresco.initialize(activity.getApplication());
    }

    public static void clear() {
        // 初始化消息数量
        nofityUnReadCount = 0;
        todoListCount = 0;
        messageCount = 0;
        noticeCount = 0;

        // 初始化接口地址
        HttpConnectionConstants.overallScoreUrl = "http://192.168.3.158:8111/";
        HttpConnectionConstants.diagnoseURL = "http://192.168.3.158:8111/";
        HttpConnectionConstants.multimediaWebApiUrl = "http://192.168.3.158:8111/";
        HttpConnectionConstants.PublicLibUrl = "http://192.168.3.158:8111/";
        HttpConnectionConstants.vipUrl = "http://192.168.3.158:8111/";
        HttpConnectionConstants.messageUrl = "http://192.168.3.158:8111/";

        HttpConnectionConstants.P10Url = "http://192.168.3.158:8111/";
        HttpConnectionConstants.P41Url = "http://192.168.3.158:8111/";
        HttpConnectionConstants.P47Url = "http://192.168.3.158:8111/";

        HttpConnectionConstants.ListenTrainUrl = "http://192.168.3.158:8111/";
    }
}
