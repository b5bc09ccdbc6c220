/*
 * openKlgDialog packs the word code, klgUrl, expandTrain and the button text into the dialog's
 * arguments, turning nulls into "". It hands the callback to the dialog as a property and shows
 * the dialog. The dialog places a KnowledgeEnglishFragment with the same code, address and flag
 * into fl_klg_dialog_card. The dialog shows its action button only after that fragment reports a
 * successful load. A tap on the button passes the loaded word to the callback.
 */
package com.zenreren.klgcourseware.manager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zenreren.aiLessonPreparatio.toc.R
import com.zenreren.klgcourseware.ui.fragment.klgSubjectFragment.KnowledgeEnglishFragment
import com.zenreren.klgcourseware.ui.fragment.klgSubjectFragment.SubjectKnowledgeFragment

/**
 * Opens a knowledge-card dialog: the card of a word from the knowledge service at klgUrl, with one
 * action button (btnText) that appears once the card has loaded.
 */
object KlgCardDialogManager {

    /**
     * onBtnClick gets the button, the word, whether it is a single word, and klgUrl. baseUrl,
     * trainSystem and userID name the caller's pass-training service and user, which the caller's
     * own action uses.
     */
    @JvmStatic
    fun openKlgDialog(
        context: Context, manager: FragmentManager, code: String?, klgUrl: String?, expandTrain: Boolean,
        btnText: String?, onBtnClick: (View, String, Boolean, String) -> Unit,
        baseUrl: String?, trainSystem: String?, userID: String?
    ) {
        val dialog = KlgCardDialogFragment()
        dialog.arguments = Bundle().apply {
            putString("klgCode", code ?: "")
            putString("klgUrl", klgUrl ?: "")
            putBoolean("expandTrain", expandTrain)
            putString("btnText", btnText ?: "")
        }
        // The callback lives in a property, not in the Bundle. A dialog that the system rebuilds
        // from saved state therefore starts with null here, and its action button then stays
        // hidden.
        dialog.onBtnClick = onBtnClick
        dialog.show(manager, KlgCardDialogFragment.TAG)
    }
}

class KlgCardDialogFragment : DialogFragment() {
    var onBtnClick: ((View, String, Boolean, String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.klg_dialog_card, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // Read once here so that the card request and the button callback use the same address.
        val klgUrl = args.getString("klgUrl", "")
        val action = view.findViewById<TextView>(R.id.tv_klg_dialog_action)!!
        action.text = args.getString("btnText", "")
        // dismissAllowingStateLoss does not throw if the tap comes after the host has saved its
        // state.
        view.findViewById<View>(R.id.tv_klg_dialog_close)!!.setOnClickListener { dismissAllowingStateLoss() }
        val fragment = KnowledgeEnglishFragment()
        fragment.arguments = Bundle().apply {
            putString("klgCode", args.getString("klgCode", ""))
            putString("klgUrl", klgUrl)
            putBoolean("expandTrain", args.getBoolean("expandTrain"))
        }
        fragment.setLoadDataSuccess(object : SubjectKnowledgeFragment.LoadDataSuccess {
            override fun onLoadSuccess() {
                // The button is shown only when it has text and a callback. For example,
                // openKlgDialog called with a null btnText stores "", so the button stays gone.
                action.visibility = if (action.text.isNullOrEmpty() || onBtnClick == null) View.GONE else View.VISIBLE
            }

            override fun onLoadFailure() {}

            override fun onSoundPlay() {}
        })
        // The transaction is committed allowing state loss, so it does not throw after the host
        // has saved its state.
        childFragmentManager.beginTransaction().replace(R.id.fl_klg_dialog_card, fragment).commitAllowingStateLoss()
        action.setOnClickListener {
            // Prefers the loaded card's name and falls back to the code while the card is still
            // null.
            val word = fragment.card?.klgName ?: args.getString("klgCode", "")
            // The flag is true when the trimmed word has no space. For example, "apple" gives true
            // and "ice cream" gives false.
            onBtnClick?.invoke(it, word, !word.trim().contains(" "), klgUrl)
        }
    }

    companion object {
        /**
         * The fragment tag that show() registers the dialog under.
         */
        const val TAG = "KlgCardDialog"
    }
}
