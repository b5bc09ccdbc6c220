/*
 * Holds an application context set by init, two fixed document URLs, and the external-storage
 * directory on which Installation builds its ID file path.
 */
package com.zenreren.cpbase.authentication.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 兼容android 10 沙盒路径
 */
public class ScopedStorageUtil {
    private static Context sContext;

    //app 服务协议地址
    public static String service_html = "https://storage.example/MobileApp/new_app_servicefiles/terms_of_service_kf.html";
    //app 隐私政策界面
    public static String privacy_html = "https://storage.example/MobileApp/new_app_servicefiles/privacy_kf.html";


    /**
     * 初始添加 context
     */
    public static void init(Context context) {
        sContext = context;
    }

    /**
     * 获取兼容版路径
     */
    public static File getExternalStorageDirectory() {
        // The path is fixed under one package's Android/data folder. File drops the trailing
        // slash, so callers add their own separator.
        return new File(Environment.getExternalStorageDirectory() + "/Android/data/com.zenreren.aiLessonPreparatio.toc/zenreren_login/");
    }
}
