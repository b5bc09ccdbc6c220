package com.zenreren.wordtrian;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.view.activity.EnglishTrainResourceListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * English speaking (module 7): the folder list signs in to the speaking service and takes its seat first.
 */
@RunWith(RobolectricTestRunner.class)
public class EnglishTrainTest {

    @Before
    public void setUp() {
        WordTestSupport.signIn();
    }

    /** Job 6: after the base sign-in and lock point, the folders of every level show, newest first. */
    @Test
    public void foldersShowAfterTheSeatIsTaken() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnglishTrainResourceListActivity.class)
                .putExtra("trainName", "口语跟读").putExtra("trainModel", 0);
        EnglishTrainResourceListActivity list = Robolectric.buildActivity(EnglishTrainResourceListActivity.class, intent).setup().get();
        WordTestSupport.waitFor(() -> list.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildCount() == 4);

        List<String> rows = WordTestSupport.texts(list.findViewById(R.id.recycler_view));
        assertEquals("演讲精选", rows.get(0));
        assertEquals("日常对话", rows.get(rows.size() - 3));
    }
}
