/*
 * Shows one knowledge card. The configuration comes from the EXTRA_CONFIG extra, then from
 * KlgManager.klgConfigBean, then a new empty one, and is written back to KlgManager so the
 * module's other screens read the same one. The title is the knowledge name or a default string.
 * The card itself is a KnowledgeEnglishFragment that gets the knowledge code under "klgCode".
 */
package com.zenreren.klgcourseware.ui.newKlg;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenreren.aiLessonPreparatio.toc.R;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.ui.fragment.klgSubjectFragment.KnowledgeEnglishFragment;

/**
 * The knowledge card screen: the card of the word that it was opened with, as the knowledge
 * service sends it.
 */
public class KlgCardMainActivity extends AppCompatActivity {
    /**
     * Key shared with KlgManager.gotoKlgCardMainActivity, which puts the configuration under it.
     */
    static final String EXTRA_CONFIG = "klgConfig";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.klg_activity_card_main);
        KlgConfigBean config = (KlgConfigBean) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) config = KlgManager.klgConfigBean;
        if (config == null) config = new KlgConfigBean();
        KlgManager.klgConfigBean = config;
        ((TextView) findViewById(R.id.tv_klg_title)).setText(
                TextUtils.isEmpty(config.getKlgName()) ? getString(R.string.klg_card_title) : config.getKlgName());
        findViewById(R.id.tv_klg_back).setOnClickListener(v -> finish());
        // Only on a fresh start: after re-creation the fragment manager restores the card itself,
        // so it keeps its state instead of being replaced by a new fragment.
        if (savedInstanceState == null) {
            KnowledgeEnglishFragment fragment = new KnowledgeEnglishFragment();
            Bundle args = new Bundle();
            args.putString("klgCode", config.getKlgCode());
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_klg_card, fragment).commit();
        }
    }
}
