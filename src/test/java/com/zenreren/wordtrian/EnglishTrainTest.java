package com.zenreren.wordtrian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.englishtrain.view.activity.EnglishTrainResourceListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import localserver.LocalServer;

/**
 * English speaking (module 7): the folder list signs in to the speaking service and takes its seat first.
 */
@RunWith(RobolectricTestRunner.class)
public class EnglishTrainTest {

    private LocalServer server;

    @Before
    public void setUp() {
        server = WordTestSupport.signIn();
    }

    /** The module grid's 口语跟读: the folder list, once the seat is taken and the folders show. */
    private ActivityController<EnglishTrainResourceListActivity> openFolders() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnglishTrainResourceListActivity.class)
                .putExtra("trainName", "口语跟读").putExtra("trainModel", 0);
        ActivityController<EnglishTrainResourceListActivity> list = Robolectric.buildActivity(EnglishTrainResourceListActivity.class, intent).setup();
        WordTestSupport.waitFor(() -> list.get().findViewById(R.id.recycler_view) != null
                && ((RecyclerView) list.get().findViewById(R.id.recycler_view)).getChildCount() == 4);
        return list;
    }

    private boolean seatTaken() {
        synchronized (server.db) {
            return server.db.has("lockPoints") && server.db.getAsJsonObject("lockPoints").has(CurrentUser.UserID + "|623");
        }
    }

    /** After the base sign-in and lock point, the folders of every level show, newest first. */
    @Test
    public void foldersShowAfterTheSeatIsTaken() {
        List<String> rows = WordTestSupport.texts(openFolders().get().findViewById(R.id.recycler_view));
        assertEquals("演讲精选", rows.get(0));
        assertEquals("日常对话", rows.get(rows.size() - 3));
    }

    /** Leaving the folder list gives the speaking seat (lock point of 623) back to the server. */
    @Test
    public void leavingTheFoldersGivesTheSeatBack() {
        ActivityController<EnglishTrainResourceListActivity> list = openFolders();
        assertTrue(seatTaken());
        list.get().finish();
        list.pause();
        WordTestSupport.waitFor(() -> !seatTaken());
    }
}
