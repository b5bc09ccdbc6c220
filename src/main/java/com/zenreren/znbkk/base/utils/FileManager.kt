package com.zenreren.znbkk.base.utils

import java.io.File

object FileManager {
    /** Deletes a file, or a directory with everything in it. */
    @JvmStatic
    fun DeleteFile(file: File) {
        file.deleteRecursively()
    }
}
