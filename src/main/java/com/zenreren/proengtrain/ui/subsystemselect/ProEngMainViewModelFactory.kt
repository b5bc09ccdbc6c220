package com.zenreren.proengtrain.ui.subsystemselect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the stage and bag selection's view model (named as SubSystemViewModel calls it).
 */
class ProEngMainViewModelFactory(private val repository: SubSystemRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SubSystemViewModel(repository) as T
}
