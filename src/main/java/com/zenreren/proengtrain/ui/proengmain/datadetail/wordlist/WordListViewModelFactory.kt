/*
 * Returns a WordListViewModel built on the given repository for whatever class is requested; the
 * cast is unchecked, so request only that class.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class WordListViewModelFactory(private val repository: WordListRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = WordListViewModel(repository) as T
}
