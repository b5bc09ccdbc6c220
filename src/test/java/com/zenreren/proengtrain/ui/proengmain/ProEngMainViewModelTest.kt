/*
 * Checks that the main view model, built on a fresh repository, loads the per-system stats from
 * the local test server. The fetch helper subscribes to the view-state stream and collects every
 * state into a shared list. It then starts the monthly fetch and waits until the latest state
 * stops loading. The test reads the error, the three system models and the lock point the server
 * stored.
 */
package com.zenreren.proengtrain.ui.proengmain

import android.content.Context
import com.zenreren.proengtrain.ProEngTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class ProEngMainViewModelTest {

    /**
     * A copy-on-write list, because states may be added from another thread while waitUntil reads
     * the last one on the test thread.
     */
    private val states = CopyOnWriteArrayList<ProMainViewState>()

    @Before
    fun setUp() {
        ProEngTestSupport.enterModule()
        // Stores "c1" as the course class ids before any fetch, matching the class id the fetch
        // passes.
        RuntimeEnvironment.getApplication().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE)
            .edit().putString("sp_all_course_class_ids", "c1").commit()
    }

    private fun fetch(): ProMainViewState {
        val viewModel = ProEngMainViewModel(ProEngMainRepository.newInstance())
        viewModel.observeViewState().subscribe { states.add(it) }
        viewModel.fetchMonthlyData(0, "", "c1")
        // The first state that is not loading is taken as the outcome, whether it carries data or
        // a throwable.
        ProEngTestSupport.waitUntil { !states.last().isLoading }
        return states.last()
    }

    @Test
    fun grantedLockPointLoadsTheStatsOfTheThreeSystems() {
        val state = fetch()
        assertNull(state.throwable)
        assertEquals(listOf("listen", "read", "write"), state.uiModelList!!.map { it.trainSystem })
        assertEquals(0, state.uiModelList!![0].integration)
        // the module's lock point (627, lock 166) was asked of the server before the stats
        assertEquals("166", localserver.LocalServer.current().db.getAsJsonObject("lockPoints")
            .get("stu-proeng|627").asString)
    }
}
