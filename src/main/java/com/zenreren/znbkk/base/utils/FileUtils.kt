/*
 * Deletes one file if it exists; a non-empty directory stays.
 */
package com.zenreren.znbkk.base.utils

import java.io.File

object FileUtils {
    @JvmStatic
    fun deleteLocalFile(file: File) {
        if (file.exists()) file.delete()
    }
}
