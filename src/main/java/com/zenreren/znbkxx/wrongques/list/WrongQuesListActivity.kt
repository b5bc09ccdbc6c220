/*
 * Shows the wrong-question book full screen by placing WrongQuesListParentFragment in a
 * FrameLayout built in code, with the argument that shows its back arrow.
 */
package com.zenreren.znbkxx.wrongques.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.zenreren.znbkxx.wrongques.R
import com.zenreren.znbkxx.wrongques.list.fragment.WrongQuesListParentFragment

/** The wrong-question book as a screen of its own (module grid, message "640"). */
class WrongQuesListActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, WrongQuesListActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        // The container needs this id so the add below and the fragment manager's restore after
        // recreation can find it.
        container.id = R.id.fl_wrong_ques_list
        setContentView(container)
        // After recreation the fragment manager restores the fragment itself, so adding again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_wrong_ques_list, WrongQuesListParentFragment().apply {
                    arguments = bundleOf(WrongQuesListParentFragment.SHOW_BACK to true)
                }).commit()
        }
    }
}
