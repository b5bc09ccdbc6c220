/*
 * Drives the word back-read screens against the LocalServer that WordTestSupport.signIn starts:
 * the home's plan list, a free-trial round on the newer training screen, the result summary, the
 * export sheet and list, a knowledge card, and the older training screen. setUp clears the statics
 * that WordTrainManager and VipManager hold, so one test's cached values don't reach the next. A
 * round's results are injected through WordTrainManager.resultList instead of being played.
 * Server-side effects such as trial counts are read from the server's db while holding its lock.
 */
package com.zenreren.wordtrian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.VipManager;
import com.google.gson.JsonObject;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.wordBackRead.output.WordBackReadOutPutListActivity;
import com.zenreren.wordtrian.wordBackRead.popup.OutPutPlanDialog;
import com.zenreren.wordtrian.wordBackRead.popup.klg.KlgCardDialog;
import com.zenreren.wordtrian.wordBackRead.result.WordBackReadTrainResultActivity;
import com.zenreren.wordtrian.wordBackRead.main.WordBackReadMainActivity;
import com.zenreren.wordtrian.wordBackRead.train.version1.WordBackReadTrainActivity1;
import com.zenreren.wordtrian.wordBackRead.train.version4.WordBackReadTrainActivity4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

/**
 * Word back-read (词汇背读), from the home screen the module grid opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WordBackReadTest {

    @Before
    public void setUp() {
        WordTestSupport.signIn();
        WordTrainManager.resultList = null;
        VipManager.memberInfoBeanList = null;
        // Starts false so the summary test can see the result screen set it.
        WordTrainManager.isNeedRefreshStudy = false;
    }

    /**
     * Kept as a field so a test can drive the home's lifecycle (pause, stop, restart) after
     * opening it.
     */
    private ActivityController<WordBackReadMainActivity> homeScreen;

    /**
     * Returns once the plan list has an adapter and three rows laid out, so any test using it
     * assumes the first level has three plans.
     */
    private WordBackReadMainActivity openHome() {
        homeScreen = Robolectric.buildActivity(WordBackReadMainActivity.class).setup();
        WordBackReadMainActivity home = homeScreen.get();
        RecyclerView plans = home.findViewById(R.id.rv_train);
        WordTestSupport.waitFor(() -> plans.getAdapter() != null && plans.getChildCount() == 3);
        return home;
    }

    /** The plans of the first exam level, with the server's counts of never / once / twice read words. */
    @Test
    public void homeListsThePlansOfTheFirstLevel() {
        WordBackReadMainActivity home = openHome();

        List<String> rows = WordTestSupport.texts(home.findViewById(R.id.rv_train));
        assertEquals("[初次背读计划(30), 二次背读计划(0), 三次背读计划(0)]", rows.toString());
        assertTrue(((TextView) home.findViewById(R.id.tv_content)).getText().toString().startsWith("六级词汇背读"));
    }

    /** A non-member starts a round only through the free trial; the round shows the first group's words. */
    @Test
    public void roundStartsThroughTheFreeTrial() throws InterruptedException {
        WordBackReadMainActivity home = openHome();
        WordTestSupport.loadMemberships(home);

        RecyclerView plans = home.findViewById(R.id.rv_train);
        plans.getChildAt(0).findViewById(R.id.tv_train_times).performClick();
        WordTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog trial = ShadowDialog.getLatestDialog();
        assertTrue(WordTestSupport.texts(trial.getWindow().getDecorView()).toString().contains("开始体验"));
        // Nothing is started while the trial dialog waits.
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // ConfirmDialogHelper ignores a tap within 200 ms of its last one (a static time), which
        // another test's tap may be
        Thread.sleep(250);
        // Tapping this view on the trial dialog starts the round right away; no further dialog is
        // involved.
        trial.findViewById(com.zenreren.answer.R.id.tv_cancel).performClick();
        Intent round = shadowOf(home).getNextStartedActivity();
        assertEquals(WordBackReadTrainActivity4.class.getName(), round.getComponent().getClassName());

        WordBackReadTrainActivity4 train = Robolectric.buildActivity(WordBackReadTrainActivity4.class, round).setup().get();
        // The group label is filled in after loading, so the test waits for non-empty text rather
        // than reading it blank.
        WordTestSupport.waitFor(() -> ((TextView) train.findViewById(R.id.tv_order)).getText().length() > 0);
        assertEquals("第1组", ((TextView) train.findViewById(R.id.tv_order)).getText().toString());
        assertEquals("词汇初次背读", train.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, train.findViewById(R.id.tv_train).getVisibility());
        // This view can appear later than the label, so its existence is awaited separately.
        WordTestSupport.waitFor(() -> train.findViewById(R.id.tv_top_content) != null);
        assertEquals("本组共12个高频词；请按“开始”键进行词汇朗读：",
                ((TextView) train.findViewById(R.id.tv_top_content)).getText().toString());
        // the pair of words to read shows under the group's grid
        RecyclerView pair = train.findViewById(R.id.rv_word);
        WordTestSupport.waitFor(() -> pair.getChildCount() == 2);
        // A height above zero shows the pair row is laid out, not just given two children.
        assertTrue(pair.getHeight() > 0);
    }

    /**
     * The round's summary counts the read words, and back on the home screen the counts are
     * reloaded and one free-trial use is counted.
     */
    @Test
    public void summaryThenHomeCountsOneTrialUse() {
        WordBackReadMainActivity home = openHome();
        List<WordBackReadTrainBean> round = new ArrayList<>();
        // Four scores, and the expected word list shows only w0 to w2, so the word scored 10 is
        // the one left out.
        for (float score : new float[]{95, 85, 40, 10}) {
            WordBackReadTrainBean bean = new WordBackReadTrainBean();
            // Numbered by the list's size before the add, which gives WG000/w0 through WG003/w3.
            bean.setWordID("WG00" + round.size());
            bean.setWord("w" + round.size());
            bean.setScore(score);
            bean.setTrainTimes(2);
            round.add(bean);
        }
        WordTrainManager.resultList = round;
        // Pausing and stopping the home here lets restart().resume() later replay its return from
        // the summary.
        homeScreen.pause().stop();
        // The launcher starts the summary from home, and the intent is taken from home's shadow to
        // build it.
        WordBackReadTrainResultActivity.launcher(home, "词汇初次背读", "G", 60, 0);
        WordBackReadTrainResultActivity summary = Robolectric.buildActivity(WordBackReadTrainResultActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        assertEquals("继续努力，本次总共背读3个词汇", ((TextView) summary.findViewById(R.id.tv_content)).getText().toString());
        // the word list holds every listed word, good ones included, and its heading says so
        assertEquals("[本次背读的词汇, w0, w1, w2]", WordTestSupport.texts(summary.findViewById(R.id.ll_bad_word)).toString());
        // Showing the summary sets the refresh flag, and the home clears it when it reloads on
        // resume.
        assertTrue(WordTrainManager.isNeedRefreshStudy);

        LocalServer server = LocalServer.current();
        homeScreen.restart().resume();
        // First waits for the reload to clear the flag, then for the server to record the trial
        // use, which can land after it.
        WordTestSupport.waitFor(() -> !WordTrainManager.isNeedRefreshStudy);
        WordTestSupport.waitFor(() -> trialUses(server) == 1);
        assertEquals(1, trialUses(server));
    }

    /**
     * Reads stu001's recite count while locking the db object. A missing trials map, user entry or
     * recite key each read as 0.
     */
    private static int trialUses(LocalServer server) {
        synchronized (server.db) {
            JsonObject trials = server.db.has("trials") ? server.db.getAsJsonObject("trials").getAsJsonObject("stu001") : null;
            return trials != null && trials.has("recite") ? trials.get("recite").getAsInt() : 0;
        }
    }

    /** A word read with exactly 80 counts as read well, as its tile shows it. */
    @Test
    public void aWordScoredEightyCountsAsReadWell() {
        WordBackReadTrainBean bean = new WordBackReadTrainBean();
        bean.setWordID("WG001");
        bean.setWord("abandon");
        // 80 sits on the boundary, and the expected tiles count it as good, so the threshold is
        // inclusive.
        bean.setScore(80);
        bean.setTrainTimes(2);
        List<WordBackReadTrainBean> round = new ArrayList<>();
        round.add(bean);
        WordTrainManager.resultList = round;
        // Built without an intent, the summary takes its words from WordTrainManager.resultList
        // set above.
        WordBackReadTrainResultActivity summary = Robolectric.buildActivity(WordBackReadTrainResultActivity.class).setup().get();

        assertEquals("背读较好1个", ((TextView) summary.findViewById(R.id.tv_train_good)).getText().toString());
        assertEquals("背读较差0个", ((TextView) summary.findViewById(R.id.tv_train_bad)).getText().toString());
    }

    /** Export tapped before the levels have come does nothing, and the home still loads. */
    @Test
    public void exportTappedWhileLoadingIsIgnored() {
        homeScreen = Robolectric.buildActivity(WordBackReadMainActivity.class).setup();
        WordBackReadMainActivity home = homeScreen.get();
        // Tapped before the levels arrive. The test passes if this throws nothing and the plan
        // list still fills afterwards.
        home.findViewById(R.id.tv_out_put_word).performClick();

        RecyclerView plans = home.findViewById(R.id.rv_train);
        WordTestSupport.waitFor(() -> plans.getAdapter() != null && plans.getChildCount() == 3);
    }

    /** The export sheet's defaults (first plan, 10 words) open the export list with the plan's first 10 words. */
    @Test
    public void exportListsTheChosenNumberOfWords() throws InterruptedException {
        WordBackReadMainActivity home = openHome();
        home.findViewById(R.id.tv_out_put_word).performClick();
        // The sheet is a fragment, found by type among the home's fragments once it has been
        // added.
        WordTestSupport.waitFor(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OutPutPlanDialog));
        OutPutPlanDialog sheet = (OutPutPlanDialog) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OutPutPlanDialog).findFirst().get();
        // the sheet ignores a tap within 300 ms of the last one on it or on a plan row (a static
        // time), which another test's tap may be
        Thread.sleep(350);
        // Export is tapped with the sheet's choices left at their defaults.
        sheet.getDialog().findViewById(R.id.tv_out_put).performClick();
        Intent export = shadowOf(home).getNextStartedActivity();
        assertEquals(WordBackReadOutPutListActivity.class.getName(), export.getComponent().getClassName());

        WordBackReadOutPutListActivity list = Robolectric.buildActivity(WordBackReadOutPutListActivity.class, export).setup().get();
        RecyclerView words = list.findViewById(R.id.rv_list);
        WordTestSupport.waitFor(() -> words.getAdapter() != null && words.getAdapter().getItemCount() > 0);
        // Ten rows, the default count, even though the first plan lists 30 words on the home.
        assertEquals(10, words.getAdapter().getItemCount());
    }

    /** A word of the summary opens its knowledge card in a bottom sheet. */
    @Test
    public void summaryWordOpensItsKnowledgeCard() {
        openHome();
        WordBackReadTrainBean bean = new WordBackReadTrainBean();
        bean.setWordID("WG001");
        bean.setWord("abandon");
        bean.setScore(90);
        bean.setTrainTimes(2);
        List<WordBackReadTrainBean> round = new ArrayList<>();
        round.add(bean);
        WordTrainManager.resultList = round;
        WordBackReadTrainResultActivity summary = Robolectric.buildActivity(WordBackReadTrainResultActivity.class).setup().get();
        RecyclerView words = summary.findViewById(R.id.rv_word);
        WordTestSupport.waitFor(() -> words.getChildCount() == 1);

        // Tapping a word row adds a KlgCardDialog under its TAG, which the next wait looks up.
        words.getChildAt(0).findViewById(R.id.ll_content).performClick();
        WordTestSupport.waitFor(() -> summary.getSupportFragmentManager().findFragmentByTag(KlgCardDialog.TAG) != null);
        KlgCardDialog card = (KlgCardDialog) summary.getSupportFragmentManager().findFragmentByTag(KlgCardDialog.TAG);
        // The card's tv_train becoming visible is taken as the card having filled its content.
        WordTestSupport.waitFor(() -> card.getDialog().findViewById(R.id.tv_train).getVisibility() == View.VISIBLE);
        assertTrue(WordTestSupport.texts(card.getDialog().getWindow().getDecorView()).contains("abandon"));
    }

    /** The older pair-training screen, started by its own launcher, shows the first group with its header. */
    @Test
    public void olderPairScreenShowsTheFirstGroup() {
        WordBackReadMainActivity home = openHome();
        // Like the summary's launcher, this one starts its screen from home, and the intent is
        // taken from home's shadow.
        WordBackReadTrainActivity1.launcher(home, "词汇初次背读", "G", 60, 0);
        WordBackReadTrainActivity1 train = Robolectric.buildActivity(WordBackReadTrainActivity1.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        WordTestSupport.waitFor(() -> ((TextView) train.findViewById(R.id.tv_order)).getText().length() > 0
                && train.findViewById(R.id.tv_top_content) != null);

        assertEquals("第1组", ((TextView) train.findViewById(R.id.tv_order)).getText().toString());
        assertTrue(((TextView) train.findViewById(R.id.tv_top_content)).getText().toString().startsWith("本组共"));
    }
}
