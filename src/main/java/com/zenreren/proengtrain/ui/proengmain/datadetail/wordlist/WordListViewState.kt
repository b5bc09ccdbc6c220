package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

/**
 * What the word book shows: the rows (headers and words) under the current filter, or an error.
 */
class WordListViewState(
    val isLoading: Boolean,
    val isDeleteFailed: Boolean,
    val uiModelList: List<WordUiModel>?,
    val throwable: Throwable?
) {
    fun copy(isLoading: Boolean, isDeleteFailed: Boolean, dataList: List<WordUiModel>?, error: Throwable?) =
        WordListViewState(isLoading, isDeleteFailed, dataList, error)

    companion object {
        fun initial() = WordListViewState(true, false, null, null)
    }
}
