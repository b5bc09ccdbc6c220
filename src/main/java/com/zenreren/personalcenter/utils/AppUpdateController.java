/*
 * Requests the update info for this application id from the public-lib server. When the reported
 * version code is above the installed one, it shows a dialog with the new version name and
 * description. The request uses NetworkTransformer's schedulers and is tied to the owner's
 * lifecycle through RxLife. Errors are ignored, so a failed request shows nothing.
 */
package com.zenreren.personalcenter.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.zenreren.aiLessonPreparatio.toc.BuildConfig;
import com.zenreren.personalcenter.api.PersonalCenterApi;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * Asks the server for the newest app version and tells the user when theirs is older.
 */
public class AppUpdateController {

    public void getMobileUpdateInfo(Activity activity, LifecycleOwner owner) {
        Network.getJsonData(PersonalCenterApi.class, HttpConnectionConstants.PublicLibUrl)
                .getMobileUpdateInfo(BuildConfig.APPLICATION_ID)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(owner))
                .subscribe(r -> {
                    // Only a strictly newer version counts: server 12 against an installed 12
                    // shows nothing. The finishing check avoids showing a dialog on a closing
                    // activity, which can throw.
                    if (r.getData() != null && r.getData().getVersionCode() > BuildConfig.VERSION_CODE && !activity.isFinishing()) {
                        // The only button has a null listener, so pressing it just dismisses the
                        // dialog.
                        new AlertDialog.Builder(activity).setTitle("发现新版本 " + r.getData().getVersionName())
                                .setMessage(r.getData().getDescription()).setPositiveButton("知道了", null).show();
                    }
                }, e -> {
                });
    }

    public static class UpdateInfo {
        private int VersionCode;
        private String VersionName, Description;

        public int getVersionCode() {
            return VersionCode;
        }

        public String getVersionName() {
            return VersionName;
        }

        public String getDescription() {
            return Description;
        }
    }
}
