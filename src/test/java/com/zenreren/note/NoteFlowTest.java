/*
 * Follows a note from start to finish against the local server. The note list for one question
 * opens empty, a note is added through the edit screen, the result passes back through the list,
 * and the list reloads with the new row. The server address and user id go into static fields
 * before any screen opens. At each hand-off, the next activity is built from the intent the
 * previous one recorded. await pumps the main looper between sleeps until its condition holds.
 */
package com.zenreren.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreren.aiLessonPreparatio.toc.R;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.manager.NoteManager;
import com.zenreren.note.ui.edit.NoteEditActivity;
import com.zenreren.note.ui.list.NoteListActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class NoteFlowTest {

    /**
     * await gives up silently after 100 rounds of 50 ms, about five seconds. The assertion that
     * follows then reports the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSavedNoteShowsInTheQuestionsNoteList() throws Exception {
        HttpConnectionConstants.noteUrl = LocalServer.start().baseUrl();
        CurrentUser.UserID = "stu001";
        Application app = RuntimeEnvironment.getApplication();
        NoteBuildParamsBean bean = new NoteBuildParamsBean();
        bean.setSysID("640");
        bean.setMaterialID("Q-note-1");
        bean.setMaterialName("单选题");
        bean.setResourceName("错题本");
        bean.setResourceID("Q-note-1");

        NoteManager.launcherNoteListActivity(app, bean);
        ActivityController<NoteListActivity> list = Robolectric.buildActivity(NoteListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        TextView empty = list.get().findViewById(R.id.tv_note_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);
        // An empty list shows this hint instead of rows.
        assertEquals("还没有笔记", empty.getText().toString());

        list.get().findViewById(R.id.btn_note_add).performClick();
        Intent editIntent = shadowOf(list.get()).getNextStartedActivity();
        NoteEditActivity edit = Robolectric.buildActivity(NoteEditActivity.class, editIntent).setup().get();
        // The source line joins resource name and material name with a middle dot, giving the two
        // values set on the bean above.
        assertEquals("错题本 · 单选题", ((TextView) edit.findViewById(R.id.tv_note_source)).getText().toString());
        edit.findViewById(R.id.btn_note_save).performClick();
        // Saving with empty content is refused with a toast, and the screen stays open for the
        // next try.
        assertEquals("笔记内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_note_content)).setText("注意审题");
        edit.findViewById(R.id.btn_note_save).performClick();
        await(edit::isFinishing);
        assertTrue(edit.isFinishing());
        // the note's id goes back through the list to the question's screen (request 0, result 101)
        Intent published = shadowOf(edit).getResultIntent();
        assertEquals(101, shadowOf(edit).getResultCode());
        // This hands the edit screen's result to the list as if it returned from
        // startActivityForResult. The list then sets its own result: the same code 101, plus a
        // non-empty NoteID extra.
        shadowOf(list.get()).receiveResult(editIntent, 101, published);
        assertEquals(101, shadowOf(list.get()).getResultCode());
        assertTrue(!shadowOf(list.get()).getResultIntent().getStringExtra("NoteID").isEmpty());

        // The row is awaited only after a pause and resume of the list.
        list.pause().resume();
        ListView rows = list.get().findViewById(R.id.lv_note_list);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The first row's text starts with the content typed above, and it is the only row.
        assertTrue(rows.getAdapter().getItem(0).toString().startsWith("注意审题"));
        assertEquals(View.GONE, empty.getVisibility());
    }
}
