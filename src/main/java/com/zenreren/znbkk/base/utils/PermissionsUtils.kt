/*
 * Checks runtime permissions and requests only the ones that are missing.
 */
package com.zenreren.znbkk.base.utils

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionsUtils {
    /**
     * onRequestPermissionsResult receives this code; onGranted is not called after that request.
     */
    const val REQUEST_CODE = 1001

    /** Runs onGranted when every permission is held; otherwise asks for the missing ones. */
    @JvmStatic
    fun checkPermissions(activity: Activity, permissions: List<String>, onGranted: () -> Unit) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        // An empty list counts as all held, so onGranted runs at once.
        if (missing.isEmpty()) onGranted() else ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
    }
}
