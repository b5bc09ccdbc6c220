/*
 * One test of the teacher comment screen: it starts a local server for URL_P17 and signs in stu001
 * with grade U1. It then launches StuCommentActivity through Companion.start from a plain caller
 * activity. The screen is built from the intent the caller started, the test waits for the first
 * teacher's explanation, and it then picks the second teacher from the switch dialog.
 */
package com.example.stucomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.znbkk.base.net.URLConstant;

import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StuCommentActivityTest {

    /**
     * Up to 400 passes of 25 ms, idling the main looper on each pass; one last idle comes before
     * the condition is asserted.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** A question explained by two teachers shows the first and switches to the other on request. */
    @Test
    public void showsTheTeachersExplanationAndSwitchesTeacher() throws Exception {
        LocalServer server = LocalServer.start();
        URLConstant.setURL_P17(server.baseUrl());
        FileManager.getInstence().setAccount("stu001");
        FileManager.getInstence().setPassword(EncryptUtil.reverseMD5("abc123"));
        CurrentUser.UserID = "stu001";
        CurrentUser.GlobalGrade = "U1";

        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        StuCommentActivity.Companion.start(caller, 1, "CC001", "Q1001", "T1", "F", "", "");
        // Robolectric only records the intent that start() sends, so the screen is built from the
        // caller's next started intent.
        StuCommentActivity activity = Robolectric.buildActivity(StuCommentActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Checks that the view exists before reading its length, so the wait does not fail on
        // null.
        await(() -> activity.findViewById(R.id.tv_comment_content) != null
                && ((TextView) activity.findViewById(R.id.tv_comment_content)).length() > 0);
        TextView content = activity.findViewById(R.id.tv_comment_content);
        assertEquals("先找出主句的谓语动词，再判断从句的引导词。", content.getText().toString());
        View switchTeacher = activity.findViewById(R.id.iv_switch_teacher);
        assertEquals(View.VISIBLE, switchTeacher.getVisibility());

        // Calls the click handler directly; the dialog it shows is then read through ShadowDialog.
        activity.onSwitchTeacherClick(switchTeacher);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Clicks position 1, the second teacher. The idle that follows runs the update that
        // replaces the text.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("抓住题干中的时间状语，确定时态。", content.getText().toString());
    }
}
