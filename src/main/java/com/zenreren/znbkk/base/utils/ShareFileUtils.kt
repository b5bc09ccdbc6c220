/*
 * Shares a local file through a FileProvider and the system chooser.
 */
package com.zenreren.znbkk.base.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

object ShareFileUtils {
    /** Offers the file at path to the apps that can take it. */
    @JvmStatic
    fun shareFile(context: Context, path: String) {
        // The authority is the package name plus ".provider"; getUriForFile throws for a path
        // outside the provider's roots.
        val intent = Intent(Intent.ACTION_SEND)
            .setType("*/*")
            .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "${context.packageName}.provider", File(path)))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // NEW_TASK lets a non-activity Context start the chooser.
        context.startActivity(Intent.createChooser(intent, "分享文件").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
