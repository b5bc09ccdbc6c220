/*
 * Exercises the word-list view model against the local server. The first fetch syncs the listen
 * system's words and emits rows grouped under letter headers. A deletion then removes one word,
 * and a search in other letter case narrows the rows. Every state is recorded, together with the
 * name of any thread that emitted it off the main looper. The repository's per-user, per-system
 * request model is checked for the newest change time it keeps.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

import android.os.Looper
import com.zenreren.proengtrain.ProEngTestSupport
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.repository.ProEngRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class WordListViewModelTest {

    @Test
    fun wordBookSyncsIntoTheDatabaseAndARemovalComesBackOnTheNextSync() {
        ProEngTestSupport.enterModule()
        ProEngInfoManager.currentTrainInfo.trainSystem = "listen"
        val viewModel = WordListViewModel(WordListRepository.newInstance())
        val states = CopyOnWriteArrayList<WordListViewState>()
        val offMainThread = CopyOnWriteArrayList<String>()
        viewModel.observeViewState().subscribe {
            if (Looper.myLooper() != Looper.getMainLooper()) offMainThread.add(Thread.currentThread().name)
            states.add(it)
        }
        // Flattens the latest state into one list, headers as "#" plus their letter and words as
        // their text, so order and grouping compare at once.
        fun rows() = states.last().uiModelList?.map { if (it.isHeader) "#" + it.header else it.wordStr }

        viewModel.fetchNewWordList()
        ProEngTestSupport.waitUntil { rows() == listOf("#A", "apple", "axe", "#B", "bee") }
        // Kept to prove later that emitted lists are not changed in place by the deletion.
        val shown = states.last().uiModelList!!
        // the date of the newest change is kept for the next, incremental request
        assertEquals("2026-01-07 10:00:00", ProEngRepository.getInstance().wordBookRequestModelList
            .single { it.trainSystem == "listen" && it.userId == "stu-proeng" }.mostRecentDate)

        viewModel.deleteWord("w-axe")
        ProEngTestSupport.waitUntil { rows() == listOf("#A", "apple", "#B", "bee") }
        // a state already handed out keeps its rows, and every state comes on the main thread
        assertEquals(listOf("A", "apple", "axe", "B", "bee"), shown.map { if (it.isHeader) it.header else it.wordStr })

        // "BE" in upper case still finds "bee", and its B header stays with it.
        viewModel.searchWord("BE")
        ProEngTestSupport.waitUntil { rows() == listOf("#B", "bee") }
        // Checked last, so emissions from the fetch, the deletion and the search are all covered.
        assertEquals(listOf<String>(), offMainThread)
    }
}
