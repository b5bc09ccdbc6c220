/*
 * Checks ConfirmDialogHelper's confirm dialog inside a bare AppCompatActivity. It checks that the
 * texts land in tv_content, tv_sure and tv_cancel, and that the sure button dismisses the dialog
 * and fires only onSure. It also checks that the dialog from the shorter overload stays up on
 * back.
 */
package com.zenreren.answer

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenreren.answer.helper.ConfirmDialogHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ConfirmDialogHelperTest {

    @Test
    fun sureButtonClosesTheDialogAndCallsOnSureOnly() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val dialog = ConfirmDialogHelper.showConfirmDialog(activity, 2, "温馨提示", "开通会员后可继续训练", "去开通", "取消",
            object : ConfirmDialogHelper.ConfirCallBack() {
                override fun onSure() { calls.add("sure") }
                override fun onCancel() { calls.add("cancel") }
            })

        assertEquals("开通会员后可继续训练", dialog.findViewById<TextView>(R.id.tv_content)!!.text.toString())
        assertEquals("去开通", dialog.findViewById<TextView>(R.id.tv_sure)!!.text.toString())
        assertEquals("取消", dialog.findViewById<TextView>(R.id.tv_cancel)!!.text.toString())
        // a tap within 200 ms of the last accepted one (another test's, maybe) is ignored
        Thread.sleep(250)
        dialog.findViewById<View>(R.id.tv_sure)!!.performClick()
        // Runs work posted to the main looper, so the dismissal and the callback have happened
        // before the asserts.
        ShadowLooper.idleMainLooper()

        assertFalse(dialog.isShowing)
        // The single entry shows onCancel never ran alongside onSure.
        assertEquals(listOf("sure"), calls)
    }

    @Test
    fun dialogThatCannotBeDismissedIgnoresBack() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = ConfirmDialogHelper.showConfirmDialog(activity, "确定退出训练吗？", "退出", "继续",
            object : ConfirmDialogHelper.ConfirCallBack() {})

        dialog.onBackPressed()

        assertEquals(true, dialog.isShowing)
    }
}
