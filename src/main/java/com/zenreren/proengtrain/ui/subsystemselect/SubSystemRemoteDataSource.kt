/*
 * Calls ProEngService for updated bag scores and for recommended training packages, and turns each
 * response status into an Either or a Result. Both streams subscribe on the io scheduler. Network
 * errors are not caught here, so callers add their own onErrorReturn. fetchRecommendTrains also
 * emits a loading state ahead of the server result.
 */
package com.zenreren.proengtrain.ui.subsystemselect

import arrow.core.Either
import com.vellavex.x.mvvm_lib.base.repository.IRemoteDataSource
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.base.Result
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.data.http.service.ProEngService
import com.zenreren.proengtrain.data.http.service.ServiceCreator
import com.zenreren.proengtrain.data.http.service.bean.LatestResultRequestModel
import com.zenreren.proengtrain.data.http.service.bean.RecommendSystemRequestModel
import com.zenreren.proengtrain.entity.LatestTrainBagStatus
import com.zenreren.proengtrain.entity.model.PackgeListInfo
import io.reactivex.Flowable

class SubSystemRemoteDataSource(private val mProEngService: ProEngService) : IRemoteDataSource {

    /**
     * bagNum can hold several bag ids; the repository joins them with "|".
     */
    fun reFetchTrainBag(bagNum: String): Flowable<Either<Errors, List<LatestTrainBagStatus>>> {
        return mProEngService.fetchNewBagScore(LatestResultRequestModel(bagIds = bagNum))
                .map {
                    // Status 0, or status 1 with null or empty data, becomes EmptyResultsError.
                    // Status 1 with data becomes Right. Any other status, e.g. 2 or -1, becomes a
                    // ResponseError carrying statusDescription.
                    when (it.status) {
                        0 -> Either.Left(Errors.EmptyResultsError)
                        1 ->
                            if (it.data.isNullOrEmpty()) {
                                Either.Left(Errors.EmptyResultsError)
                            }
                            else {
                                Either.Right(it.data)
                            }
                        else -> Either.Left(Errors.ResponseError(it.statusDescription))
                    }
                }
                .subscribeOn(RxSchedulers.io)
    }

    /**
     * Subscribers first receive Result.loading() and then the mapped server response.
     */
    fun fetchRecommendTrains(trainSystem: String, trainStage: String, integration: Int, isChangeStatus: Int): Flowable<Result<List<PackgeListInfo>>> {
        return mProEngService.fetchRecordTrains(RecommendSystemRequestModel(
                trainSystem = trainSystem,
                trainStage = trainStage,
                integration = integration,
                isChangeStatus = isChangeStatus))
                .map {
                    // Only negative statuses fail. Status 0 or a null data field succeeds with an
                    // empty list, so status 0 still yields an empty list even when data is
                    // present.
                    if (it.status < 0) {
                        Result.failure(Errors.ResponseError(it.statusDescription))
                    }
                    else {
                        if (it.data == null || it.status == 0) Result.success(listOf())
                        else Result.success(it.data)
                    }
                }
                .startWith(Result.loading())
                .subscribeOn(RxSchedulers.io)
    }

    companion object {
        fun newInstance(): SubSystemRemoteDataSource {
            return SubSystemRemoteDataSource(ServiceCreator.create(ProEngService::class.java))
        }
    }
}
