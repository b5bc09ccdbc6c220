package com.zenreren.proengtrain.helper

import android.view.View
import androidx.annotation.DrawableRes
import com.vellavex.x.mvvm_lib.helper.BaseViewStateHelper
import com.zenreren.proengtrain.R

/**
 * The state helper of the module's screens, bound to the ids of pet_layout_state_proeng (loading,
 * error and empty stubs) and to the content stub vs_pro_content where a layout has one.
 *
 * The screens name the root view differently (rootView, view, mRootView, contentView); any one of
 * them is the view the states are looked up in. isShowToolbar, isMatchWindows and dataBindAuto
 * are placement hints that the layouts already carry (the state area sits under the toolbar or
 * fills the window), so they change nothing here.
 */
class ProViewStateHelper(
    rootView: View? = null,
    view: View? = null,
    mRootView: View? = null,
    contentView: View? = null,
    isShowToolbar: Boolean = false,
    isMatchWindows: Boolean = false,
    dataBindAuto: Boolean = false,
    @DrawableRes bindErrorBackgroundDrawable: Int? = null
) : BaseViewStateHelper(
    rootView = rootView ?: view ?: mRootView ?: contentView
    ?: throw IllegalArgumentException("ProViewStateHelper needs a root view"),
    vsContentId = R.id.vs_pro_content,
    stateRootViewId = R.id.pro_state_root,
    vsLoadingId = R.id.vs_pro_loading,
    loadingLayoutId = R.id.pro_loading_layout,
    vsErrorId = R.id.vs_pro_error,
    errorLayoutId = R.id.pro_error_layout,
    errorDescriptionTvId = R.id.pro_tv_error_description,
    vsEmptyId = R.id.vs_pro_empty,
    emptyLayoutId = R.id.pro_empty_layout,
    emptyDescriptionTvId = R.id.mTvEmptyDescription,
    backgroundId = bindErrorBackgroundDrawable
)
