/*
 * Hosts SubSystemSelectFragment in frame_layout under the screen's title; launch starts it from
 * any FragmentActivity.
 */
package com.zenreren.proengtrain.ui.subsystemselect

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.ui.base.BaseProEngActivity

class SubSystemSelectActivity : BaseProEngActivity(R.layout.activity_sub_system_select) {

    override fun getToolbarTitle(): String {
        return getString(R.string.pro_sub_system_select_name)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.apply {
            // After recreation the fragment manager restores the tagged fragment, so adding one
            // only when none is found avoids a second copy. commitAllowingStateLoss lets the
            // commit go through even after state has been saved.
            if (findFragmentByTag(TAG) == null) {
                beginTransaction()
                        .add(R.id.frame_layout, SubSystemSelectFragment.newInstance(), TAG)
                        .commitAllowingStateLoss()
            }
        }
    }


    companion object {

        private const val TAG = "sub_system_select"

        fun launch(activity: FragmentActivity) {
            activity.startActivity(Intent(activity, SubSystemSelectActivity::class.java))
        }
    }

}
