/*
 * Runs the password-recovery flow of FindPwdActivity against a LocalServer under Robolectric. A
 * wrong security answer gives an error toast, the right one brings up the new-password fields, and
 * finishing resets the password for account stu002. The test then signs in with the new password
 * through LoginOperate and uses PwdModifyTest helpers to change it again, restoring the account in
 * a finally block. waitFor bridges each server round trip by polling.
 */
package com.zenreren.cpbase.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.zenreren.cpbase.authentication.activities.FindPwdActivity;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.useraccount.PwdModifyTest;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class FindPwdTest {

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each time so posted results reach
     * the activity. It returns quietly on timeout and leaves the failure to the next assertion.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void theRightAnswerLetsTheUserSetANewPasswordThatSignsIn() throws Exception {
        LocalServer server = LocalServer.start();
        ActivityController<FindPwdActivity> controller = Robolectric.buildActivity(FindPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindPwdActivity.class).putExtra("account", "stu002")).setup();
        FindPwdActivity activity = controller.get();

        ((EditText) activity.findViewById(R.id.etAnswer)).setText("李雷");
        activity.findViewById(R.id.btnNext).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密保答案错误", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etAnswer)).setText("王芳");
        activity.findViewById(R.id.btnNext).performClick();
        // The new-password fields appear only after a correct answer, so their presence is the
        // signal to go on.
        waitFor(() -> activity.findViewById(R.id.etNewPwd) != null);
        ((EditText) activity.findViewById(R.id.etNewPwd)).setText("new789");
        ((EditText) activity.findViewById(R.id.etConfirmPwd)).setText("new789");
        activity.findViewById(R.id.btnFinish).performClick();
        waitFor(activity::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        try {
            // 99 marks that no callback has arrived yet; the wait ends as soon as the callback
            // writes any other code, and 0 is the one expected.
            AtomicInteger code = new AtomicInteger(99);
            new LoginOperate(activity).loginReWrite(server.baseUrl(), "stu002", EncryptUtil.reverseMD5("new789"), "new789",
                    (success, msg, c) -> code.set(c));
            waitFor(() -> code.get() != 99);
            assertEquals(0, code.get());
            assertTrue(activity.isFinishing());

            // 修改登录密码 takes the recovered password as the old one, and the password it sets signs in
            String token = PwdModifyTest.signIn(server.baseUrl(), "new789").getAsJsonObject("Data").get("token").getAsString();
            PwdModifyTest.change(server.baseUrl(), token, "pwd456", "xyz789");
            // The old password pwd456 is refused, while the recovered new789 is accepted as the
            // old one.
            assertEquals("密码修改失败", ShadowToast.getTextOfLatestToast());
            PwdModifyTest.change(server.baseUrl(), token, "new789", "xyz789");
            assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals(200, PwdModifyTest.signIn(server.baseUrl(), "xyz789").get("StatusCode").getAsInt());
        } finally {
            // Runs even when an assertion fails, so the account is passed to restoreStu002
            // whatever the outcome.
            PwdModifyTest.restoreStu002(server);
        }
    }
}
