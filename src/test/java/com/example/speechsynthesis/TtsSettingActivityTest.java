/*
 * Robolectric tests for the speech-synthesis settings screen and for the speaking figure of the
 * simulation training layout. signIn points the sign-in URL at a local server and stores the
 * account, and the TTS tests then build TtsSettingActivity. They wait with await until the
 * preference for that account and voice holds TtsExt.strTtsSetting. The TtsExt fields are static
 * and shared by every test in the run, so some tests set them before building the screen. The
 * figure tests inflate FragmentSimulationTrainingBinding into a plain Activity. They check the
 * measured size of the FrameAnimationView, how many times its listeners are called, and its
 * AnimationDrawable background.
 */
package com.example.speechsynthesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.simulationtraining.databinding.FragmentSimulationTrainingBinding;
import com.example.speechsynthesis.ui.TtsSettingActivity;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkk.base.utils.XSPUtils;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TtsSettingActivityTest {

    /**
     * Polls up to 400 times with a 25 ms sleep, about 10 s of real time, and idles the main looper
     * on each pass so that callbacks posted from background threads are delivered.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A last idle runs any work posted between the final check and the loop's exit; if the
        // condition still fails, assertTrue ends the test.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The settings screen lists the four voices, fetches a TTS token, has the greeting synthesised in the stored voice and keeps it. */
    @Test
    public void voicesAreListedAndTheGreetingIsSynthesisedInTheDefaultVoice() throws Exception {
        signIn("stu001", "abc123");

        // setup() runs create, start and resume. RecyclerView makes no child views until it has
        // been measured and laid out, so without the 1080x1920 pass below getChildCount would be
        // 0.
        ActivityController<TtsSettingActivity> controller = Robolectric.buildActivity(TtsSettingActivity.class).setup();
        TtsSettingActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView voices = activity.findViewById(R.id.rv_role);
        // Row index 3, the last of the four, is the silent voice "无声".
        assertEquals(4, voices.getChildCount());
        assertEquals("无声", ((TextView) voices.getChildAt(3).findViewById(R.id.tv_tts_name)).getText().toString());
        // The audio file name and the preference key on the next line share the same text, made of
        // the account, "SET", the voice and "ttsSetting".
        File audio = new File(activity.getExternalCacheDir(), "audio/stu001_SET_zhimi_emo_ttsSetting.pcm");
        String key = "stu001_SET_zhimi_emo_ttsSetting";
        // The default "" stands for nothing stored yet; the wait ends once the stored value equals
        // TtsExt.strTtsSetting.
        await(() -> TtsExt.strTtsSetting.equals(XSPUtils.get(key, "")));
        // File.length() returns 0 for a missing file, so this checks both that the file exists and
        // that audio was written.
        assertTrue(audio.length() > 0);
        assertEquals("zhimi_emo", TtsExt.ttsRole);
        assertEquals("local-tts", TtsExt.appKey);
        controller.destroy();
    }

    /**
     * Starts the local server and makes it the base for URL_990. The password is kept in the form
     * EncryptUtil.reverseMD5 produces, and UserID is set to the same account.
     */
    static void signIn(String account, String password) {
        URLConstant.setURL_990(LocalServer.start().baseUrl());
        FileManager.getInstence().setAccount(account);
        FileManager.getInstence().setPassword(EncryptUtil.reverseMD5(password));
        CurrentUser.UserID = account;
    }

    /** Leaving the screen before the TTS token arrives leaves no synthesis running behind it. */
    @Test
    public void leavingBeforeTheTokenArrivesSynthesisesNothing() throws Exception {
        signIn("stu002", "pwd456");
        // With isTokenRequested false, the screen must ask for a token before it can synthesise
        // anything.
        TtsExt.isTokenRequested = false;
        TtsExt.ttsRole = "zhimi_emo";
        ActivityController<TtsSettingActivity> controller = Robolectric.buildActivity(TtsSettingActivity.class).setup();
        File audio = new File(controller.get().getExternalCacheDir(), "audio/stu002_SET_zhimi_emo_ttsSetting.pcm");
        // Deletes any file left by an earlier test for stu002, so that only a file written after
        // the screen opened can fail the test.
        audio.delete();
        controller.destroy();
        // Waits up to 120 passes of 25 ms, about 3 s, and stops early if the file appears.
        for (int i = 0; i < 120 && !audio.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertFalse(audio.exists());
    }

    /** A stored token that has expired is fetched again before the greeting is synthesised. */
    @Test
    public void anExpiredTokenIsRenewedBeforeSynthesis() throws Exception {
        signIn("stu002", "pwd456");
        // A token marked as requested but with an expiration in 2020, in the past, must be fetched
        // again before synthesis.
        TtsExt.isTokenRequested = true;
        TtsExt.token = "expired";
        TtsExt.expiration = "2020-01-01T00:00:00+08:00";
        TtsExt.ttsRole = "zhimi_emo";
        ActivityController<TtsSettingActivity> controller = Robolectric.buildActivity(TtsSettingActivity.class).setup();
        await(() -> TtsExt.strTtsSetting.equals(XSPUtils.get("stu002_SET_zhimi_emo_ttsSetting", "")));
        // The stored setting is only reached after synthesis, so by then the token must have been
        // replaced.
        assertNotEquals("expired", TtsExt.token);
        controller.destroy();
    }

    /** The simulation training's speaking figure keeps the 96dp its layout gives it. */
    @Test
    public void figureKeepsItsLayoutSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentSimulationTrainingBinding binding = FragmentSimulationTrainingBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        // Idling the looper lets the layout pass run, so the measured size is set.
        shadowOf(Looper.getMainLooper()).idle();
        // Converts 96dp to pixels, rounded; at a density of 1.0 that is 96 px.
        int size = Math.round(96 * activity.getResources().getDisplayMetrics().density);
        assertEquals(size, binding.animFzSzrView.getMeasuredWidth());
        assertEquals(size, binding.animFzSzrView.getMeasuredHeight());
    }

    /** A figure with a repeat count plays that many extra rounds, ends, and can be started again. */
    @Test
    public void figureWithARepeatCountEndsAndStartsAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentSimulationTrainingBinding binding = FragmentSimulationTrainingBinding.inflate(activity.getLayoutInflater());
        FrameAnimationView figure = binding.animFzSzrView;
        // Counters: index 0 counts starts, 1 counts repeats and 2 counts ends.
        int[] calls = new int[3];
        // The listeners are Kotlin functions that return Unit, so each Java lambda returns
        // Unit.INSTANCE.
        figure.setOnAnimationStartListener(() -> { calls[0]++; return Unit.INSTANCE; });
        figure.setOnAnimationRepeatListener(() -> { calls[1]++; return Unit.INSTANCE; });
        figure.setOnAnimationEndListener(() -> { calls[2]++; return Unit.INSTANCE; });
        // A repeat count of 1 means one extra round after the first, so one repeat callback and
        // then one end callback.
        figure.setAnimationRepeatCount(1);
        activity.setContentView(binding.getRoot());
        shadowOf(Looper.getMainLooper()).idle();
        figure.startAnimation();
        // Advances the looper clock by 2 s so the rounds can play through to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, calls[1]);
        assertEquals(1, calls[2]);
        figure.startAnimation();
        // The second startAnimation after the end counts as a new start.
        assertEquals(2, calls[0]);
    }

    /** The figure still animates after it has been taken off the screen and put back. */
    @Test
    public void figureAnimatesAfterBeingDetachedAndReattached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentSimulationTrainingBinding binding = FragmentSimulationTrainingBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        FrameAnimationView figure = binding.animFzSzrView;
        ViewGroup parent = (ViewGroup) figure.getParent();
        // Removing and adding the view puts it through a detach and then an attach, before the
        // animation is started.
        parent.removeView(figure);
        parent.addView(figure);
        figure.startAnimation();
        assertTrue(figure.getBackground() instanceof AnimationDrawable);
        assertTrue(((AnimationDrawable) figure.getBackground()).isRunning());
    }
}
