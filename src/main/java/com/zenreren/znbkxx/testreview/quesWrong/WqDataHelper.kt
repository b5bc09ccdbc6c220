/*
 * Decides whether the current user counts as a member from the VIP manager's switch and member
 * list, with a separate rule for grades containing "K".
 */
package com.zenreren.znbkxx.testreview.quesWrong

import com.example.memberVip.VipManager
import com.zenreren.cpbase.authentication.base.CurrentUser

object WqDataHelper {

    fun isMember(): Boolean{
        // When VIP is not opened or no list is loaded, everyone counts as a member.
        if (!VipManager.isVipOpened || VipManager.memberInfoBeanList == null) {
            return true
        }
        // Grades containing "K" take only the first entry's flag, skipping the any-entry check below.
        if (CurrentUser.GlobalGrade.contains("K")){
            return VipManager.memberInfoBeanList.firstOrNull()?.isMember ?: false
        }
        val memberList = VipManager.memberInfoBeanList
        // Any flagged entry is enough; an empty list returns false.
        for (memberInfoBean in memberList) {
            if (memberInfoBean.isMember) {
                return true
            }
        }
        return false
    }
}
