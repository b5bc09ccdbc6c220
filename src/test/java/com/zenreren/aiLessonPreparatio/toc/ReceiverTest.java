package com.zenreren.aiLessonPreparatio.toc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.zenreren.aiLessonPreparatio.toc.ui.ReceiverActivity;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.toclibrary.main.TocNewMainActivity;
import com.zenreren.toclibrary.main.personalCenter.TocPersonCenterActivity;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hand-off from the ToB app: it signs in with the given account and opens the module-grid main screen. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {
    private final AppHost host = new AppHost();

    @Test
    public void theHandOffSignsInAndTheLevelOpensThePersonalCentre() {
        LocalServer server = LocalServer.start();
        Intent handOff = new Intent(RuntimeEnvironment.getApplication(), ReceiverActivity.class)
                .putExtra("baseUrl", server.baseUrl()).putExtra("account", "stu001")
                .putExtra("pwd", EncryptUtil.reverseMD5("abc123")).putExtra("pwdOrg", "abc123")
                .putExtra("deviceId", "tob-device-1");
        host.start(handOff);
        Intent next = host.awaitNextActivity(15000);
        assertNotNull("the main screen opens after the product check", next);
        assertEquals(TocNewMainActivity.class.getName(), next.getComponent().getClassName());

        AppCompatActivity main = (AppCompatActivity) host.start(next);
        host.settle(3000);
        main.findViewById(com.zenreren.toclibrary.R.id.rl_level).performClick();
        next = host.awaitNextActivity(5000);
        assertEquals(TocPersonCenterActivity.class.getName(), next.getComponent().getClassName());
        AppCompatActivity centre = (AppCompatActivity) host.start(next);
        assertNotNull(centre.getSupportFragmentManager().findFragmentById(com.zenreren.toclibrary.R.id.framelayout));
    }
}
