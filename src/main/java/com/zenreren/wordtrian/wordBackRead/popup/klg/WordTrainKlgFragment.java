/*
 * Reuses KnowledgeEnglishFragment unchanged except for the content layout returned below, and it
 * is embedded by KlgCardDialog.
 */
package com.zenreren.wordtrian.wordBackRead.popup.klg;

import com.zenreren.klgcourseware.ui.fragment.klgSubjectFragment.KnowledgeEnglishFragment;
import com.zenreren.wordtrian.R;

public class WordTrainKlgFragment extends KnowledgeEnglishFragment {
    @Override
    protected int getContentViewId() {
        return R.layout.lcdic_fragment_search_klg;
    }
}
