/*
 * Opens the knowledge-card screen through KlgManager with a config whose base-platform address is
 * the local server, then checks what the card shows. setUp blanks KlgDbConstant.klg_baseUrl, so
 * the screen must get the knowledge service address by way of that platform. The first test checks
 * that the field holds the server's address afterwards. open builds the activity from the intent
 * KlgManager started and polls until the card shows or the loading text is replaced.
 */
package com.zenreren.klgcourseware.ui.newKlg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenreren.aiLessonPreparatio.toc.R;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class KlgCardMainActivityTest {
    private String serverUrl;

    @Before
    public void setUp() {
        serverUrl = LocalServer.start().baseUrl();
        // not known yet: the screen finds the knowledge service through the base platform
        KlgDbConstant.klg_baseUrl = "";
    }

    private KlgCardMainActivity open(String klgCode) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        KlgConfigBean config = new KlgConfigBean();
        config.setKlgCode(klgCode);
        config.setUniqueCode(klgCode);
        config.setKlgName("");
        config.setBasePlateUrl(serverUrl);
        KlgManager.gotoKlgCardMainActivity(app, config);
        Intent started = shadowOf(app).getNextStartedActivity();
        KlgCardMainActivity activity = Robolectric.buildActivity(KlgCardMainActivity.class, started).setup().get();
        TextView word = activity.findViewById(R.id.tv_klg_word);
        TextView loading = activity.findViewById(R.id.tv_klg_loading);
        // The loop runs at most 100 rounds of 50 ms, about five seconds. It stops early when the
        // word becomes visible or the loading text changes, for example to a service message, and
        // returns whatever state the screen has reached.
        for (int i = 0; i < 100 && word.getVisibility() != View.VISIBLE
                && loading.getText().toString().equals(activity.getString(R.string.klg_loading)); i++) {
            Thread.sleep(50);
            // Idling after each sleep runs callbacks that the background request has posted to the
            // main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void showsTheCardThatTheKnowledgeServiceSends() throws Exception {
        KlgCardMainActivity activity = open("WG001");
        assertEquals("abandon", ((TextView) activity.findViewById(R.id.tv_klg_word)).getText().toString());
        assertEquals("/əˈbændən/", ((TextView) activity.findViewById(R.id.tv_klg_phonetic)).getText().toString());
        assertEquals("v. 放弃；抛弃", ((TextView) activity.findViewById(R.id.tv_klg_meaning)).getText().toString());
        // Once card data arrives, the loading line is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_klg_loading).getVisibility());
        // The address the screen resolved is written back into the shared static. Here it equals
        // the local server's base URL, although setUp had blanked it.
        assertEquals(serverUrl, KlgDbConstant.klg_baseUrl);
    }

    @Test
    public void anUnknownKnowledgePointShowsTheServicesMessage() throws Exception {
        KlgCardMainActivity activity = open("no-such-word");
        // For an unknown code, the service's message takes the place of the loading text, which
        // also ends the wait in open. The word view stays hidden.
        assertEquals("没有该知识点", ((TextView) activity.findViewById(R.id.tv_klg_loading)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_klg_word).getVisibility());
    }
}
