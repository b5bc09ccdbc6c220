/*
 * Exercises the toc content provider through the application's ContentResolver. The deviceId table
 * must echo Installation's id, and rows inserted into userLogin and userLoginState must read back.
 * Deleting the login state posts a LoginOutEvent on the default EventBus. A registered Listener
 * collects the events and is unregistered in finally, so it does not outlive the test.
 */
package com.zenreren.toclibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zenreren.cpbase.authentication.utils.Installation;
import com.zenreren.personalcenter.entity.LoginOutEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The toc provider's three tables through a ContentResolver, and Installation's device id. */
@RunWith(RobolectricTestRunner.class)
public class TocContentProviderTest {
    private static final String BASE = "content://com.zenreren.toccontentprovider/";

    public static class Listener {
        final List<LoginOutEvent> heard = new ArrayList<>();

        @Subscribe
        public void on(LoginOutEvent e) {
            heard.add(e);
        }
    }

    /**
     * Returns the given column of a table's first row, or null when the table is empty. A null
     * cursor fails the test with the table name as the message, and try-with-resources closes the
     * cursor.
     */
    private static String first(ContentResolver resolver, String table, String column) {
        try (Cursor c = resolver.query(Uri.parse(BASE + table), null, null, null, null)) {
            assertNotNull(table, c);
            return c.moveToNext() ? c.getString(c.getColumnIndex(column)) : null;
        }
    }

    @Test
    public void theTablesAnswerAndDeletingTheLoginStateSignsOut() throws Exception {
        // Clears Installation's static cached id by reflection, so id() works it out again in this
        // test.
        java.lang.reflect.Field cached = Installation.class.getDeclaredField("sID");
        cached.setAccessible(true);
        cached.set(null, null); // a fresh process: earlier tests in this JVM may have cached an id
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String id = Installation.id(RuntimeEnvironment.getApplication());
        assertTrue(id.length() > 0);
        assertEquals("Installation shares its device id through the provider", id, first(resolver, "deviceId", "name"));

        ContentValues login = new ContentValues();
        login.put("userName", "stu001");
        login.put("pwdOrg", "abc123");
        login.put("addressUrl", "http://127.0.0.1:1/");
        resolver.insert(Uri.parse(BASE + "userLogin"), login);
        assertEquals("stu001", first(resolver, "userLogin", "userName"));
        ContentValues state = new ContentValues();
        state.put("loginState", 1);
        resolver.insert(Uri.parse(BASE + "userLoginState"), state);
        assertEquals("1", first(resolver, "userLoginState", "loginState"));

        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            resolver.delete(Uri.parse(BASE + "userLogin"), null, null);
            // Deleting userLogin posts nothing. Only the userLoginState delete posts, and exactly
            // one event.
            assertEquals(0, listener.heard.size());
            resolver.delete(Uri.parse(BASE + "userLoginState"), null, null);
            assertEquals(1, listener.heard.size());
            assertEquals("the delete only signals; the row stays", "1", first(resolver, "userLoginState", "loginState"));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
