package com.zenreren.toclibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenreren.aiLessonPreparatio.toc.AppHost;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.toclibrary.main.ToCMainActivity;
import com.zenreren.toclibrary.main.TocAiPersonalizedTutoringFragment;
import com.zenreren.toclibrary.main.aiTrain.TocAiTrainFragment;
import com.zenreren.toclibrary.main.personalCenter.TocPersonCenterFragment;
import com.zenreren.znbkxx.stuanalysis.fragment.StudyDiagnosisFragment;
import com.zenreren.znbkxx.wrongques.list.fragment.WrongQuesListParentFragment;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** Job 2 of issue 3: ToCMainActivity's five bottom tabs each show their fragment; two back presses exit. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTabsTest {
    private final AppHost host = new AppHost();

    @Test
    public void eachTabShowsItsFragmentAndTwoBackPressesExit() {
        LocalServer server = LocalServer.start();
        AppCompatActivity blank = org.robolectric.Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicReference<Object> code = new AtomicReference<>();
        new LoginOperate(blank).loginReWrite(server.baseUrl(), "stu001", EncryptUtil.reverseMD5("abc123"), "abc123",
                (ok, msg, c) -> code.set(c));
        long end = System.currentTimeMillis() + 15000;
        while (code.get() == null && System.currentTimeMillis() < end) host.settle(50);
        assertEquals(0, code.get());

        AppCompatActivity main = (AppCompatActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), ToCMainActivity.class));
        end = System.currentTimeMillis() + 20000;
        while (main.getSupportFragmentManager().findFragmentByTag("0") == null && System.currentTimeMillis() < end) host.settle(200);

        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigationView);
        int[] ids = {R.id.action_ai_one_to_one, R.id.action_ai_train, R.id.action_ai_wrong_book,
                R.id.action_ai_recognitive, R.id.action_ai_personal_center, R.id.action_ai_one_to_one};
        Class<?>[] shown = {TocAiPersonalizedTutoringFragment.class, TocAiTrainFragment.class, WrongQuesListParentFragment.class,
                StudyDiagnosisFragment.class, TocPersonCenterFragment.class, TocAiPersonalizedTutoringFragment.class};
        for (int i = 0; i < ids.length; i++) {
            tabs.setSelectedItemId(ids[i]);
            host.settle(300);
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("" + (i % 5));
            assertNotNull("tab " + i, f);
            assertEquals(shown[i], f.getClass());
            assertTrue("tab " + i + " is shown", f.isVisible());
            for (Fragment other : main.getSupportFragmentManager().getFragments()) {
                if (other != f) assertFalse("only tab " + i + " shows", other.isVisible());
            }
        }

        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse("one back press only warns", main.isFinishing());
        main.onBackPressed();
        assertTrue("a second back press within 2 s exits", main.isFinishing());
    }
}
