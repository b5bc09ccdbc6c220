/*
 * Builds the note edit screen from an intent that carries note parameters for one question of a
 * personal paper. The test taps the source line and checks which analysis screen is started, and
 * with which paper and question ids.
 */
package com.zenreren.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.manager.NoteManager;
import com.zenreren.personalcenter.personalCenter.sub.note.TocAINoteEditActivity;
import com.zenreren.znbkxx.testreview.paperLookAnalysis.aiPersonal.AiPersonalPaperAnalysisForNoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A note taken on a personal paper's question leads back to that question's analysis. */
@RunWith(RobolectricTestRunner.class)
public class TocAINoteEditTest {

    @Test
    public void aPersonalPaperNotesSourceOpensItsQuestionsAnalysis() {
        NoteBuildParamsBean params = new NoteBuildParamsBean();
        params.setSysID("P18");
        // The resource id holds the paper id and a label separated by a bar. Only the part before
        // the bar, FZ001, reaches the analysis screen as PaperID.
        params.setResourceID("FZ001|仿真练习");
        params.setResourceName("高一英语仿真练习一");
        params.setMaterialID("Q001");
        params.setMaterialName("第1题");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TocAINoteEditActivity.class)
                .putExtra(NoteManager.EXTRA_PARAMS, params);
        TocAINoteEditActivity edit = Robolectric.buildActivity(TocAINoteEditActivity.class, intent).setup().get();

        // The id is fully qualified because this test's own package has a different R class.
        edit.findViewById(com.zenreren.aiLessonPreparatio.toc.R.id.tv_note_source).performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(AiPersonalPaperAnalysisForNoteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FZ001", next.getStringExtra("PaperID"));
        // QuesID comes from the material id set above.
        assertEquals("Q001", next.getStringExtra("QuesID"));
    }
}
