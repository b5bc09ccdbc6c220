/*
 * Tests the exam-target chooser and a plan's export list against the server that
 * WordTestSupport.signIn starts. choose launches the create screen from a bare activity, taps the
 * first target row and returns that screen. Each test then picks the complete menu item and waits
 * for the word-training home's intent. The export test builds that home, finds the plan list in
 * the child fragment tagged "2" of the main tab, taps the first row's export icon and counts the
 * listed words. setUp clears the cached plan list so each test fetches its own.
 */
package com.zenreren.wordtrian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.ui.create.WordTrianCreateActivity;
import com.zenreren.wordtrian.ui.main.WordTrainMainActivity;
import com.zenreren.wordtrian.ui.main.outPrint.WordTrainOutPutListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The full-screen plan screens: choosing an exam target, and the unfamiliar-word export of a plan.
 */
@RunWith(RobolectricTestRunner.class)
public class WordPlanScreensTest {

    @Before
    public void setUp() {
        WordTestSupport.signIn();
        WordTrainManager.planListModel = null;
    }

    private static WordTrianCreateActivity choose(Activity from) {
        WordTrainManager.launchCreate(from, 0);
        // launchCreate starts the screen from the given activity, and that activity's shadow
        // supplies the intent to build it.
        WordTrianCreateActivity create = Robolectric.buildActivity(WordTrianCreateActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView targets = create.findViewById(R.id.recycler_view);
        WordTestSupport.waitFor(() -> targets.getChildCount() > 0);
        targets.getChildAt(0).performClick();
        WordTestSupport.waitFor(() -> true);
        return create;
    }

    /**
     * Returns null until the tab's child fragment tagged "2" exists and has a view, so polling it
     * inside waitFor does not throw early.
     */
    private static RecyclerView plans(Fragment tab) {
        Fragment list = tab.getChildFragmentManager().findFragmentByTag("2");
        return list == null || list.getView() == null ? null : list.getView().findViewById(R.id.recycler_view);
    }

    /** A chosen target becomes a plan, and the word-training home opens on it. */
    @Test
    public void choosingATargetCreatesThePlan() throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WordTrianCreateActivity create = choose(from);
        Thread.sleep(600);
        // Calls the menu handler directly with a fake item rather than going through an inflated
        // options menu.
        create.onOptionsItemSelected(new RoboMenuItem(R.id.menu_complete));
        WordTestSupport.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);

        Intent home = shadowOf(create).getNextStartedActivity();
        assertEquals(WordTrainMainActivity.class.getName(), home.getComponent().getClassName());
        // The default passed is 0, so reading 1 proves the create screen put enterType on the home
        // intent.
        assertEquals(1, home.getIntExtra("enterType", 0));
        // The create screen finishes itself once it starts the home.
        assertTrue(create.isFinishing());
    }

    /** The export list of a new plan shows its words to learn. */
    @Test
    public void exportListsThePlansWords() throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WordTrianCreateActivity create = choose(from);
        Thread.sleep(600);
        create.onOptionsItemSelected(new RoboMenuItem(R.id.menu_complete));
        WordTestSupport.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        WordTrainMainActivity home = Robolectric.buildActivity(WordTrainMainActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.framelayout_main);
        // The plan fragment and its rows appear only after the home loads its plans, so both are
        // awaited.
        WordTestSupport.waitFor(() -> plans(tab) != null && plans(tab).getChildCount() > 0);
        plans(tab).getChildAt(0).findViewById(R.id.img_output).performClick();

        WordTrainOutPutListActivity export = Robolectric.buildActivity(WordTrainOutPutListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView words = export.findViewById(R.id.rv_list);
        WordTestSupport.waitFor(() -> words.getAdapter() != null && words.getAdapter().getItemCount() > 0);
        // The new plan's export lists 30 words.
        assertEquals(30, words.getAdapter().getItemCount());
    }
}
