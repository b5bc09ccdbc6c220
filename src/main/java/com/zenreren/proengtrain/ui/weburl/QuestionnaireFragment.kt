/*
 * Shows a questionnaire page in the web view inherited from SimpleWebFragment and fits the screen
 * around the loaded page. Each page finish calls onPageLoaded. That method sets the toolbar title
 * from document.title, switches the view state, inflates the toolbar menu once, wires its two
 * action views, and then checks whether the one-time guide overlay should cover the window. A
 * global layout listener on the activity's decor view watches the visible height to detect the
 * soft keyboard, and calls the page's HIStatus() when the keyboard hides. onViewCreated registers
 * that listener; onDestroyView removes it together with any guide still attached.
 */
package com.zenreren.proengtrain.ui.weburl

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.ivan.stu.dialoglib.DialogManager
import com.vellavex.x.mvvm_lib.ext.reactivex.clicksThrottleFirst
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.repository.ProEngRepository
import com.zenreren.proengtrain.ui.base.SimpleWebFragment
import com.orhanobut.logger.Logger
import com.uber.autodispose.AutoDispose
import io.reactivex.Single
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class QuestionnaireFragment : SimpleWebFragment() {

    /**
     * 导航引导页面
     */
    private var mGuideView: View? = null

    /**
     * [ProEngRepository]
     */
    private val mProRepository: ProEngRepository by lazy {
        ProEngRepository.getInstance(requireContext())
    }
    override val mToolbarTransparent: Boolean = false
    override val mToolbarVisible: Boolean = true


    private val mGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {

        // Baseline visible height. 0 means nothing has been measured yet, so the first layout pass
        // only records the height.
        var rootViewVisibleHeight = 0

        override fun onGlobalLayout() {
            //获取当前根视图在屏幕上显示的大小
            val r = Rect()
            val decorView = activity?.window?.decorView ?: return
            decorView.getWindowVisibleDisplayFrame(r)
            val visibleHeight: Int = r.height()
            println("$visibleHeight")
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight
                return
            }

            //根视图显示高度没有变化，可以不用看软键盘了
            if (rootViewVisibleHeight == visibleHeight) {
                return
            }

            //根视图显示高度变小超过200，可以看作软键盘显示了
            if (rootViewVisibleHeight - visibleHeight > 200) {
                Logger.d("show")
                rootViewVisibleHeight = visibleHeight
                return
            }

            //根视图显示高度变大超过200，可以看作软键盘隐藏了
            if (visibleHeight - rootViewVisibleHeight > 200) {
                Logger.d("hide")
                rootViewVisibleHeight = visibleHeight
                // Tells the page that the keyboard closed by running its own HIStatus() script.
                mWebView?.loadUrl("javascript:HIStatus()")
                return
            }
        }
    }

    /**
     * The getter returns a new client on each read. onPageFinished always passes false, so a
     * finished page is never treated as empty here.
     */
    override val mWebViewClient: WebViewClient
        get() = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Every link is reloaded in this same web view after processUrl. Returning true
                // stops the WebView from loading the original URL itself.
                view.loadUrl(processUrl(url))
                return true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                onPageLoaded(false)
            }
        }

    /**
     * Only URLs containing both "wifi" and "url=" are rewritten; all others come back unchanged.
     * Example: "…wifi…url=a%2Fb&k=1" gives the text after the first "url=", then "a%2Fb" after
     * cutting at "&", then "a/b" after decoding.
     */
    private fun processUrl(url: String): String {
        var realUrl = url
        // 如果不加密 则不能解密 原样显示
        // 获取真实的URL
        if (url.contains("wifi") && url.contains("url=")) {
            val start = url.indexOf("url=")
            realUrl = url.substring(start + 4)
            var length = realUrl.length
            // Without an "&" the whole remainder after "url=" is kept.
            if (realUrl.contains("&")) {
                length = realUrl.indexOf("&")
            }
            realUrl = realUrl.substring(0, length)
            try {
                // If decoding throws, the still-encoded value is returned.
                realUrl = URLDecoder.decode(realUrl, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

        }
        return realUrl
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached to the decor view, which outlives this fragment's view, so
        // onDestroyView must remove it.
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(mGlobalLayoutListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(mGlobalLayoutListener)
        // The guide was added to the decor view rather than to this fragment's layout, so it would
        // stay on screen unless it is removed here.
        mGuideView?.let { guide ->
            (activity?.window?.decorView as? FrameLayout)?.removeView(guide)
        }
        mGuideView = null
    }

    private fun onPageLoaded(empty: Boolean) {
        val defaultTitle: String = getString(R.string.pro_train_questionnaire)
        mWebView?.let { wv ->
            wv.evaluateJavascript("javascript:document.title") { value ->

                if (context == null) {
                    return@evaluateJavascript
                }

                if (TextUtils.isEmpty(value)) {
                    return@evaluateJavascript
                }

                Log.e("333", "value:$value")
                // evaluateJavascript returns the JSON form of the result: a string arrives wrapped
                // in quotes and an absent title as "null". These and the placeholder title fall
                // back to the default; any other title is shown without its quotes.
                if (TextUtils.equals(value, "null") || TextUtils.equals(
                        value,
                        "\"#\$#问卷调查#\$#\""
                    )
                ) {
                    mRootView?.findViewById<TextView>(R.id.mToolbarTitle)
                        ?.let { titleView ->
                            titleView.text = defaultTitle
                        }
                    return@evaluateJavascript
                }
                mRootView?.findViewById<TextView>(R.id.mToolbarTitle)
                    ?.let { titleView ->
                        titleView.text = value.removeSurrounding("\"")
                    }
            }
        }

        // The empty state also replaces the empty view's description text.
        if (empty) {
            mViewStateHelper.switch2Empty()
            view?.findViewById<TextView>(R.id.mTvEmptyDescription)
                ?.apply {
                    text = "暂无问卷"
                }
        } else {
            mViewStateHelper.switch2Success()
        }
        // onPageFinished fires on every navigation, and inflating the menu again would add its
        // items a second time.
        if (!isInitialled) {
            isInitialled = true
            viewBinding
                .includeToolbar.mToolbar
                .inflateMenu(R.menu.pet_menu_questionnaire)
        }
        val menuItem = viewBinding
            .includeToolbar.mToolbar
            .menu
            .findItem(R.id.menu_word)
        // The navigator icon is hidden when there is no questionnaire to show.
        menuItem?.actionView?.findViewById<View>(R.id.menu_navigator)?.apply {
            visibility = if (empty) View.GONE else View.VISIBLE
        }
        // The menu must already be inflated for the action views that initViewAndEvent looks up.
        initViewAndEvent()
        checkGuide(empty)
    }

    /**
     * 检查第一次进入是否展示引导
     */
    private fun checkGuide(empty: Boolean) {
        // Reads the shown flag on the io scheduler. A read error counts as "already shown", so a
        // failure never brings up the guide. The result is handled on the UI thread and disposed
        // through scopeProvider.
        Single
            .fromCallable {
                mProRepository.isQuestionnaireGuideShow
            }
            .onErrorReturn {
                true
            }
            .subscribeOn(RxSchedulers.io)
            .observeOn(RxSchedulers.ui)
            .`as`(
                AutoDispose.autoDisposable(
                    scopeProvider
                )
            ).subscribe { isShow ->
                if (!isShow && !empty) {
                    // The guide goes onto the decor view so that it covers the whole window,
                    // including the toolbar.
                    val frame: FrameLayout =
                        requireActivity().window.decorView as FrameLayout
                    mGuideView = LayoutInflater
                        .from(requireActivity())
                        .inflate(R.layout.pet_layout_guide, frame, false)
                    val lp = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    frame.addView(mGuideView, lp)
                    mGuideView
                        ?.findViewById<View>(R.id.img_guide_i_know)
                        ?.apply {
                            // Taps are throttled, and the first tap removes the overlay and clears
                            // the reference.
                            clicksThrottleFirst()
                                .`as`(AutoDispose.autoDisposable(scopeProvider))
                                .subscribe {
                                    frame.removeView(mGuideView)
                                    mGuideView = null
                                }
                        }
                    // The flag is stored as soon as the overlay is added, so the guide does not
                    // return even if the user leaves without tapping.
                    mProRepository.isQuestionnaireGuideShow = true
                }
            }
    }

    /**
     * Both views live in the action view of the menu_word item. The !! calls throw if the menu has
     * not been inflated.
     */
    private fun initViewAndEvent() {

        val menuWord =
            viewBinding.includeToolbar.mToolbar.menu.findItem(R.id.menu_word)

        val menuWordTip = menuWord?.actionView?.findViewById<View>(R.id.menu_tip)

        val menuWordNavigator = menuWord?.actionView?.findViewById<View>(R.id.menu_navigator)

        // Opens a dialog with the questionnaire text resource; confirming and cancelling both
        // simply dismiss it.
        menuWordTip!!.clicksThrottleFirst()
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                // 问卷说明
                DialogManager.getInstance().showEnsureDialog(requireActivity(),
                    "问卷说明", requireContext().getString(R.string.questionnaire), "我知道了",
                    true, object : DialogManager.DialogCallBack {
                        override fun onEnsure(dialog: AlertDialog?) {
                            dialog?.dismiss()
                        }

                        override fun onCancel(dialog: AlertDialog?) {
                            dialog?.dismiss()
                        }

                        override fun onDismiss() {

                        }
                    })
            }

        menuWordNavigator!!.clicksThrottleFirst()
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                // Asks the page to show its overall area through its ShowTotalArea() script.
                mWebView?.loadUrl("javascript:ShowTotalArea()")
            }
    }

    companion object {
        /**
         * Stores the url and title in the arguments bundle under "extra_url" and "extra_title".
         */
        fun newInstance(title: String, url: String): QuestionnaireFragment =
            QuestionnaireFragment().apply {
                arguments = bundleOf(
                    "extra_url" to url,
                    "extra_title" to title
                )
            }
    }
}
