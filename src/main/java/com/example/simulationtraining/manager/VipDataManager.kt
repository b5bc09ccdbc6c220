/*
 * Derives VIP membership and exam-specific product labels from the current training exam type. The
 * exam type read from BaseDataHelper maps to a product code, name and short name, and the code
 * selects the matching entry in VipManager.memberInfoBeanList. Every property is recomputed on
 * each read, so nothing is cached here.
 */
package com.example.simulationtraining.manager

import com.example.memberVip.VipManager
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.helper.BaseDataHelper

object VipDataManager {

    /**
     * 判断是会员
     *
     * @return True.是会员 False.不是会员
     */
    val isMember: Boolean get() {
        // 是否K系统
        if(CurrentUser.GlobalGrade.contains("K")){
           // Only the first list entry is used when the global grade contains "K", whatever the
           // product type, so the list must hold at least one entry.
           return VipManager.memberInfoBeanList[0].isMember
        }
        // When VIP is not opened, every user counts as a member.
        return if (VipManager.isVipOpened && null != VipManager.memberInfoBeanList) {
            for (infoBean in VipManager.memberInfoBeanList) {
                // The first entry whose productType matches wins; later duplicates are ignored.
                if (infoBean.productType == productType) {
                    return infoBean.isMember
                }
            }
            // No entry for the current product means not a member.
            false
        } else {
            true
        }
    }

    /**
     * 会员到期时间
     */
    fun expirationTime(): String {
        for (infoBean in VipManager.memberInfoBeanList) {
            // For example, exam type "G" maps to productType 5, so the entry with productType 5
            // supplies the date.
            if (infoBean.productType == productType) {
                return infoBean.expirationTime
            }
        }
        // An empty string is returned when no entry matches.
        return ""
    }

    /**
     * This is read anew on every access, so productType, productName and cutName follow changes to
     * the exam type.
     */
    val examType: String
        get() = BaseDataHelper.getSTrainingExamTypeID()


    /**
     * 产品类型
     */
    val productType: Int
        get() = when (examType) {
            "E" -> //   高职英语A级
                1
            "D" -> //   高职英语B级
                2
            "F" -> //   大学英语四级
                3
            "G" -> //   大学英语六级
                5
            "H" -> //   英语专业四级
                4
            "I" -> //   英语专业八级
                6
            "J" -> //   考研英语一
                7
            "M" -> //   考研英语二
                8
            "K" -> //   雅思
                9
            "S" ->
                11
            else -> 0
        }

    /**
     * 产品名称
     */
    val productName: String
        get() = when (examType) {
            "M" -> "考研英语二"
            "K" -> "雅思英语"
            "D" -> "高职英语B级"
            "G" -> "大学英语六级"
            "E" -> "高职英语A级"
            "I" -> "英语专业八级"
            "J" -> "考研英语一"
            "S" -> "专升本"
            "H" -> "英语专业四级"
            "F" -> "大学英语四级"
            else -> "未知"
        }

    /**
     * 简称
     */
    val cutName: String
        get() = when (examType) {
            "E", "D" -> "高职"
            "F" -> "四级"
            "G" -> "六级"
            "H" -> "专四"
            "M", "J" -> "考研"
            "I" -> "专八"
            "K" -> "雅思"
            "S" -> "专升本"
            else -> "未知"
        }


}
