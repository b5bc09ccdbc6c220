/*
 * Shows one of four states over a root view: the main content, or a loading, error or empty layout
 * inside a state container. Each of the last three is inflated from a ViewStub on its first
 * switch. Every switch2* method shows the container, hides the other cached layouts and, while the
 * stub still exists, inflates it and caches the result. Tapping the error layout calls
 * switch2Loading, which emits to a BehaviorSubject that callers read through observeLoading to
 * restart work. switch2Success hides every state view, optionally animated, and reveals the
 * content view.
 */
package com.vellavex.x.mvvm_lib.helper

import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.WebResourceError
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.net.SocketException
import java.net.SocketTimeoutException

/**
 * 在内容、加载、错误、空布局之间切换的状态辅助类。
 * [androidx.lifecycle.OnLifecycleEvent]注释的方法会在生命周期对应事件时回调
 */
open class BaseViewStateHelper(
    lifecycleOwner: LifecycleOwner? = null,
    private val rootView: View,
    private val openTransitionAnimation: Boolean = false, //是否启用AutoTransition缓冲动画
    private val mainContentView: View? = null, //实际的内容区域
    private val vsContentId: Int? = null, //实际内容区域viewStub的ID
    private val stateRootViewId: Int, //状态区域的根布局ID
    private val vsLoadingId: Int, //加载区域的viewStubID
    private val loadingLayoutId: Int, //加载区域的ID
    private val vsErrorId: Int, //错误区域的viewStubID
    private val errorLayoutId: Int, //错误区域的ID
    private val errorDescriptionTvId: Int, //错误提示的Id
    private val vsEmptyId: Int,
    private val emptyLayoutId: Int,
    private val emptyDescriptionTvId: Int,
    private val backgroundId: Int? = null //背景资源ID(一般用于状态区域，防止直接看到后面的内容)
) : LifecycleObserver {
    //region 一些变量
    private var mErrorLayout: View? = null
    /**
     * Null until the matching stub is inflated, so on a first switch the visibility changes on
     * these fields do nothing.
     */
    private var mLoadingLayout: View? = null
    private var mEmptyLayout: View? = null

    /**
     * A BehaviorSubject replays its latest emission, so a subscriber that attaches after a retry
     * still receives it.
     */
    private val mLoadingBehavior: BehaviorSubject<Unit> = BehaviorSubject.create()

    val errorNetWork = "网络异常，请检测网络"
    var errorOther = "系统出了点小问题，请联系老师"
    /**
     * Read only when the error stub is first inflated and the click listener is attached; changing
     * it afterwards does not affect an existing error layout.
     */
    var enableRetry = true
    //endregion

    init {
        // Registering here makes endTransition run on ON_DESTROY; without an owner it is never
        // called automatically.
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    //region Provider and Creator
    private val stateRootView: View?
        get() {
            // Looked up on every access rather than cached, so it reflects the current view
            // hierarchy.
            return rootView.findViewById(stateRootViewId)
        }

    private val contentViewStub: ViewStub?
        get() {
            return if (vsContentId == null) {
                null
            } else rootView.findViewById(vsContentId)
        }

    private val loadingViewStub: ViewStub?
        get() {
            // An inflated ViewStub removes itself from the hierarchy, so after the first inflate
            // this lookup returns null and the switch methods stop at their null check.
            return rootView.findViewById(vsLoadingId)
        }

    private val errorViewStub: ViewStub?
        get() {
            return rootView.findViewById(vsErrorId)
        }

    private val emptyViewStub: ViewStub?
        get() {
            return rootView.findViewById(vsEmptyId)
        }

    private val mTvErrorDescription: TextView?
        get() {
            // as? yields null when the id refers to a view that is not a TextView, so the text
            // update is skipped instead of throwing.
            return rootView.findViewById<View>(errorDescriptionTvId) as? TextView
        }
    //endregion

    //region Public Func
    /**
     * 当前是否处于加载数据状态
     */
    fun isLoading(): Boolean {
        // Returns false until the loading stub has been inflated, because mLoadingLayout is still
        // null.
        return stateRootView?.visibility == View.VISIBLE && mLoadingLayout?.visibility == View.VISIBLE
    }

    /**
     * 初始化首次显示的内容布局，[switch2Success]
     */
    fun initContent() {
        // Does nothing when vsContentId is null.
        contentViewStub?.inflate()
    }

    fun switch2error(throwable: Throwable? = null, webResourceError: WebResourceError? = null) {
        // If the error is already showing, only the message is refreshed and the views are left as
        // they are.
        if (stateRootView?.visibility == View.VISIBLE && mErrorLayout?.visibility == View.VISIBLE) {
            this.mTvErrorDescription?.let { it.text = getDescriptionByError(throwable, webResourceError) }
            return
        }
        Logger.e("switch2error")
        stateRootView?.visibility = View.VISIBLE
        mLoadingLayout?.visibility = View.GONE
        mEmptyLayout?.visibility = View.GONE
        mErrorLayout?.visibility = View.VISIBLE

        // On a first call the description view may not exist yet, so the text is set again after
        // inflating.
        this.mTvErrorDescription?.let { it.text = getDescriptionByError(throwable, webResourceError) }
        errorViewStub ?: return
        errorViewStub?.inflate()
        // Cached so that later switches toggle this layout directly instead of going through the
        // stub.
        mErrorLayout = rootView.findViewById(errorLayoutId)
        if (enableRetry && mErrorLayout != null) {
            mErrorLayout!!.setOnClickListener {
                Logger.e("mErrorLayout.OnClick")
                switch2Loading()
            }
        }
        backgroundId?.let { resId -> mErrorLayout?.setBackgroundResource(resId) }

        this.mTvErrorDescription?.let { it.text = getDescriptionByError(throwable, webResourceError) }
    }

    /**
     * @param emit whether to notify [observeLoading] subscribers; pass false when called from such a subscriber
     */
    fun switch2Loading(emit: Boolean = true) {
        // Returning before the emit means repeated calls while loading notify subscribers only
        // once.
        if (stateRootView?.visibility == View.VISIBLE && mLoadingLayout?.visibility == View.VISIBLE) {
            return
        }
        Logger.e("switch2Loading")
        if (emit) {
            // Emitted before the views change, so a subscriber calling back into this method would
            // pass the guard above; such callers pass emit = false.
            mLoadingBehavior.onNext(Unit)
        }
        stateRootView?.visibility = View.VISIBLE
        mErrorLayout?.visibility = View.GONE
        mEmptyLayout?.visibility = View.GONE
        // Unlike the error and empty switches, loading also hides the main content view.
        mainContentView?.visibility = View.GONE
        mLoadingLayout?.visibility = View.VISIBLE

        loadingViewStub ?: return
        loadingViewStub?.inflate()
        mLoadingLayout = rootView.findViewById(loadingLayoutId)
        backgroundId?.let { resId -> mLoadingLayout?.setBackgroundResource(resId) }
    }

    fun switch2Empty() {
        if (stateRootView?.visibility == View.VISIBLE && mEmptyLayout?.visibility == View.VISIBLE) {
            return
        }
        Logger.e("switch2Empty")
        stateRootView?.visibility = View.VISIBLE
        mErrorLayout?.visibility = View.GONE
        mLoadingLayout?.visibility = View.GONE
        mEmptyLayout?.visibility = View.VISIBLE
        emptyViewStub ?: return
        emptyViewStub?.inflate()
        mEmptyLayout = rootView.findViewById(emptyLayoutId)
        backgroundId?.let { resId -> mEmptyLayout?.setBackgroundResource(resId) }
    }

    fun switch2Success() {
        // a missing view counts as already hidden
        if ((stateRootView?.visibility ?: View.GONE) == View.GONE &&
            (mErrorLayout?.visibility ?: View.GONE) == View.GONE &&
            (mLoadingLayout?.visibility ?: View.GONE) == View.GONE &&
            (mEmptyLayout?.visibility ?: View.GONE) == View.GONE
        ) {
            return
        }
        // Must run before the visibility changes so that TransitionManager captures the starting
        // layout and animates to the new one.
        checkDelayedTransition()
        stateRootView?.visibility = View.GONE
        mErrorLayout?.visibility = View.GONE
        mLoadingLayout?.visibility = View.GONE
        mEmptyLayout?.visibility = View.GONE
        mainContentView?.visibility = View.VISIBLE
    }

    fun observeLoading(): Observable<Unit> {
        // hide() keeps subscribers from casting back to the subject and emitting on it themselves.
        return mLoadingBehavior.hide();
    }
    //endregion

    //region Method about transition anima
    private var mDefaultTransition: Transition? = null

    private fun checkDelayedTransition() {
        if (openTransitionAnimation && rootView is ViewGroup) {
            // Created once and reused, with its duration set to DURATION_TRANSITION milliseconds
            // (300).
            if (mDefaultTransition == null) {
                mDefaultTransition = AutoTransition()

                Logger.e("默认时长：" + mDefaultTransition!!.duration)
                mDefaultTransition!!.setDuration(
                    DURATION_TRANSITION.toLong())
            }
            TransitionManager.beginDelayedTransition(
                rootView as ViewGroup,
                mDefaultTransition
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun endTransition() {
        if (openTransitionAnimation && rootView is ViewGroup) {
            // Moves any running transition to its end state so that it stops animating views once
            // the owner is destroyed.
            TransitionManager.endTransitions(rootView)
        }
    }
    //endregion

    open fun getDescriptionByError(throwable: Throwable?, webResourceError: WebResourceError? = null): String {
        // For example, a SocketTimeoutException gives errorNetWork and an IllegalStateException
        // gives errorOther; when both arguments are given, the throwable decides.
        return if (throwable != null) {
            if (throwable is SocketException || throwable is SocketTimeoutException) {
                errorNetWork
            } else {
                errorOther
            }
        } else if (webResourceError != null) {
            // The listed codes map to the network message; every other code maps to errorOther.
            when (webResourceError.errorCode) {
                -8, -7, -6, -2 -> errorNetWork
                else -> errorOther
            }
        } else {
            // With neither argument, as in a bare switch2error(), the network message is shown.
            errorNetWork
        }
    }

    companion object {
        const val DURATION_TRANSITION = 300
    }
}
