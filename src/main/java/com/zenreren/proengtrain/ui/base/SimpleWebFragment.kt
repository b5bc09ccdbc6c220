/*
 * Fragment that shows the URL from its arguments in a WebView it creates at runtime.
 * onActivityCreated sizes a spacer view according to the toolbar flags, puts ProViewStateHelper
 * into the loading state and reloads the page whenever that helper emits. It then builds the
 * WebView with JavaScript on and no cache, loads the URL and attaches mWebViewClient. The client
 * moves the helper to success shortly after a page finishes, or to error when the main frame
 * fails, and routes non-web URLs to the system. onDestroyView blanks and destroys the WebView, and
 * swallowBackPress lets the host send back presses into web history first.
 */
package com.zenreren.proengtrain.ui.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams

import com.vellavex.x.mvvm_lib.bindinglib.delegate.FragmentBindingDelegate
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.databinding.FragmentSimpleWebBinding
import com.zenreren.proengtrain.helper.ProViewStateHelper
import com.uber.autodispose.AutoDispose

import io.reactivex.Observable

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

open class SimpleWebFragment : BaseProEngFragment(R.layout.fragment_simple_web) {

    protected val viewBinding by FragmentBindingDelegate(this, FragmentSimpleWebBinding::class.java)

    /**
     * The base class shows a null title as empty text.
     */
    override fun getToolbarTitle() = arguments?.getString(EXTRA_TITLE)
    /**
     * With no arguments or no such key, the toolbar counts as visible.
     */
    protected open val mToolbarVisible by lazy { arguments?.getBoolean(EXTRA_TOOLBAR_VISIBLE, true) ?: true }
    protected open val mToolbarTransparent by lazy { arguments?.getBoolean(EXTRA_TOOLBAR_TRANSPARENT, false) ?: false }

    /**
     * Subclasses may supply another client; it is attached to the WebView right after loadUrl is
     * called.
     */
    protected open val mWebViewClient: WebViewClient = SimpleWebViewClient()
    /**
     * A null or blank URL means no WebView is created, and the page stays in the loading state.
     */
    protected open val mWebUrl by lazy { arguments?.getString(EXTRA_URL) }
    protected lateinit var mViewStateHelper: ProViewStateHelper
    protected var mWebView: WebView? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With a hidden toolbar, the spacer takes the toolbar's top padding, which the base class
        // already raised by the status bar height, so the page still starts below the status bar.
        if (!mToolbarVisible) {
            viewBinding.mViewPadding.updateLayoutParams<ViewGroup.LayoutParams> {
                height = viewBinding.includeToolbar.mToolbar.paddingTop
            }
        } else if (!mToolbarTransparent) {
            // The toolbar's height is known only after layout, so the spacer is sized in a posted
            // block; a transparent toolbar leaves the spacer alone and the page shows through
            // behind it.
            viewBinding.includeToolbar.mToolbar.post {
                viewBinding.mViewPadding.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = viewBinding.includeToolbar.mToolbar.height
                }
            }
        }
        mViewStateHelper = ProViewStateHelper(
            mRootView = mRootView!!,
            dataBindAuto = true
        )
        // Set before loading; the client later switches to success only while this loading state
        // is still active.
        mViewStateHelper.switch2Loading(false)
        mViewStateHelper.observeLoading().observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(getScopeProvider()))
            .subscribe {
                // Each emission reloads the current page, or does nothing while no WebView exists;
                // AutoDispose ends the subscription with the fragment's scope.
                mWebView?.reload()
            }

        if (!mWebUrl.isNullOrBlank()) {
            mRootView?.findViewById<FrameLayout>(R.id.mWebLayout)?.apply {
                val mLayoutParams: FrameLayout.LayoutParams =
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                // Built from the application context, so the WebView holds no reference to the
                // hosting activity.
                val mWebView2 = WebView(requireActivity().applicationContext)
                mWebView = mWebView2
                mWebView2.requestFocusFromTouch()
                mWebView2.layoutParams = mLayoutParams
                addView(mWebView2)
                val mWebSettings = mWebView2.settings
                mWebSettings.setJavaScriptEnabled(true)
                // Every load goes to the network instead of the cache.
                mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
                mWebView2.loadUrl(mWebUrl!!)
                mWebView2.webViewClient = mWebViewClient
            }
        }
    }

    override fun onDestroyView() {
        mWebView?.let {
            // Loads an empty page to stop the current content, then detaches the WebView from its
            // parent before destroy is called.
            it.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            it.clearHistory()
            (it.parent as? ViewGroup)?.apply {
                removeView(mWebView)
            }
            it.destroy()
        }
        super.onDestroyView()
    }

    // 吞噬back事件
    fun swallowBackPress(): Boolean {
        // Returns true when it used the back press to step back in web history, and false when
        // there is no WebView or no history, so the caller handles back itself.
        val mWebView2 = mWebView ?: return false
        if (mWebView2.canGoBack()) {
            mWebView2.goBack()
            return true
        }
        return false
    }

    /**
     * Only a URL containing both "wifi" and "url=" is rewritten: the text after the first "url="
     * up to the next "&" is decoded and returned. For example, "x/wifi?url=a%2Fb&c=1" gives "a/b";
     * any other URL is returned unchanged.
     */
    private fun processUrl(url: String): String {
        var urlMine = url
        val controlStr = "wifi"
        val paramsStr = "url="
        if (urlMine.contains(controlStr) && urlMine.contains(paramsStr)) {
            val startIndex: Int = urlMine.indexOf(paramsStr)
            var params = urlMine.substring(startIndex + paramsStr.length)
            //获取参数,判断是否有拼接字符
            val endIndex: Int = if (params.contains("&")) params.indexOf("&") else params.length
            params = params.substring(0, endIndex)
            try {
                params = URLDecoder.decode(params, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            urlMine = params
        }
        return urlMine
    }

    open inner class SimpleWebViewClient : WebViewClient() {
        /**
         * Subclasses set this to false to leave the switch to success to themselves.
         */
        protected open val autoSuccess = true

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.e("eeee", "${autoSuccess}onPageFinished:" + url)
            if (autoSuccess) {
                // Waits 100 ms, then works on the UI thread; the isLoading check makes later page
                // finishes do nothing once the page has left the loading state.
                Observable.timer(100, TimeUnit.MILLISECONDS)
                    .observeOn(RxSchedulers.ui)
                    .`as`(AutoDispose.autoDisposable(getScopeProvider()))
                    .subscribe {
                        if (mViewStateHelper.isLoading()) {
                            mViewStateHelper.switch2Success()
                            // Toolbar visibility is applied only at this point, so the toolbar's
                            // final look appears together with the loaded page.
                            viewBinding.includeToolbar.mToolbar.visibility =
                                if (mToolbarVisible) View.VISIBLE else View.GONE
                            if (mToolbarTransparent) {
                                // A transparent toolbar also loses its title text, leaving only
                                // the navigation icon over the page.
                                viewBinding.includeToolbar.mToolbar.background = ColorDrawable(Color.TRANSPARENT)
                                viewBinding.includeToolbar.mToolbarTitle.text = ""
                            }
                        }
                    }
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            Log.e("eeee", "onReceivedError")
            // Only an error of the page itself switches it to the error state; a failed image or
            // other subresource leaves it as it is.
            if (request?.isForMainFrame == true) mViewStateHelper.switch2error(webResourceError = error)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Log.e("eeee", "shouldOverrideUrlLoading,url:$url")
            if (url.isNullOrEmpty()) {
                return false
            }
            // A null or empty URL, or one that processUrl leaves as it is, falls back to default
            // handling, so redirects add no history of their own; a rewritten URL is loaded in this
            // same WebView and true is returned. A URL that is not http or https (tel:, mailto:,
            // an app's scheme) cannot load here and goes to the system.
            val shouldUrl = processUrl(url)
            if (!URLUtil.isNetworkUrl(shouldUrl)) {
                try {
                    // True is returned even when no activity is attached or no app handles the
                    // scheme, so the WebView never tries to load such a URL itself.
                    activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(shouldUrl)))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                return true
            }
            if (shouldUrl == url) {
                return false
            }
            //正常加载
            shouldUrl?.let { view!!.loadUrl(it) }
            //如果使用默认的mWebView.loadUrl(url);系统会去处理重定向请求，需要设置
            // mWebView.setWebViewClient(new WebViewClient()),如果重定向的地址需要做处理（例如替换重定向地址的部分内容），则需要自己处理
            return true
        }
    }

    companion object {
        const val EXTRA_URL = "extra_url"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_TOOLBAR_VISIBLE = "toolbar_visible"
        const val EXTRA_TOOLBAR_TRANSPARENT = "toolbar_transparent"

        /**
         * Packs the four values into arguments, which the lazy fields read back; by default the
         * toolbar is shown and opaque.
         */
        fun newInstance(
            title: String,
            url: String,
            toolbarVisibility: Boolean = true,
            toolbarTransparent: Boolean = false
        ): SimpleWebFragment {
            return SimpleWebFragment().apply {
                arguments = bundleOf(EXTRA_URL to url,
                    EXTRA_TITLE to title, EXTRA_TOOLBAR_VISIBLE to toolbarVisibility,
                    EXTRA_TOOLBAR_TRANSPARENT to toolbarTransparent)
            }
        }
    }
}
