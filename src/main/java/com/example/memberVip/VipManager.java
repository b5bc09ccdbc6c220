/*
 * Holds process-wide VIP state in static fields that VipHelper writes after each membership fetch,
 * and opens the VIP purchase screen through VipPayForActivity's launcher with a caller-given
 * index.
 */
package com.example.memberVip;

import android.content.Context;

import com.example.memberVip.bean.MemberInfoBean;
import com.example.memberVip.ui.VipPayForActivity;

import java.util.List;

public class VipManager {

    public static boolean isNeedRefresh = false;

    public static List<MemberInfoBean> memberInfoBeanList;

    public static boolean isVipStateRefresh = false;

    public static boolean isVipOpened;

    public static long clickTime;

    public static void gotoVipMemberActivity(Context context, int index) {
        VipPayForActivity.launcher(context, index);
    }
}
