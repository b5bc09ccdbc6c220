package com.zenreren.klgcourseware.ui.fragment.klgSubjectFragment;

import android.text.TextUtils;
import android.view.View;

import com.zenreren.aiLessonPreparatio.toc.R;
import com.zenreren.klgcourseware.entity.newKlg.KlgCardBean;

/**
 * The knowledge card of an English word: besides the word and its meaning, its phonetic
 * transcription and its example sentences.
 */
public class KnowledgeEnglishFragment extends SubjectKnowledgeFragment {

    @Override
    protected void showCard(View view, KlgCardBean card) {
        super.showCard(view, card);
        setText(view, R.id.tv_klg_phonetic, TextUtils.isEmpty(card.getPhonetic()) ? "" : "/" + card.getPhonetic() + "/");
        setText(view, R.id.tv_klg_examples, card.getExamples() == null ? "" : TextUtils.join("\n", card.getExamples()));
    }
}
