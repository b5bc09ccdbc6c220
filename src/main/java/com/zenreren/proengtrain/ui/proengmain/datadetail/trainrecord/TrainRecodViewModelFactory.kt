/*
 * Returns a TrainRecordViewModel built on the given repository for whatever class is requested;
 * the cast is unchecked, so request only that class.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.trainrecord

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TrainRecodViewModelFactory(private val repository: TrainRecordRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = TrainRecordViewModel(repository) as T
}
