package com.zenreren.aiLessonPreparatio.toc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.zenreren.aiLessonPreparatio.toc.ui.splash.SplashActivity;
import com.zenreren.cpbase.authentication.activities.LoginDialogActivity;
import com.zenreren.personalcenter.entity.LoginOutEvent;
import com.zenreren.toclibrary.main.ToCMainActivity;
import com.zenreren.toclibrary.main.TocAiPersonalizedTutoringFragment;
import com.zenreren.toclibrary.main.aiTrain.TocAiTrainFragment;
import com.zenreren.toclibrary.main.personalCenter.TocPersonCenterFragment;
import com.zenreren.znbkxx.stuanalysis.fragment.StudyDiagnosisFragment;
import com.zenreren.znbkxx.wrongques.list.fragment.WrongQuesListParentFragment;

import localserver.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public final AppHost host = new AppHost();

    @Before
    public void setUp() {
        LocalServer.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE)
                .edit().putBoolean("sp_start_movie_13", true).commit();
    }

    private Activity signInScreen() {
        host.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(BuildConfig.APPLICATION_ID, SplashActivity.class.getName()));
        return host.start(host.awaitNextActivity(15000));
    }

    private static void signIn(Activity login, String account, String password) {
        ((EditText) login.findViewById(com.zenreren.cpbase.authentication.R.id.userNameText)).setText(account);
        ((EditText) login.findViewById(com.zenreren.cpbase.authentication.R.id.passwordText)).setText(password);
        login.findViewById(com.zenreren.cpbase.authentication.R.id.btnLogin).performClick();
    }

    @Test
    public void aSeedAccountSignsInAndTheMainScreenLoadsItsFirstTab() {
        Activity login = signInScreen();
        assertEquals(LoginDialogActivity.class, login.getClass());
        signIn(login, "stu001", "abc123");
        Intent next = host.awaitNextActivity(15000);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        host.start(next);
        next = host.awaitNextActivity(15000);
        assertEquals(ToCMainActivity.class.getName(), next.getComponent().getClassName());

        AppCompatActivity main = (AppCompatActivity) host.start(next);
        long end = System.currentTimeMillis() + 20000;
        while (main.getSupportFragmentManager().findFragmentByTag("0") == null && System.currentTimeMillis() < end) {
            host.settle(200);
        }
        assertNotNull("the start-up chain ends on tab 0", main.getSupportFragmentManager().findFragmentByTag("0"));

        EventBus.getDefault().post(new LoginOutEvent());
        assertEquals(LoginDialogActivity.class.getName(), host.awaitNextActivity(5000).getComponent().getClassName());
    }

    @Test
    public void aSignedInStudentOpenedWithLaunchDataReachesTheMainScreen() {
        signIn(signInScreen(), "stu001", "abc123");
        host.awaitNextActivity(15000);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_SETTINGS);
        host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("Data", "notice"));
        Intent next = host.awaitNextActivity(15000);
        assertNotNull("the splash goes on", next);
        assertEquals(ToCMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordIsToldAndThreeFailuresAskForTheCaptcha() {
        Activity login = signInScreen();
        View captcha = login.findViewById(com.zenreren.cpbase.authentication.R.id.ll_authentication__dialog_Verify);
        for (int i = 1; i <= 3; i++) {
            signIn(login, "stu001", "wrong" + i);
            host.settle(1500);
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
            assertEquals(i < 3 ? View.GONE : View.VISIBLE, captcha.getVisibility());
        }
        assertNull(host.awaitNextActivity(500));
    }

    /** Signs a seed student in from the launcher and waits for the main screen's first tab. */
    private AppCompatActivity mainScreen(String account, String password) {
        Activity login = signInScreen();
        signIn(login, account, password);
        host.start(host.awaitNextActivity(15000));
        AppCompatActivity main = (AppCompatActivity) host.start(host.awaitNextActivity(15000));
        long end = System.currentTimeMillis() + 20000;
        while (main.getSupportFragmentManager().findFragmentByTag("0") == null && System.currentTimeMillis() < end) {
            host.settle(200);
        }
        return main;
    }

    private View tab(AppCompatActivity main, int itemId, String tag) {
        ((BottomNavigationView) main.findViewById(com.zenreren.toclibrary.R.id.bottomNavigationView)).setSelectedItemId(itemId);
        host.settle(500);
        return main.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    @Test
    public void theAiCognitionTabShowsTheSignedInStudentsOverview() {
        View overview = tab(mainScreen("stu002", "pwd456"), com.zenreren.toclibrary.R.id.action_ai_recognitive, "3");
        RecyclerView rows = overview.findViewById(R.id.rv);
        long end = System.currentTimeMillis() + 15000;
        while (rows.getAdapter() == null && System.currentTimeMillis() < end) {
            host.settle(200);
        }
        // stu002's own diagnosis (still in its free trial, so the values show); a K grade (K10) has six rows
        assertNotNull("the overview loads", rows.getAdapter());
        assertEquals(6, rows.getAdapter().getItemCount());
        assertEquals("4390", ((TextView) overview.findViewById(R.id.tv_cognitive_score)).getText().toString());
        assertEquals("21/164", ((TextView) overview.findViewById(R.id.tv_rank)).getText().toString());
    }

    @Test
    public void signingInAgainAfterSigningOutOpensTheMainScreen() {
        tab(mainScreen("stu001", "abc123"), com.zenreren.toclibrary.R.id.action_ai_personal_center, "4").findViewById(R.id.tv_setting).performClick();
        Activity settings = host.start(host.awaitNextActivity(5000));
        host.settle(600);
        settings.findViewById(R.id.tv_exit_app).performClick();
        AppHost.dialog().findViewById(R.id.tv_sure).performClick();
        Activity login = host.start(host.awaitNextActivity(5000));
        assertEquals(LoginDialogActivity.class, login.getClass());
        signIn(login, "stu001", "abc123");
        Intent next = host.awaitNextActivity(15000);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        host.start(next);
        assertEquals(ToCMainActivity.class.getName(), host.awaitNextActivity(15000).getComponent().getClassName());
    }

    @Test
    public void eachBottomTabShowsItsFragmentAndTwoBackPressesExit() {
        AppCompatActivity main = mainScreen("stu001", "abc123");
        BottomNavigationView tabs = main.findViewById(com.zenreren.toclibrary.R.id.bottomNavigationView);
        int[] ids = {com.zenreren.toclibrary.R.id.action_ai_train, com.zenreren.toclibrary.R.id.action_ai_wrong_book,
                com.zenreren.toclibrary.R.id.action_ai_recognitive, com.zenreren.toclibrary.R.id.action_ai_personal_center,
                com.zenreren.toclibrary.R.id.action_ai_one_to_one};
        String[] tags = {"1", "2", "3", "4", "0"};
        Class<?>[] kinds = {TocAiTrainFragment.class, WrongQuesListParentFragment.class, StudyDiagnosisFragment.class,
                TocPersonCenterFragment.class, TocAiPersonalizedTutoringFragment.class};
        for (int i = 0; i < ids.length; i++) {
            tabs.setSelectedItemId(ids[i]);
            host.settle(500);
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertNotNull("tab " + tags[i], shown);
            assertEquals(kinds[i], shown.getClass());
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                assertEquals("only tab " + tags[i] + " shows", f == shown, f.isVisible());
            }
        }

        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse("one back press only warns", main.isFinishing());
        main.onBackPressed();
        assertTrue("a second press within 2 s exits", main.isFinishing());
    }
}
