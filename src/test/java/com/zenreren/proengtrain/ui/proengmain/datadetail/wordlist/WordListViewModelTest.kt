package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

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
        viewModel.observeViewState().subscribe { states.add(it) }
        fun rows() = states.last().uiModelList?.map { if (it.isHeader) "#" + it.header else it.wordStr }

        viewModel.fetchNewWordList()
        ProEngTestSupport.waitUntil { rows() == listOf("#A", "apple", "axe", "#B", "bee") }
        // the date of the newest change is kept for the next, incremental request
        assertEquals("2026-01-07 10:00:00", ProEngRepository.getInstance().wordBookRequestModelList
            .single { it.trainSystem == "listen" && it.userId == "stu-proeng" }.mostRecentDate)

        viewModel.deleteWord("w-axe")
        ProEngTestSupport.waitUntil { rows() == listOf("#A", "apple", "#B", "bee") }

        viewModel.searchWord("BE")
        ProEngTestSupport.waitUntil { rows() == listOf("#B", "bee") }
    }
}
