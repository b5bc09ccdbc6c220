package com.zenreren.proengtrain.ui.subsystemselect

/**
 * What the bag list of the selected stage shows; [freshRequest] asks the screen for a new stage
 * (17) or a refetch (18), else -1.
 */
data class SubSystemSelectViewState(
    val isLoading: Boolean,
    val requestByIntegration: Boolean,
    val freshRequest: Int,
    val uiModeList: List<SubSystemUiDetail>?,
    val throwable: Throwable?
) {
    fun copy(refreshRequest: Int): SubSystemSelectViewState = copy(freshRequest = refreshRequest)

    companion object {
        fun initial() = SubSystemSelectViewState(true, false, SubSystemViewModel.FRESH_REQUEST_NONE, null, null)
    }
}
