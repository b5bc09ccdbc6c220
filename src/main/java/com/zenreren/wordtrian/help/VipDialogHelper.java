/*
 * Shows a confirm dialog asking the user to open the membership, naming the stage when one is
 * given, and on confirm opens the membership screen for the given product type. A static timestamp
 * drops any call within 500 ms of the last dialog that was shown.
 */
package com.zenreren.wordtrian.help;

import android.content.Context;
import android.text.TextUtils;

import com.example.memberVip.VipManager;
import com.zenreren.answer.helper.ConfirmDialogHelper;

/**
 * 会员帮助类
 */
public class VipDialogHelper {

    private static long time;

    public static void showVipConfirmDialog(Context mContext, int productType, String stage) {
        // 防止短时间内重复弹出
        if (System.currentTimeMillis() - time < 500) {
            return;
        }

        // Only shown dialogs move the timestamp, so calls at 1000, 1300 and 1600 ms show the first
        // and third.
        time = System.currentTimeMillis();
        ConfirmDialogHelper.showConfirmDialog(mContext, "提示", "请先开通“小鸽AI会员”，即可解锁"
                + (TextUtils.isEmpty(stage) ? "" : stage) + "阶段的生词训练。", "开通", "取消", new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onSure() {
                super.onSure();
                VipManager.gotoVipMemberActivity(mContext, productType);
            }
        });
    }
}
