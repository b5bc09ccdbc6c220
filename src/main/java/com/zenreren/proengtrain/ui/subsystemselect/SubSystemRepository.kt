/*
 * Combines the local and remote sources for the sub-system screen. It streams the stored rows for
 * a train system and refreshes their bag scores from the server once. It also fetches recommended
 * packages and pushes each outcome, keyed by train stage, to a subject. Both pipelines end when
 * autoDisposeObserver emits; the owner reaches it through getAutoDisposeObserver.
 * fetchRecommendTrains delivers its results only through observeRequestState, so a caller must
 * subscribe there before starting a request.
 */
package com.zenreren.proengtrain.ui.subsystemselect

import arrow.core.Either
import com.vellavex.x.mvvm_lib.base.repository.BaseRepositoryBoth
import com.zenreren.proengtrain.base.Result
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.entity.SubSystemData
import com.zenreren.proengtrain.entity.model.PackgeListInfo
import com.zenreren.proengtrain.utils.checkReFetch
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.processors.AsyncProcessor
import io.reactivex.subjects.PublishSubject

class SubSystemRepository(remote: SubSystemRemoteDataSource, local: SubSystemLocalDataSource, private val autoDisposeObserver: AsyncProcessor<Unit> = AsyncProcessor.create())
    : BaseRepositoryBoth<SubSystemRemoteDataSource, SubSystemLocalDataSource>(remote, local) {

    /**
     * Written on the io thread inside the remote flatMap and read by later database emissions,
     * hence Volatile. It flips after the first refresh attempt, whether that attempt succeeded or
     * failed.
     */
    @Volatile
    private var mHasRefFtchBag = false
    /**
     * PublishSubject replays nothing, so any state emitted before a subscriber attaches is lost.
     */
    private val mRequestStateSubject = PublishSubject.create<SubSystemRequestState>()

    /**
     * Every database emission passes through reFetchTrainBag. A Left marks the pass that wrote
     * refreshed scores and becomes success(null) instead of the stale rows. Any error, such as an
     * unmatched bag id, becomes Result.failure.
     */
    fun observeDataFromDd(trainSystem: String): Flowable<Result<List<SubSystemData>?>> {
        return mLocalDataSource.querySubSystemDataFromDb(trainSystem)
                .flatMap { reFetchTrainBag(it) }
                .map {
                    when (it) {
                        is Either.Right -> Result.success(it.value)
                        is Either.Left -> Result.success(null)
                    }
                }
                .onErrorReturn { Result.failure(it) }
                .takeUntil(autoDisposeObserver)
    }

    private fun reFetchTrainBag(rawData: List<SubSystemData>): Flowable<Either<Errors, List<SubSystemData>>> {
        // Bag scores are re-fetched from the server only once per repository
        if (mHasRefFtchBag) {
            return Flowable.just(Either.Right(rawData))
        }
        var reFetchList = rawData
                .filter { it.checkReFetch() }
        val reFetchBagNum = reFetchList.joinToString("|") { it.codeId }
        if (reFetchList.isEmpty()) {
            return Flowable.just(Either.Right(rawData))
        }
        // A network failure becomes a Left, and like any Left from the server it falls back to the
        // unchanged rows.
        return mRemoteDataSource.reFetchTrainBag(reFetchBagNum)
                .onErrorReturn { Either.Left(Errors.NetWorkError) }
                .flatMap {
                    mHasRefFtchBag = true
                    when (it) {
                        is Either.Right -> {
                            val data = it.value
                            // Scores are copied onto the matching rows, which are the same objects
                            // held in rawData, so saving rawData persists them. first throws when
                            // a returned bagId matches no requested row.
                            data.forEach { bagStatus ->
                                val current = reFetchList.first { it.codeId == bagStatus.bagId }
                                current.bagScore = bagStatus.bagScore
                                current.reviewed = bagStatus.isReviewed
                            }
                            mLocalDataSource.insertSubSystemData(rawData)
                                    .andThen(Flowable.just(Either.Left(Errors.EmptyInputError)))
                        }
                        is Either.Left -> Flowable.just(Either.Right(rawData))
                    }

                }
    }

    /**
     * Nothing is returned. Each state, including the initial loading, is tagged with
     * requestTrainStage and published to mRequestStateSubject.
     */
    fun fetchRecommendTrains(trainSystem: String, trainStage: String, integration: Int, requestTrainStage: String, isChangeStatus: Int) {
        mRemoteDataSource.fetchRecommendTrains(trainSystem, trainStage, integration, isChangeStatus)
                .onErrorReturn { Result.failure(it) }
                .flatMap {
                    if (it is Result.Success<List<PackgeListInfo>>) {
                        checkUpdateSystemTrainInfo()
                        it.data.forEachIndexed { index, packgeListInfo ->

                        }
                        mLocalDataSource.clearOldAndInsertNewData(trainSystem, requestTrainStage, listOf())
                                .andThen(Flowable.just(it))
                    }
                    else {
                        Flowable.just(it)
                    }
                }
                .takeUntil(autoDisposeObserver)
                .subscribe {
                    mRequestStateSubject.onNext(SubSystemRequestState(requestTrainStage, it))
                }
    }

    fun getAutoDisposeObserver() = autoDisposeObserver

    fun observeRequestState(): Observable<SubSystemRequestState> = mRequestStateSubject.hide()

    private fun checkUpdateSystemTrainInfo() {
    }

    companion object {

        fun newInstance(): SubSystemRepository {
            return SubSystemRepository(
                    SubSystemRemoteDataSource.newInstance(),
                    SubSystemLocalDataSource.newInstance()
            )
        }
    }
}
