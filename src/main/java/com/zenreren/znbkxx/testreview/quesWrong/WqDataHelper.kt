package com.zenreren.znbkxx.testreview.quesWrong

import com.example.memberVip.VipManager
import com.zenreren.cpbase.authentication.base.CurrentUser

object WqDataHelper {

    fun isMember(): Boolean{
        // Grades containing "K" take only the first entry's flag, skipping the VIP and any-entry
        // checks below.
        if (CurrentUser.GlobalGrade.contains("K")){
            return VipManager.memberInfoBeanList[0].isMember
        }
        // VIP switched off or no list counts as a member.
        if (!VipManager.isVipOpened || VipManager.memberInfoBeanList == null) {
            return true
        }
        val memberList = VipManager.memberInfoBeanList
        // One member entry is enough; an empty list gives false.
        for (memberInfoBean in memberList) {
            if (memberInfoBean.isMember) {
                return true
            }
        }
        return false
    }
}
