package com.zenreren.wordtrian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.memberVip.VipManager;
import com.google.gson.JsonObject;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadSubmitBean;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;
import com.zenreren.wordtrian.https.WordBackReadApi;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.wordPractice.main.WordPracticeMainActivity;
import com.zenreren.wordtrian.wordPractice.train.WordPracticeTrainActivity;
import com.zenreren.wordtrian.wordTest.main.WordTestMainActivity;
import com.zenreren.wordtrian.wordTest.main.WordTestMainPresenter;
import com.zenreren.wordtrian.wordTest.train.WordTestTrainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * Word practice (module 2) and word test (module 3), from their home screens, behind the VIP gate.
 */
@RunWith(RobolectricTestRunner.class)
public class WordPracticeTestTest {

    private LocalServer server;

    @Before
    public void setUp() {
        server = WordTestSupport.signIn();
    }

    /** Passes the free-trial prompt of a home screen whose start view is startId; returns the started screen. */
    private static Intent startThroughTrial(AppCompatActivity home, int startId) throws InterruptedException {
        WordTestSupport.loadMemberships(home);
        home.findViewById(startId).performClick();
        WordTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        Dialog trial = ShadowDialog.getLatestDialog();
        // ConfirmDialogHelper ignores a tap within 200 ms of its last one (a static time), which
        // another test's tap may be
        Thread.sleep(250);
        trial.findViewById(com.zenreren.answer.R.id.tv_cancel).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the practice of WG001 and WG002, read poorly in a back-read round of the first level. */
    private static WordPracticeTrainActivity practiseTwoWordsReadPoorly() throws InterruptedException {
        WordPracticeMainActivity home = Robolectric.buildActivity(WordPracticeMainActivity.class).setup().get();
        WordTestSupport.waitFor(() -> ((TextView) home.findViewById(R.id.tv_content)).getText().length() > 0);
        // a back-read round of the first level, as the back-read screen submits it: two words read poorly
        List<WordBackReadTrainBean> round = new ArrayList<>();
        for (String id : new String[]{"WG001", "WG002"}) {
            WordBackReadTrainBean bean = new WordBackReadTrainBean();
            bean.setWordID(id);
            bean.setTrainResultType(1);
            bean.setScore(30);
            bean.setStudyTime(5);
            round.add(bean);
        }
        WordBackReadSubmitBean submit = new WordBackReadSubmitBean();
        submit.setUserID(CurrentUser.UserID);
        submit.setExamTypeCode("G");
        submit.setTrainResult(round);
        Network.getJsonData(WordBackReadApi.class, HttpConnectionConstants.selfStudyUrl).submitStudyRecords(submit).blockingFirst();

        Intent practice = startThroughTrial(home, R.id.ll_start_train);
        assertEquals(WordPracticeTrainActivity.class.getName(), practice.getComponent().getClassName());
        WordPracticeTrainActivity train = Robolectric.buildActivity(WordPracticeTrainActivity.class, practice).setup().get();
        WordTestSupport.waitFor(() -> train.findViewById(R.id.tv_question) != null
                && ((TextView) train.findViewById(R.id.tv_question)).getText().length() > 0);
        return train;
    }

    /** Words read poorly in a back-read round are practised, starting with the know level. */
    @Test
    public void practiseTheWordsReadPoorly() throws InterruptedException {
        WordPracticeTrainActivity train = practiseTwoWordsReadPoorly();
        assertEquals("abandon", ((TextView) train.findViewById(R.id.tv_question)).getText().toString());
    }

    /** A listening word (type 3) with a sound is practised at the understand level. */
    @Test
    public void aListeningWordWithASoundIsPractised() throws InterruptedException {
        JsonObject word = server.db.getAsJsonObject("wordWords").getAsJsonArray("G").get(1).getAsJsonObject();
        JsonObject seed = word.deepCopy();
        word.addProperty("trainType", 3);
        word.addProperty("videoPath", server.baseUrl() + "wordFiles/WG002.mp3");
        try {
            practiseTwoWordsReadPoorly();
            assertEquals("WG002", WordTrainManager.trainDetailBean.getUnderStandTrainList().get(0).getWordId());
        } finally {
            server.db.getAsJsonObject("wordWords").getAsJsonArray("G").set(1, seed);
        }
    }

    /** Opens the word test from its home screen, through the trial, on its first word. */
    private static WordTestTrainActivity openTest() throws InterruptedException {
        WordTestMainActivity home = Robolectric.buildActivity(WordTestMainActivity.class).setup().get();
        WordTestSupport.waitFor(() -> ((TextView) home.findViewById(R.id.tv_content)).getText().length() > 0);

        Intent test = startThroughTrial(home, R.id.tv_start_train);
        assertEquals(WordTestTrainActivity.class.getName(), test.getComponent().getClassName());
        WordTestTrainActivity train = Robolectric.buildActivity(WordTestTrainActivity.class, test).setup().get();
        WordTestSupport.waitFor(() -> ((TextView) train.findViewById(R.id.tv_word_meaning)).getText().length() > 0);
        return train;
    }

    /** The test opens on its first word's meaning and the three-second countdown. */
    @Test
    public void testStartsOnTheFirstWord() throws InterruptedException {
        WordTestTrainActivity train = openTest();
        assertEquals("v. 放弃；抛弃", ((TextView) train.findViewById(R.id.tv_word_meaning)).getText().toString());
        assertTrue(train.findViewById(R.id.tv_down_count) != null);
    }

    /** Finishing a test whose results can't be sent says that the submit failed. */
    @Test
    public void aTestWhoseResultsAreNotSentSaysSo() throws InterruptedException {
        WordTestTrainActivity train = openTest();
        String selfStudyUrl = HttpConnectionConstants.selfStudyUrl;
        HttpConnectionConstants.selfStudyUrl = server.baseUrl() + "missing/";
        try {
            train.findViewById(R.id.tv_finish_train).performClick();
            WordTestSupport.waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        } finally {
            HttpConnectionConstants.selfStudyUrl = selfStudyUrl;
        }
    }

    /** 大学英语四级, the level chosen last, asks a non-member for the trial or VIP like the other levels. */
    @Test
    public void theCet4TestAsksForTheTrial() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).edit().putString(WordTestMainPresenter.SAVE_KEY
                + new AddressOperater(app).getBaseAddress() + CurrentUser.UserID, "F").commit();
        WordTestMainActivity home = Robolectric.buildActivity(WordTestMainActivity.class).setup().get();
        WordTestSupport.waitFor(() -> ((TextView) home.findViewById(R.id.tv_content)).getText().toString().startsWith("四级"));

        Intent test = startThroughTrial(home, R.id.tv_start_train);
        assertEquals("F", test.getStringExtra("examTypeCode"));
    }
}
