/*
 * Checks the first-launch flow under Robolectric, reading the agreement flags from the
 * zenreren_freeStudy_sp preferences. Before the agreement is stored, the splash routes to the
 * welcome pages; afterwards it routes straight to LoginDialogActivity. Each test starts a
 * LocalServer and drives the screens through the AppHost rule.
 */
package com.zenreren.aiLessonPreparatio.toc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.zenreren.aiLessonPreparatio.toc.ui.splash.SplashActivity;
import com.zenreren.aiLessonPreparatio.toc.ui.welcome.AiWelcomeActivity;
import com.zenreren.cpbase.authentication.activities.LoginDialogActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final AppHost host = new AppHost();
    private SharedPreferences sp;

    @Before
    public void setUp() {
        LocalServer.start();
        sp = RuntimeEnvironment.getApplication().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
    }

    private Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(BuildConfig.APPLICATION_ID, SplashActivity.class.getName());
    }

    @Test
    public void firstRunShowsTheWelcomePagesAndStoresTheAgreement() {
        host.start(launcher());
        Intent next = host.awaitNextActivity(2000);
        assertEquals(AiWelcomeActivity.class.getName(), next.getComponent().getClassName());
        Activity welcome = host.start(next);
        Dialog privacy = AppHost.dialog();
        assertNotNull("the privacy dialog shows", privacy);

        welcome.findViewById(R.id.tv_enter).performClick();
        // Tapping Enter before agreeing must leave sp_start_movie_13 unset. It is read with a
        // false default.
        assertFalse("Enter before agreeing leads nowhere", sp.getBoolean("sp_start_movie_13", false));

        privacy.findViewById(R.id.tv_agree).performClick();
        host.settle(600); // Enter drops a tap within 500 ms of the last one
        welcome.findViewById(R.id.tv_enter).performClick();
        assertTrue(sp.getBoolean("sp_start_movie_13", false));
        // The default of true means this passes only if the agreement explicitly wrote false under
        // private_protect_self3.
        assertFalse(sp.getBoolean("private_protect_self3", true));
        // After agreeing, Enter sends the app back to SplashActivity.
        assertEquals(SplashActivity.class.getName(), host.awaitNextActivity(2000).getComponent().getClassName());
    }

    @Test
    public void afterAgreeingTheSplashGoesToSignInWithoutTheWelcome() {
        // commit writes synchronously, so the flag is in place before the splash starts and reads
        // it.
        sp.edit().putBoolean("sp_start_movie_13", true).commit();
        host.start(launcher());
        Intent next = host.awaitNextActivity(15000);
        // Only the next intent is checked. The sign-in screen itself is never started here.
        assertEquals(LoginDialogActivity.class.getName(), next.getComponent().getClassName());
    }
}
