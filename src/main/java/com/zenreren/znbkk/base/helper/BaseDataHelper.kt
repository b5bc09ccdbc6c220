/*
 * Keeps two per-user exam type choices, one for sTraining and one for cognitive, in XSPUtils
 * storage. Each choice is stored under the current user's ID joined to a fixed suffix. When
 * nothing is stored, a read falls back to UserInfoBean.examTypeID. The properties forward to the
 * getter and setter methods, so both forms use the same keys. The object also maps exam type codes
 * to display names and builds the sTraining choice list, with the stored code marked as checked.
 */
package com.zenreren.znbkk.base.helper

import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.bean.CheckExamTypeBean
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.XSPUtils

object BaseDataHelper {

    interface CallBackListener {
        fun onChange()
    }

    /** The same stored choices in property form, for the callers that read them so. */
    var sTrainingExamTypeID: String
        @JvmName("sTrainingExamTypeIDValue") get() = getSTrainingExamTypeID()
        @JvmName("sTrainingExamTypeIDValue") set(value) = setSTrainingExamTypeID(value)

    var cognitiveExamTypeID: String
        @JvmName("cognitiveExamTypeIDValue") get() = getCognitiveExamTypeID()
        @JvmName("cognitiveExamTypeIDValue") set(value) = setCognitiveExamTypeID(value)

    fun setSTrainingExamTypeID(examTypeId: String) {
        // Keying by user ID keeps the choices of different users apart, so user "u1" writes to
        // "u1_sTraining_examType_id".
        XSPUtils.put(CurrentUser.UserID + "_sTraining_examType_id", examTypeId)
    }

    fun getSTrainingExamTypeID(): String {
        // The `as String` cast throws if the stored value, or the fallback, is not a non-null
        // String.
        return XSPUtils.get(
            CurrentUser.UserID + "_sTraining_examType_id",
            UserInfoBean.examTypeID
        ) as String
    }

    fun setCognitiveExamTypeID(examTypeId: String) {
        // This key is separate from the sTraining key, so the two choices change independently
        // even though both fall back to the same default.
        XSPUtils.put(CurrentUser.UserID + "_cognitive_examType_id", examTypeId)
    }

    fun getCognitiveExamTypeID(): String {
        return XSPUtils.get(
            CurrentUser.UserID + "_cognitive_examType_id",
            UserInfoBean.examTypeID
        ) as String
    }

    fun getExamTypeName(examTypeId: String): String {
        // Any code not listed, including an empty one, maps to "未知".
        return when (examTypeId) {
            "D" -> "高职英语B级"
            "E" -> "高职英语A级"
            "F" -> "大学英语四级"
            "G" -> "大学英语六级"
            "H" -> "英语专业四级"
            "I" -> "英语专业八级"
            "J" -> "考研英语一"
            "K" -> "雅思英语"
            "M" -> "考研英语二"
            "S" -> "专升本"
            else -> "未知"
        }
    }

    /**
     * 生成一个List<CheckExamTypeBean>
     */
    fun createSTrainingExamTypeBean(): MutableList<CheckExamTypeBean> {
        // The stored choice is read once, so every checked flag is compared against the same
        // value. At most one entry is checked, and none is checked when the stored code matches no
        // listed entry.
        val sTrainingExamTypeID = getSTrainingExamTypeID()
        val list: MutableList<CheckExamTypeBean> = java.util.ArrayList()
        val examTypeBean1 = CheckExamTypeBean("高职英语B级", "D", sTrainingExamTypeID == "D")
        val examTypeBean2 = CheckExamTypeBean("高职英语A级", "E", sTrainingExamTypeID == "E")
        val examTypeBean3 = CheckExamTypeBean("专升本", "S", sTrainingExamTypeID == "S")
        val examTypeBean4 = CheckExamTypeBean("大学英语四级", "F", sTrainingExamTypeID == "F")
        val examTypeBean5 = CheckExamTypeBean("大学英语六级", "G", sTrainingExamTypeID == "G")
        val examTypeBean6 = CheckExamTypeBean("英语专业四级", "H", sTrainingExamTypeID == "H")
        val examTypeBean7 = CheckExamTypeBean("英语专业八级", "I", sTrainingExamTypeID == "I")
        val examTypeBean8 = CheckExamTypeBean("考研英语一", "J", sTrainingExamTypeID == "J")
        val examTypeBean9 = CheckExamTypeBean("考研英语二", "M", sTrainingExamTypeID == "M")
        list.add(examTypeBean1)
        list.add(examTypeBean2)
        // The "S" entry is always built but is added only when zsbIsCanMakePaper is true. The list
        // then has 9 entries ordered D, E, S, F, G, H, I, J, M, or 8 entries without S. If S is
        // the stored choice and the flag is false, no entry is checked.
        if (UserInfoBean.zsbIsCanMakePaper) list.add(examTypeBean3)
        list.add(examTypeBean4)
        list.add(examTypeBean5)
        list.add(examTypeBean6)
        list.add(examTypeBean7)
        list.add(examTypeBean8)
        list.add(examTypeBean9)
        return list
    }


}
