/*
 * Passes local files to other apps. share wraps an existing file in a FileProvider content URI and
 * opens a chooser. isSeven builds a URI for a file and, on Android 7.0 and later, adds read
 * permission to the caller's intent.
 */
package com.example.simulationtraining.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.content.FileProvider

import java.io.File

object ExportManager {


    fun share(context: Context, sharePath: String) {
        val targetFile = File(sharePath)
        if (!targetFile.exists()) {
            Log.e("Share", "File does not exist: $sharePath")
            return
        }

        val shareIntent = Intent(Intent.ACTION_SEND)
        // The authority is the package name plus ".provider". It must match a FileProvider the app
        // declares, or getUriForFile fails.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", targetFile)

        shareIntent.type = "application/octet-stream"
        shareIntent.putExtra(Intent.EXTRA_STREAM,uri)
        // The read grant lets the receiving app open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // 使用 resolveActivity 判断分享是否匹配应用
        if (shareIntent.resolveActivity(context.packageManager) == null) {
            Log.e("Share", "No app can handle sharing")
            return
        }

        context.startActivity(Intent.createChooser(shareIntent, "分享"))
    }

    fun isSeven(context: Context, file: File, intent: Intent): Uri {
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 通过FileProvider创建一个contentUri
            FileProvider.getUriForFile(
                context,
                "com.zenreren.aiLessonPreparatio.student.fileprovider",
                file
            )
        } else {
            Uri.fromFile(file)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return uri
    }
}
