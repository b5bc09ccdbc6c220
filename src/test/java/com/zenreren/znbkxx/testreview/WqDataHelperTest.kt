/*
 * One plain JUnit test of WqDataHelper.isMember, driven only through the static CurrentUser and
 * VipManager fields it sets. The VIP switch is on, and the membership list is tried first as null
 * and then as empty.
 */
package com.zenreren.znbkxx.testreview

import com.example.memberVip.VipManager
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkxx.testreview.quesWrong.WqDataHelper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The wrong-question export's membership check for a middle-school ("K") student. */
class WqDataHelperTest {

    @Test
    fun middleSchoolStudentWithoutLoadedMembershipIsNotRefusedByACrash() {
        CurrentUser.GlobalGrade = "K10"
        VipManager.isVipOpened = true
        // The test expects a list that has not been loaded (null) to count as a member, while an
        // empty loaded list does not.
        VipManager.memberInfoBeanList = null
        assertTrue(WqDataHelper.isMember())
        VipManager.memberInfoBeanList = mutableListOf()
        assertFalse(WqDataHelper.isMember())
    }
}
