/*
 * Base screen for the app's activities: it finishes at once, before any setup, when
 * ProEngInfoManager.context is null. Otherwise onCreate plays the slide-in animation and runs
 * setUpView, which can make the status bar transparent, locks portrait, registers the activity
 * with ActivityCollectorUtils, pads the toolbar and wires its title and navigation. finish plays
 * the reverse slide, and onPause unregisters the activity only once it is finishing.
 */
package com.zenreren.proengtrain.ui.base

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar

import com.vellavex.x.mvvm_lib.base.view.activity.BaseActivity
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.manager.ProEngInfoManager

import zenreren.com.learningbaselib.utils.ActivityCollectorUtils
import zenreren.com.learningbaselib.utils.ToolsUtils

abstract class BaseProEngActivity(
    @LayoutRes
    layoutId: Int
) : BaseActivity(layoutId) {

    /**
     * Subclasses override this to set the toolbar title; a null result is shown as empty text.
     */
    protected open fun getToolbarTitle(): String? = ""

    /**
     * Read once in setUpView during onCreate, so changing it later has no effect on the status
     * bar.
     */
    protected open var isTransparentStatusBar = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 判断静态数据是否存在
        if (ProEngInfoManager.context == null) {
            // Returning here skips the animation, setUpView and registration with
            // ActivityCollectorUtils.
            finish()
            return
        }
        overridePendingTransition(R.anim.translation_right_in, R.anim.translation_left_out)
        setUpView()
    }

    override fun onPause() {
        super.onPause()
        // An activity that is only paused, for example because another screen covers it, stays
        // registered.
        if (isFinishing) {
            ActivityCollectorUtils.removeActivity(this)
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so that this exit animation, the reverse of the pair set in
        // onCreate, replaces the default one.
        overridePendingTransition(R.anim.translation_left_in, R.anim.translation_right_out)
    }

    private fun setUpView() {
        if (isTransparentStatusBar)
            setStatusBarColor(this)
        // 设置为竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // 添加Activity到堆栈中
        ActivityCollectorUtils.addActivity(this)

        // Layouts without mToolbar or mToolbarTitle simply skip the padding, listener and title.
        val mainToolbar = findViewById<Toolbar>(R.id.mToolbar)
        mainToolbar?.let {
            // The toolbar is pushed down by the status bar height so its content is not drawn
            // beneath the status bar.
            it.setPadding(
                it.paddingLeft,
                it.paddingTop + ToolsUtils.getStatusHeight(this),
                it.paddingRight,
                it.paddingBottom
            )
            it.setNavigationOnClickListener {
                finish()
            }
        }
        val mainToolbarTitle = findViewById<TextView>(R.id.mToolbarTitle)
        mainToolbarTitle?.text = getToolbarTitle() ?: ""
    }

    private fun setStatusBarColor(activity: Activity) {
        val window = activity.window
        val decorView = window.decorView as ViewGroup
        // These flags let the content extend under the status bar, which is why setUpView pushes
        // the toolbar down.
        val option: Int = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = option
        // The window must draw the system bar background itself for the statusBarColor assignment
        // to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }
}
