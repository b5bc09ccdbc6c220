/*
 * Drives the system settings list. Tapping two switch rows must store a true flag in two
 * SharedPreferences files, and the eye-protection row must also add a tagged layer to the window.
 * The test then exits through the confirm dialog and checks that the stored password is empty and
 * the sign-in dialog was started. tapRow waits, lays the RecyclerView out at 1080×2400 and clicks
 * the holder at the given position, then runs the main looper so the click's work finishes.
 */
package com.zenreren.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.cpbase.authentication.activities.LoginDialogActivity;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.personalcenter.personalCenter.sub.systemSetting.SystemSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SystemSettingTest {

    private static void tapRow(RecyclerView rv, int position) throws InterruptedException {
        Thread.sleep(600);
        // The explicit measure and layout create the view holders that
        // findViewHolderForAdapterPosition looks up. A position with no bound holder would return
        // null, and the click would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2400);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void switchRowsAreStoredAndExitSignsOut() throws Exception {
        // These stored credentials are what the exit must clear.
        FileManager.getInstence().setAccount("stu001");
        FileManager.getInstence().setPassword("secret");
        SystemSettingActivity activity = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        // The list holds eight rows. Positions 3 and 5 are the two switches, identified by the
        // preference each one writes.
        assertEquals(8, rv.getAdapter().getItemCount());

        tapRow(rv, 3);
        assertTrue(activity.getSharedPreferences("sp_exame_name", Context.MODE_PRIVATE).getBoolean("sp_uncertain_mark", false));
        tapRow(rv, 5);
        assertTrue(activity.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).getBoolean("key_eye_protection", false));
        assertNotNull("the eye-protection layer covers the screen", activity.getWindow().getDecorView().findViewWithTag("eye_protection_layer"));

        Thread.sleep(600);
        activity.findViewById(R.id.tv_exit_app).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper();
        // After confirming the exit, the stored password is an empty string.
        assertEquals("", FileManager.getInstence().getPassword());
        assertEquals(LoginDialogActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
