/*
 * Loads training records page by page from TrainRecordRepository and publishes each outcome as a
 * TrainRecordViewState through a BehaviorSubject. fetchTrainRecords advances the page index, which
 * starts at page 1. It maps the repository's Either into a Result of UI models and folds that
 * result into a copy of the latest state. The page index, the accumulated list and the subject are
 * shared across calls. A failure rolls the index back, so a retry asks for the same page, and
 * checkMoreEnable reads this state to decide whether another page may exist.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.trainrecord

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import arrow.core.Either

import com.vellavex.x.mvvm_lib.base.viewmodel.BaseViewModel
import com.zenreren.proengtrain.base.Result
import com.uber.autodispose.AutoDispose

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class TrainRecordViewModel(private val mRepo: TrainRecordRepository) : BaseViewModel() {

    /**
     * Seeded with the initial state, so a value is present and the null checks below guard only
     * against an empty subject.
     */
    private val mViewStateSubject: BehaviorSubject<TrainRecordViewState>
            = BehaviorSubject.createDefault(TrainRecordViewState.initial())
    /**
     * Records from every page loaded since the last refresh, in load order.
     */
    private val mTrainRecords = mutableListOf<TrainRecordUiModel>()
    /**
     * Number of the last page requested; 0 means none yet, so the first request asks for page 1.
     */
    private var mPageIndex = 0
    private val mPageSize = 20

    fun observeViewState(): Observable<TrainRecordViewState> = mViewStateSubject.hide()

    fun fetchTrainRecords(trainSystem: String,
                                  isFromRefresh: Boolean = false,
                                  isFromLoadMore: Boolean = false) {
        val previousPageIndex = mPageIndex
        // A refresh restarts at 0, so the pre-increment below requests page 1.
        if (isFromRefresh) mPageIndex = 0
        // The index is advanced before the response arrives: an index of 2 becomes 3, and page 3
        // is requested.
        mRepo.fetchTrainRecords(trainSystem, ++mPageIndex, mPageSize)
                .map {
                    when (it) {
                        is Either.Left -> Result.failure(it.value)
                        is Either.Right -> {
                            val result = it.value.recordDetails.map { model ->
                                model.toTrainRecordUiModel()
                            }
                            Result.success(result)
                        }
                    }
                }
                .onErrorReturn { Result.failure(it) }
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe {
                    when (it) {
                        is Result.Loading -> {
                            val value = mViewStateSubject.value
                                    ?: throw NullPointerException("BehaviorSubject<${TrainRecordViewState::class.java}> not contain value.")

                            val viewState = value.copy(
                                    isLoading = true,
                                    isFromRefresh = isFromRefresh,
                                    isFromLoadMore = isFromLoadMore,
                                    uiModelList = null,
                                    throwable = null
                            )
                            mViewStateSubject.onNext(viewState)
                        }
                        is Result.Success -> {
                            val state = mViewStateSubject.value
                                    ?: throw NullPointerException("BehaviorSubject<${TrainRecordViewState::class.java}> not contain value.")

                            // A refresh replaces the list and other loads append to it; the state
                            // carries this list object itself.
                            if (isFromRefresh) mTrainRecords.clear()
                            mTrainRecords.addAll(it.data)
                            val viewState = state.copy(
                                    isLoading = false,
                                    isFromRefresh = isFromRefresh,
                                    isFromLoadMore = isFromLoadMore,
                                    uiModelList = mTrainRecords,
                                    throwable = null
                            )
                            mViewStateSubject.onNext(viewState)
                        }
                        is Result.Failure -> {
                            // Restores the index held before this request.
                            mPageIndex = previousPageIndex
                            val value = mViewStateSubject.value
                                    ?: throw NullPointerException("BehaviorSubject<${TrainRecordViewState::class.java}> not contain value.")

                            val viewState = value.copy(
                                    isLoading = false,
                                    isFromRefresh = isFromRefresh,
                                    isFromLoadMore = isFromLoadMore,
                                    uiModelList = null,
                                    throwable = it.error
                            )
                            mViewStateSubject.onNext(viewState)
                        }
                        else -> Unit
                    }
                }
    }

    /**
     * True when the last page came back full. After page 2 with 40 records, 40 >= 2*20 is true;
     * with 35 records it is false.
     */
    val checkMoreEnable: Boolean
        get() = mTrainRecords.size >= mPageIndex * mPageSize

    companion object {
        /**
         * Gets the fragment-scoped instance from ViewModelProvider; on first use
         * TrainRecodViewModelFactory builds it with a new repository.
         */
        fun newInstance(fragment: Fragment): TrainRecordViewModel
            = ViewModelProvider(fragment, TrainRecodViewModelFactory(TrainRecordRepository.newInstance())).get(TrainRecordViewModel::class.java)
    }
}
