package com.zenreren.proengtrain.ui.weburl

import androidx.core.os.bundleOf
import com.zenreren.proengtrain.ui.base.SimpleWebFragment

/**
 * A plain web page opened by its URL alone (ProEngTrainModule.showSimpleWebUrl).
 */
class GradeFragment : SimpleWebFragment() {
    companion object {
        fun newInstance(url: String): GradeFragment = GradeFragment().apply {
            arguments = bundleOf(EXTRA_URL to url, EXTRA_TITLE to "", EXTRA_TOOLBAR_VISIBLE to true,
                EXTRA_TOOLBAR_TRANSPARENT to false)
        }
    }
}
