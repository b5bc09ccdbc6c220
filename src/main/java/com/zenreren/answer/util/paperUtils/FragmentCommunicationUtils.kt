package com.zenreren.answer.util.paperUtils

import androidx.fragment.app.Fragment

/** Hands the soft keyboard's state to an answer fragment that wants it (to keep its bottom bar down). */
object FragmentCommunicationUtils {
    interface SoftKeyBoardStateListener {
        fun onSoftKeyBoardState(isShow: Boolean)
    }

    @JvmStatic
    fun showSoftKeyBoardState(fragment: Fragment?, isShow: Boolean) {
        (fragment as? SoftKeyBoardStateListener)?.onSoftKeyBoardState(isShow)
    }
}
