/*
 * Returns a ProEngMainViewModel built on the given repository for whatever class is requested; the
 * cast is unchecked.
 */
package com.zenreren.proengtrain.ui.proengmain

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProEngMainViewModelFactory(private val repository: ProEngMainRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProEngMainViewModel(repository) as T
}
