/*
 * Runs the word-training screen under Robolectric with enterType 0, after signing in the seed
 * learner through WordTestSupport. The screen's fragment in framelayout_main holds two child
 * fragments. The child tagged "1" lists the exam targets and the child tagged "2" lists the plans.
 * The test reads each list's visible texts and waits for the switch from targets to plans after a
 * plan is created. It relies on signIn removing the server's wordPlans, so the target list is the
 * one showing at first.
 */
package com.zenreren.wordtrian;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.wordtrian.ui.main.WordTrainMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The word-training tab (plan-based word review), as WordTrainManager.launch hosts it.
 */
@RunWith(RobolectricTestRunner.class)
public class WordTrainTabTest {

    @Before
    public void setUp() {
        WordTestSupport.signIn();
    }

    /**
     * Returns null while the tagged child is missing, has no view yet, or is hidden. So waitFor on
     * a non-null, non-empty result holds only once that list is on screen and filled.
     */
    private static RecyclerView list(Fragment host, String tag) {
        Fragment child = host.getChildFragmentManager().findFragmentByTag(tag);
        return child == null || child.getView() == null || child.isHidden() ? null : child.getView().findViewById(R.id.recycler_view);
    }

    /** Without plans the tab offers the exam targets; creating one switches to the plan list showing it. */
    @Test
    public void createsAPlanAndListsIt() {
        WordTrainMainActivity screen = Robolectric.buildActivity(WordTrainMainActivity.class,
                new Intent().putExtra("enterType", 0)).setup().get();
        Fragment host = screen.getSupportFragmentManager().findFragmentById(R.id.framelayout_main);
        WordTestSupport.waitFor(() -> list(host, "1") != null && list(host, "1").getChildCount() > 0);
        assertTrue(WordTestSupport.texts(list(host, "1")).contains("大学英语六级"));

        // Takes the first target row and taps its create button. The test then waits for the plan
        // list to appear and fill, rather than sleeping for a fixed time.
        View firstTarget = list(host, "1").getChildAt(0);
        firstTarget.findViewById(R.id.tv_create).performClick();
        WordTestSupport.waitFor(() -> list(host, "2") != null && list(host, "2").getChildCount() > 0);

        assertTrue(WordTestSupport.texts(list(host, "2")).contains("大学英语六级"));
    }
}
