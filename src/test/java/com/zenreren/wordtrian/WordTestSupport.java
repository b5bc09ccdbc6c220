package com.zenreren.wordtrian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.memberVip.helper.VipHelper;
import com.google.gson.JsonObject;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * What the word tests share: the server replacement, the seed learner signed in through the app's
 * own sign-in, and waiting for the app's requests (they run on Rx io threads and answer on the
 * main looper).
 */
final class WordTestSupport {

    private WordTestSupport() {
    }

    /** Starts the server and signs the seed learner in; leaves what the student home leaves for the modules. */
    static LocalServer signIn() {
        LocalServer server = LocalServer.start();
        Context context = RuntimeEnvironment.getApplication();
        JsonObject account = server.db.getAsJsonArray("accounts").get(0).getAsJsonObject();
        boolean[] done = new boolean[2];
        new LoginOperate(context).loginReWrite(new AddressOperater(context).getBaseAddress(),
                account.get("userId").getAsString(), EncryptUtil.reverseMD5(account.get("password").getAsString()),
                account.get("password").getAsString(), (success, msg, code) -> {
                    done[0] = true;
                    done[1] = success;
                });
        waitFor(() -> done[0]);
        assertTrue("seed learner signs in", done[1]);
        // what the student home keeps for the modules (InitDataHelper, initMainSuccess): the public
        // library's address from the server list, the course classes, the subject and the user
        HttpConnectionConstants.PublicLibUrl = server.baseUrl();
        UserInfoConstants.subjectId = "S1-English";
        context.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).edit()
                .putString("key_course_class_ai", account.get("courseClasses").toString())
                .putString("subjectId", UserInfoConstants.subjectId)
                .putString("currentUserId", CurrentUser.UserID)
                .putString("currentUserName", CurrentUser.UserName)
                .putString("currentUserToken", CurrentUser.Token)
                .putString("currentUserSchoolId", CurrentUser.SchoolID)
                .putString("currentUserSchoolName", CurrentUser.SchoolName)
                .putString("currentUserGlobalGrade", CurrentUser.GlobalGrade)
                .putString("currentUserGradeId", CurrentUser.GradeID)
                .putString("currentUserGradeName", CurrentUser.GradeName)
                .putString("currentUserGroupId", CurrentUser.GroupID)
                .putString("currentUserGroupName", CurrentUser.GroupName)
                .commit();
        return server;
    }

    /**
     * Loads the learner's memberships the way the student home does (VipHelper), with the VIP
     * service's address as a server list names it.
     */
    static void loadMemberships(Context context) {
        HttpConnectionConstants.vipUrl = LocalServer.current().baseUrl();
        VipHelper.getVipState(context, HttpConnectionConstants.vipUrl).blockingFirst();
    }

    /** Runs the main looper until the condition holds (at most 10 s of real time). */
    static void waitFor(BooleanSupplier condition) {
        long realEnd = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > realEnd) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
