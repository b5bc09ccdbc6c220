/*
 * Snapshot of the main screen: loading and fresh-request flags, the loaded models or a failure;
 * initial() starts loading with neither.
 */
package com.zenreren.proengtrain.ui.proengmain

data class ProMainViewState(
    val isLoading: Boolean,
    val isFreshRequest: Boolean,
    val uiModelList: List<ProMainUIModel>?,
    val throwable: Throwable?
) {
    companion object {
        fun initial(): ProMainViewState {
            return ProMainViewState(
                true,
                false,
                null,
                null
            )
        }
    }

}
