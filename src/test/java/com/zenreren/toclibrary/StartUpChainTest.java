/*
 * Runs the app's start-up path against a LocalServer: sign-in through LoginOperate, then the main
 * presenter's info request. Callback results are captured in an AtomicReference, and waitFor polls
 * it while draining the Robolectric main looper. A second test reruns the chain and then fetches
 * the exam-service config with its address forced to the default and the grade cleared, restoring
 * both statics afterwards. A third test hands InitDataHelper a parsed class list directly, with no
 * server, and checks the joined IDs in the bean and in SharedPreferences.
 */
package com.zenreren.toclibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.bean.CourseClassBean;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.toclibrary.main.ITocMainView;
import com.zenreren.toclibrary.main.ToCMainPresenter;
import com.zenreren.toclibrary.helper.InitDataHelper;
import com.zenreren.toclibrary.main.bean.ExamTypeBean;
import com.zenreren.toclibrary.main.bean.InitBean;
import com.zenreren.znbkk.base.initBaseInfo.InitKfHelper;
import com.zenreren.znbkk.base.net.URLConstant;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import zenreren.com.learningbaselib.base.BasePresenter;

@RunWith(RobolectricTestRunner.class)
public class StartUpChainTest {

    /**
     * Polls for up to 20 s, running due main-looper tasks and sleeping 20 ms between checks, so
     * callbacks posted from network threads get delivered. On timeout it returns quietly, and the
     * caller's next assertion is what fails.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Signs stu001 in and runs the main screen's start-up chain; returns what it reports. */
    private static Object runStartUpChain(LocalServer server) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicReference<Object> outcome = new AtomicReference<>();
        // The callback's third argument, the result code, is stored, and the test requires it to
        // be 0. The password goes in twice: hashed with reverseMD5, then plain.
        new LoginOperate(activity).loginReWrite(server.baseUrl(), "stu001", EncryptUtil.reverseMD5("abc123"), "abc123",
                (ok, msg, code) -> outcome.set(code));
        waitFor(() -> outcome.get() != null);
        assertEquals(0, outcome.get());
        // Cleared so the next wait ends only on the presenter's report, not on the stale login
        // code.
        outcome.set(null);

        TocManager.init(activity);
        new ToCMainPresenter(activity, activity, new ITocMainView() {
            @Override
            public void loadingSuccess(ExamTypeBean data, BasePresenter.LoadStatus status) {
                outcome.set(data);
            }

            @Override
            public void loadingFailure(int code) {
                // Failures are stored as a String, so a caller can tell them apart from an
                // ExamTypeBean by class, as the first test does.
                outcome.set("failure " + code);
            }

            @Override
            public void showLoadingPg() {
            }
        }).requestInfo(activity);
        waitFor(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void theWholeChainRunsAndEndsWithTheUsersExamType() throws Exception {
        LocalServer server = LocalServer.start();
        Object outcome = runStartUpChain(server);

        assertNotNull(outcome);
        assertEquals(ExamTypeBean.class, outcome.getClass());
        assertEquals("G", ((ExamTypeBean) outcome).getExamtypeID());
        assertEquals("the server list points the modules at the server replacement", server.baseUrl(), HttpConnectionConstants.PublicLibUrl);
    }

    /** A college student's setup, run while the exam-service address is still the default, succeeds. */
    @Test
    public void collegeSetupWithTheDefaultExamServiceAddressSucceeds() throws Exception {
        runStartUpChain(LocalServer.start());
        // Both statics are saved before being overwritten and put back in the finally block, so
        // later tests in this JVM see the values the chain set.
        String kaofuUrl = URLConstant.Companion.getKAOFU_URL();
        String grade = CurrentUser.GlobalGrade;
        URLConstant.Companion.setKAOFU_URL(InitKfHelper.URL_DEFAULT);
        CurrentUser.GlobalGrade = "";
        AtomicReference<Object> outcome = new AtomicReference<>();
        try {
            InitKfHelper.getKfConfigServer(new InitKfHelper.KfConfigCallback() {
                @Override
                public void onConfigSuccess() {
                    outcome.set("success");
                }

                @Override
                public void onConfigError(Throwable error) {
                    outcome.set(error);
                }
            });
            waitFor(() -> outcome.get() != null);
            assertEquals("success", outcome.get());
        } finally {
            URLConstant.Companion.setKAOFU_URL(kaofuUrl);
            CurrentUser.GlobalGrade = grade;
        }
    }

    /** A student with two classes of one course and one of another: every class ID is joined and saved. */
    @Test
    public void aStudentsClassesOfOneCourseAreAllJoined() {
        // A static assignment that is not restored, so it stays set for later tests in the same
        // JVM.
        CurrentUser.UserType = 2;
        // Three classes: A1 and A2 share course X, and B1 is course Y.
        List<CourseClassBean.CourseClassModel> classes = new Gson().fromJson(
                "[{\"CourseClassID\":\"A1\",\"CourseNO\":\"X\"},{\"CourseClassID\":\"A2\",\"CourseNO\":\"X\"},"
                        + "{\"CourseClassID\":\"B1\",\"CourseNO\":\"Y\"}]",
                new TypeToken<List<CourseClassBean.CourseClassModel>>() {}.getType());
        InitBean bean = new InitBean();
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("classes-of-one-course", Context.MODE_PRIVATE);

        InitDataHelper.initCoursewareData(classes, bean, sp);

        // A2 must appear even though it shares course X with A1, so grouping by course must not
        // drop a class. The bean joins with commas and the preference with pipes, both in input
        // order.
        assertEquals("A1,A2,B1", bean.getCourseClassIDStr());
        assertEquals("A1|A2|B1", sp.getString("sp_all_course_class_ids", null));
    }
}
