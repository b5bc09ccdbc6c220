/*
 * One test of speech scoring when the licence server refuses the warrant: the local server is used
 * as PublicLibUrl and as the warrant URL. The test asks for a warrant id and starts a recording of
 * "good morning", and every callback adds a line to events. After about 2 s of idling, the only
 * line should be "error 0".
 */
package com.ralrato.xiansheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralrato.ZenrerenSkEgnManager;
import com.ralrato.entity.LgEvaluateObj;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SpeechLicenceTest {

    /** The licence server refuses every warrant, so no engine is made and a recording ends with an error, not a score. */
    @Test
    public void refusedLicenceLeavesScoringOff() throws Exception {
        LocalServer server = LocalServer.start();
        HttpConnectionConstants.PublicLibUrl = server.baseUrl();
        SSoundManager.warrantUrl = server.baseUrl() + "auth/authorize";
        Application app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();

        // This callback would add a "warrant" line; its absence from the final list shows that no
        // id was given.
        new WarrantIdRequester(SSoundManager.getInstance(app)).requestWarrantId((id, expireAt) -> events.add("warrant " + id));
        ZenrerenSkEgnManager.getInstance(app).startRecord("good morning", "", new ZenrerenSkEgnManager.OnZenrerenRecordListener() {
            @Override
            public void onRecordStart() {
                events.add("start");
            }

            @Override
            public void onRecordEnd(int score, String recordUrl, LgEvaluateObj evaluateObj) {
                events.add("score " + score);
            }

            @Override
            public void onRecordError(String error) {
                events.add("error " + error);
            }
        });
        // A fixed 80 passes of 25 ms, about 2 s, with no early exit, so events that arrive late
        // are still recorded.
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Comparing with a one-element list means no start, warrant or score event came alongside
        // the error.
        assertEquals(Collections.singletonList("error 0"), events);
    }
}
