/*
 * Maps an exam type code to a product type number by exact, case-sensitive match, so "H" gives 4.
 * Null, unknown or lower-case codes give 0, and no code maps to 10. getTargetName passes that
 * number to VipHelper.getLevelName.
 */
package com.example.memberVip.helper

/**
 * 考试类型代码（E/D/F/H/G/I/J/M/K/S）与会员产品类型、名称的对应
 */
object DataHelper {

    @JvmStatic
    fun getProductType(examTypeCode: String?): Int = when (examTypeCode) {
        "E" -> 1
        "D" -> 2
        "F" -> 3
        "H" -> 4
        "G" -> 5
        "I" -> 6
        "J" -> 7
        "M" -> 8
        "K" -> 9
        "S" -> 11
        else -> 0
    }

    @JvmStatic
    fun getTargetName(examTypeCode: String?): String = VipHelper.getLevelName(getProductType(examTypeCode))
}
