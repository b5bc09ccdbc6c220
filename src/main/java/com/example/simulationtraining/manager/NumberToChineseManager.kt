/*
 * Spells a non-negative Int in Chinese numerals by reading its decimal digits from lowest to
 * highest and prefixing each digit's character and place unit.
 */
package com.example.simulationtraining.manager

object NumberToChineseManager {

    /**
     * 阿拉伯数字转换为中文表示
     */
    fun convertToChinese(number: Int): String {
        val units = arrayOf("", "十", "百", "千") // 单位
        val digits = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九") // 数字
        val result = StringBuilder()

        if (number == 0) return "零"

        var num = number
        var unitIndex = 0

        while (num > 0) {
            val digit = num % 10
            if (digit != 0) {
                result.insert(0, digits[digit] + units[unitIndex])
            } else {
                // A zero adds one 零 only between non-zero digits. For example, 105 gives 五, then
                // 零五, then 一百零五, while 10 skips its zero, gives 一十 and is trimmed to 十.
                if (result.isNotEmpty() && result[0] != '零') {
                    result.insert(0, "零")
                }
            }
            num /= 10
            unitIndex++
        }
        val str = result.toString()
        // 十几只在开头省略“一”
        return if (str.startsWith("一十")) str.substring(1) else str
    }


}
