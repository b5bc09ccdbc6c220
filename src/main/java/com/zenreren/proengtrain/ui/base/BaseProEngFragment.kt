/*
 * Base fragment that prepares the toolbar once the view exists: it pads the toolbar by the status
 * bar height, sends the navigation click to the activity's back handling and sets the title from
 * getToolbarTitle. On teardown it releases the dialog context held by RxDialogUtils before the
 * base class destroys the view.
 */
package com.zenreren.proengtrain.ui.base

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar

import com.vellavex.x.mvvm_lib.base.view.fragment.BaseFragment
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.utils.RxDialogUtils

import zenreren.com.learningbaselib.utils.ToolsUtils

abstract class BaseProEngFragment(
    @LayoutRes
    layoutId: Int
) : BaseFragment(layoutId) {

    protected open fun getToolbarTitle(): String? = ""

    protected open var isInitialled = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView()
    }

    private fun setUpView() {
        // When mRootView is null, neither the toolbar nor the title is touched.
        mRootView?.let {
            val mainToolbar = it.findViewById<Toolbar>(R.id.mToolbar)
            mainToolbar?.let {
                it.setPadding(
                    it.paddingLeft,
                    it.paddingTop + ToolsUtils.getStatusHeight(activity),
                    it.paddingRight,
                    it.paddingBottom
                )
                it.setNavigationOnClickListener {
                    // Unlike the activity base, this goes through back handling, so the host
                    // activity decides whether to pop a fragment or close.
                    activity?.onBackPressed()
                }
            }
        }
        mRootView?.let {
            val mainToolbarTitle = it.findViewById<TextView>(R.id.mToolbarTitle)
            mainToolbarTitle?.text = getToolbarTitle() ?: ""
        }
    }

    override fun onDestroyView() {
        // Released before super.onDestroyView, while the fragment's view still exists.
        RxDialogUtils.releaseOldDialogContext()
        super.onDestroyView()
    }
}
