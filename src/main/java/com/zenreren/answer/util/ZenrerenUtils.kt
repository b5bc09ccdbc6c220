package com.zenreren.answer.util

import java.io.File

object ZenrerenUtils {
    /** The mean of a summed rate over count questions; 0 without questions. */
    @JvmStatic
    fun getCorrectRate(total: Double, count: Int): Double = if (count == 0) 0.0 else total / count

    /** The sum of a grade name's character codes, e.g. "B" gives "66", so grades compare as numbers. */
    @JvmStatic
    fun stringToAscii(s: String): String = s.sumOf { it.code }.toString()

    /** Deletes a directory with everything in it. */
    @JvmStatic
    fun deleteDir(path: String) {
        File(path).deleteRecursively()
    }
}
