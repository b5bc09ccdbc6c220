/*
 * Drives the sign-in dialog under Robolectric against the local server. Each test starts the
 * server, clears what FileManager holds, asks LoginOperate to open the dialog from a bare host
 * activity and builds the dialog from the intent that host recorded. signIn types an account and
 * password, taps the button and pumps the main looper until the success callback sets signedIn, a
 * toast appears or ten seconds pass. The assertions therefore read a screen that has settled after
 * each attempt.
 */
package com.zenreren.cpbase.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zenreren.cpbase.authentication.activities.LoginDialogActivity;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.cpbase.authentication.base.LoginOperate;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    /**
     * Only the success callback given to goToLoginActivity sets this. JUnit makes a new instance
     * for each test, so it starts false every time.
     */
    private final AtomicBoolean signedIn = new AtomicBoolean();
    private LoginDialogActivity login;

    @Before
    public void openTheSignInScreen() {
        LocalServer.start();
        FileManager.getInstence().resetFile();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginOperate(host).goToLoginActivity(host, () -> signedIn.set(true), () -> { });
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        login = Robolectric.buildActivity(LoginDialogActivity.class, intent).setup().get();
    }

    private void signIn(String account, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.userNameText)).setText(account);
        ((EditText) login.findViewById(R.id.passwordText)).setText(password);
        // Without this reset, the loop below would stop at once on a toast left by the previous
        // attempt.
        ShadowToast.reset();
        login.findViewById(R.id.btnLogin).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!signedIn.get() && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            // Running the main looper delivers callbacks posted by the background request. The 20
            // ms sleep gives that request time to answer.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void aSeedAccountSignsInAndIsKept() throws Exception {
        signIn("stu001", "abc123");
        assertTrue(signedIn.get());
        assertTrue(login.isFinishing());
        assertEquals("李明", CurrentUser.UserName);
        assertEquals("stu001", FileManager.getInstence().getAccount());
        assertEquals(1, new LoginOperate(RuntimeEnvironment.getApplication()).getCurrentUserState());
    }

    @Test
    public void wrongPasswordsAreToldAndTheThirdAsksForTheCaptcha() throws Exception {
        View captcha = login.findViewById(R.id.ll_authentication__dialog_Verify);
        for (int i = 1; i <= 3; i++) {
            signIn("stu001", "wrong" + i);
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
            // Only the third wrong password shows the captcha row. For i = 1 and 2 it stays GONE;
            // for i = 3 it is VISIBLE.
            assertEquals(i < 3 ? View.GONE : View.VISIBLE, captcha.getVisibility());
        }
        // The captcha row is now showing but left empty. Even a different account then gets the
        // ask-for-captcha toast, and signedIn stays false.
        signIn("nobody", "abc123");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(false, signedIn.get());
    }
}
