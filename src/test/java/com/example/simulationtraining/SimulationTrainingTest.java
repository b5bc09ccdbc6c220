package com.example.simulationtraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.memberVip.VipManager;
import com.example.memberVip.bean.MemberInfoBean;
import com.example.simulationtraining.netHelper.entity.WeaknessAbilityInfoEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenreren.answer.helper.FzLearnEvent;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.znbkk.SignIn;
import com.zenreren.znbkk.base.helper.BaseDataHelper;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkk.base.utils.XSPUtils;
import com.zenreren.znbkxx.testreview.paperTraining.aiPersonal.AiPersonalPaperTrainingActivity;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Simulation training (提高仿真训练) against the server replacement, as the module grid opens it. */
@RunWith(RobolectricTestRunner.class)
public class SimulationTrainingTest {
    private LocalServer server;

    @Before
    public void setUp() {
        SignIn.INSTANCE.student("abc123");
        server = LocalServer.current();
        String url = server.baseUrl();
        URLConstant.Companion.setURL_P17(url);
        URLConstant.Companion.setURL_P18(url);
        URLConstant.Companion.setURL_831(url);
        CurrentUser.GlobalGrade = "K10";
        VipManager.isVipOpened = true;
        // animation frames come as the clock moves, not all at once (the making's timers tick in real time)
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
    }

    /** The member state that VipHelper fills in at start-up, for one product. */
    private static void member(boolean isMember, String expiration, String examType) {
        BaseDataHelper.INSTANCE.setSTrainingExamTypeID(examType);
        VipManager.memberInfoBeanList = new ArrayList<>(Collections.singletonList(new MemberInfoBean("", "", false,
                expiration, isMember, "stu001", com.example.simulationtraining.manager.VipDataManager.INSTANCE.getProductType(), -1L, examType)));
    }

    private static JsonArray papers(LocalServer s, String examType) {
        JsonObject all = s.db.getAsJsonObject("simTraining_example");
        if (!all.has("papers")) all.add("papers", new JsonObject());
        JsonObject byUser = all.getAsJsonObject("papers");
        if (!byUser.has("stu001|" + examType)) byUser.add("stu001|" + examType, new JsonArray());
        return byUser.getAsJsonArray("stu001|" + examType);
    }

    /** The user's submitted papers of round 1 (仿真训练卷1, 2, ...), one a score. */
    private void submittedInRoundOne(String examType, String... scores) {
        for (int i = 1; i <= scores.length; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("PaperID", "FZ" + examType + "-r1-" + i);
            p.addProperty("PaperName", "仿真训练卷" + i);
            p.addProperty("Count", i);
            p.addProperty("Round", 1);
            p.addProperty("State", 2);
            p.addProperty("FullScore", "150");
            p.addProperty("Score", scores[i - 1]);
            p.addProperty("SubmitTime", "2026-12-0" + i);
            papers(server, examType).add(p);
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // the main looper's clock runs with the real one, as the making's timers tick in real time
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays a window's views out on a 1080x1920 screen, as the system does once they are shown. */
    private static void lay(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Opens the screen and waits until the last paper and the expected score are shown. */
    private Activity open() throws InterruptedException {
        return openScreen().get();
    }

    /** The same, as its controller (to close it). */
    private ActivityController<SimulationTrainingActivity> openScreen() throws InterruptedException {
        ActivityController<SimulationTrainingActivity> screen = Robolectric.buildActivity(SimulationTrainingActivity.class).setup();
        TextView progress = screen.get().findViewById(R.id.tv_train_progress);
        await(() -> progress.getText().length() > 0 && screen.get().findViewById(R.id.view_white_bg).getVisibility() == View.GONE);
        return screen;
    }

    private static Intent startedActivity() throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A non-member who never bought is offered the free trial on the first paper; taking it makes that paper. */
    @Test
    public void startTrainingOffersTheTrialToANonMemberAndMakesThePaper() throws Exception {
        member(false, "", "F");
        Activity a = open();
        assertEquals("（1/5）", ((TextView) a.findViewById(R.id.tv_train_progress)).getText().toString());
        // the student's stored estimate of the exam, and the part of the gap its score rate promises
        String content = ((TextView) a.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(content, content.contains("达到452分（满分710分）") && content.contains("提升认知水平164分左右"));

        a.findViewById(R.id.layout_start_train).performClick();
        Dialog trial = ShadowDialog.getLatestDialog();
        assertTrue(trial.isShowing());
        withText(trial.getWindow().getDecorView(), "开始体验").performClick();

        assertEquals(false, XSPUtils.get("stu001_F_canTry", true));
        await(() -> papers(server, "F").size() == 1);
        assertEquals(0, papers(server, "F").get(0).getAsJsonObject().get("State").getAsInt());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_create_paper).getVisibility());
        assertEquals("第一轮(1/5)试卷制作中", ((TextView) a.findViewById(R.id.tv_create_info)).getText().toString());
        // the made paper opens for answering
        Intent opened = startedActivity();
        assertEquals(AiPersonalPaperTrainingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(papers(server, "F").get(0).getAsJsonObject().get("PaperID").getAsString(), opened.getStringExtra("PaperID"));
    }

    /** Making that was cut off resumes by polling the last paper until the new one is ready, then opens it. */
    @Test
    public void anInterruptedPaperIsPolledUntilReadyAndThenOpened() throws Exception {
        member(true, "2099-01-01", "G");
        JsonObject done = new JsonObject();
        done.addProperty("PaperID", "FZG-done1");
        done.addProperty("PaperName", "仿真训练卷一");
        done.addProperty("Count", 1);
        done.addProperty("Round", 1);
        done.addProperty("State", 2);
        done.addProperty("FullScore", "150");
        done.addProperty("Score", "90");
        done.addProperty("SubmitTime", "2026-12-01");
        papers(server, "G").add(done);
        XSPUtils.put("stu001_isBreakOffMakePaper", true);
        Activity a = open();
        assertEquals("（2/5）", ((TextView) a.findViewById(R.id.tv_train_progress)).getText().toString());

        a.findViewById(R.id.layout_start_train).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_create_paper).getVisibility());
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("still polling while the paper is being made", (Boolean) XSPUtils.get("stu001_isBreakOffMakePaper", false));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // the making that was cut off ends on the server: the user's next paper is there, not started
        JsonObject next = done.deepCopy();
        next.addProperty("PaperID", "FZ001");
        next.addProperty("Count", 2);
        next.addProperty("State", 0);
        papers(server, "G").add(next);
        Intent opened = startedActivity();
        assertFalse((Boolean) XSPUtils.get("stu001_isBreakOffMakePaper", true));
        assertEquals(AiPersonalPaperTrainingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("FZ001", opened.getStringExtra("PaperID"));
        assertEquals("G", opened.getStringExtra("ExamType"));
    }

    /** "导出试卷" downloads the last paper's packet into the user's folder of its round. */
    @Test
    public void exportDownloadsTheLastPaper() throws Exception {
        member(true, "2099-01-01", "G");
        JsonObject paper = new JsonObject();
        paper.addProperty("PaperID", "FZ001");
        paper.addProperty("PaperName", "高一英语仿真练习一");
        paper.addProperty("Count", 1);
        paper.addProperty("Round", 1);
        paper.addProperty("State", 0);
        papers(server, "G").add(paper);
        XSPUtils.put("stu001_isShouldExportRemind", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity a = open();
        a.findViewById(R.id.tv_export_paper).performClick();
        java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(),
                android.os.Environment.DIRECTORY_DOWNLOADS + "/stu001/1/FZ001.txt");
        // the paper's questions (the file shows up before the download has written it)
        await(() -> {
            try {
                return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8").contains("\nHe decided to ____ the plan.\n");
            } catch (java.io.IOException e) {
                return false;
            }
        });
    }

    /** "本轮训练总结" from the result screen opens the round's summary. */
    @Test
    public void theResultScreensRoundSummaryEventOpensTheSummary() throws Exception {
        member(true, "2099-01-01", "H");
        open();
        EventBus.getDefault().post(new FzLearnEvent("本轮训练总结", 2, 5, 5));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TrainingSummaryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("Round", 0));
        assertFalse(next.getBooleanExtra("IsFromHistory", true));
    }

    /** The round's summary: the round's finished papers are summed up by the assessment service. */
    @Test
    public void theRoundSummaryShowsTheRoundsPapers() throws Exception {
        member(true, "2099-01-01", "I");
        submittedInRoundOne("I", "90", "97");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainingSummaryActivity.class)
                .putExtra("Round", 1).putExtra("IsFromHistory", false);
        Activity a = Robolectric.buildActivity(TrainingSummaryActivity.class, intent).setup().get();
        await(() -> a.findViewById(R.id.layout_summary_root).getVisibility() == View.VISIBLE);
        assertEquals("你已经完成本轮2张卷的训练", ((TextView) a.findViewById(R.id.tv_summary_title)).getText().toString());
        assertEquals("93.5", ((TextView) a.findViewById(R.id.tv_average_num)).getText().toString());
        assertEquals("7", ((TextView) a.findViewById(R.id.tv_cognitive_num)).getText().toString());
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_use_time_num)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_bg_bottom).getVisibility());
        // the cognitive and weakness lists show their rows
        lay(a.getWindow().getDecorView());
        RecyclerView cognitive = a.findViewById(R.id.rv_cognitive_info);
        RecyclerView weakness = a.findViewById(R.id.rv_weakness_analysis);
        assertEquals("词汇认知", ((TextView) cognitive.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("【个人生词】", ((TextView) weakness.getChildAt(0).findViewById(R.id.tv_weakness_title)).getText().toString());
        // the student's own weak and mastered words
        String words = ((WeaknessAbilityInfoEntity) ((BaseQuickAdapter<?, ?>) weakness.getAdapter()).getData().get(0)).getMaster();
        assertTrue(words, words.contains("高频词汇3个，中频词汇2个") && words.contains("已掌握词汇2860个"));
    }

    /** 查看训练历史 lists the user's rounds with their submitted papers; an unfinished round offers no report. */
    @Test
    public void historyListsTheRoundsPapers() throws Exception {
        member(true, "2099-01-01", "J");
        submittedInRoundOne("J", "90", "97");
        Activity a = open();
        a.findViewById(R.id.tv_check_history).performClick();
        Dialog history = ShadowDialog.getLatestDialog();
        RecyclerView rounds = history.findViewById(R.id.rv_parent);
        await(() -> ((com.example.simulationtraining.adapter.HistoryStudyParentAdapter) rounds.getAdapter()).getData().size() == 1);
        lay(history.getWindow().getDecorView());
        View round = rounds.getChildAt(0);
        assertEquals("本轮(第1轮)作答记录", ((TextView) round.findViewById(R.id.tv_round_submit_record)).getText().toString());
        RecyclerView roundPapers = round.findViewById(R.id.rv_child);
        assertEquals(2, roundPapers.getChildCount());
        assertTrue(((TextView) roundPapers.getChildAt(1).findViewById(R.id.tv_paper_info)).getText().toString().endsWith("仿真训练卷2"));
        assertFalse(round.findViewById(R.id.tv_round_report).isShown());
    }

    /** A college student's exam-type switch lists the exam types to choose from. */
    @Test
    public void examTypeSwitchListsTheExamTypes() throws Exception {
        CurrentUser.GlobalGrade = "U1";
        member(true, "2099-01-01", "M");
        Activity a = open();
        a.findViewById(R.id.tv_change_examType).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        lay(popup.getContentView());
        RecyclerView types = popup.getContentView().findViewById(R.id.rv_examType);
        assertTrue(types.getChildCount() > 0);
        assertEquals("高职英语B级提高仿真训练", ((TextView) types.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** A screen opened after another (closed with its popup open) puts the exam-type popup's mask on its own window. */
    @Test
    public void examTypeMaskCoversTheScreenThatOpensThePopup() throws Exception {
        CurrentUser.GlobalGrade = "U1";
        member(true, "2099-01-01", "M");
        Activity first = open();
        first.findViewById(R.id.tv_change_examType).performClick();
        // the first screen closes with its popup open
        first.finish();
        Activity a = open();
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        int children = decor.getChildCount();
        a.findViewById(R.id.tv_change_examType).performClick();
        assertEquals(children + 1, decor.getChildCount());
    }

    /** A screen closed after its exam-type popup was shown is let go once the next screen shows the popup. */
    @Test
    public void aClosedScreenIsLetGoAfterItsExamTypePopup() throws Exception {
        CurrentUser.GlobalGrade = "U1";
        member(true, "2099-01-01", "M");
        WeakReference<Activity> closed = openPopupAndClose();
        open().findViewById(R.id.tv_change_examType).performClick();
        ShadowDialog.reset(); // the test's own record of the shown dialogs, its loading one among them
        for (int i = 0; i < 50 && closed.get() != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            System.gc();
            Thread.sleep(20);
        }
        assertNull(closed.get());
    }

    private WeakReference<Activity> openPopupAndClose() throws InterruptedException {
        ActivityController<SimulationTrainingActivity> screen = openScreen();
        Activity a = screen.get();
        a.findViewById(R.id.tv_change_examType).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        screen.pause().stop().destroy();
        return new WeakReference<>(a);
    }
}
