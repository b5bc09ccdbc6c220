/*
 * Tests the password-change screen against a LocalServer. signIn posts the login JSON through a
 * blocking OkHttp call and parses the reply, so the password the server accepts can be probed
 * directly. change opens PwdModifyActivity through Personalset's launcher, fills the three fields,
 * taps save and waits for a toast. The test tries a wrong old password and then the right one,
 * checking the toasts and which passwords still sign in. restoreStu002 puts the account back in
 * the server's db afterwards.
 */
package com.zenreren.useraccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenreren.aiLessonPreparatio.toc.R;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.useraccount.userinfosetting.base.Personalset;
import com.zenreren.useraccount.userinfosetting.pwd.PwdModifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class PwdModifyTest {

    /** Signs stu002 in with a password as the sign-in screen sends it; the answer's StatusCode and token. */
    public static JsonObject signIn(String url, String password) throws Exception {
        // The password is sent as its reverseMD5 hash, not in plain form.
        String body = "{\"userId\":\"stu002\",\"password\":\"" + EncryptUtil.reverseMD5(password) + "\"}";
        Request request = new Request.Builder().url(url + "BaseApi/openapi/auth/login")
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        // The reply body is parsed as a JSON object whose StatusCode the test compares: 200 when
        // the password is accepted, 12002 for a password that has been replaced.
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    public static void change(String url, String token, String oldPwd, String newPwd) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher starts an activity from the application. That intent is then taken from the
        // application's shadow to build the screen with its extras.
        new Personalset().goPwdModifyActivity(app, url, token);
        PwdModifyActivity screen = Robolectric.buildActivity(PwdModifyActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.et_pwd_old)).setText(oldPwd);
        ((EditText) screen.findViewById(R.id.et_pwd_new)).setText(newPwd);
        ((EditText) screen.findViewById(R.id.et_pwd_confirm)).setText(newPwd);
        // Reset so a toast from an earlier change call is not mistaken for this one's.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_pwd_save).performClick();
        // Waits at most about 5 s (100 tries of 50 ms), idling the main looper on each try. If no
        // toast comes it ends quietly, leaving the assertion to fail.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void onlyTheRightOldPasswordChangesIt() throws Exception {
        LocalServer server = LocalServer.start();
        String url = server.baseUrl();
        String token = signIn(url, "pwd456").getAsJsonObject("Data").get("token").getAsString();
        try {
            change(url, token, "wrong1", "xyz789");
            assertEquals("密码修改失败", ShadowToast.getTextOfLatestToast());
            // A rejected change must leave the old password working.
            assertEquals(200, signIn(url, "pwd456").get("StatusCode").getAsInt());

            change(url, token, "pwd456", "xyz789");
            assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals(200, signIn(url, "xyz789").get("StatusCode").getAsInt());
            assertEquals(12002, signIn(url, "pwd456").get("StatusCode").getAsInt());
        } finally {
            restoreStu002(server);
        }
    }

    /** Puts stu002's seed password back. */
    public static void restoreStu002(LocalServer server) {
        // Edits the live JSON objects in the server's db in place: the hashed field is dropped and
        // the plain seed password written back.
        for (JsonElement e : server.db.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals("stu002")) {
                e.getAsJsonObject().remove("passwordMd5");
                e.getAsJsonObject().addProperty("password", "pwd456");
            }
        }
    }
}
