/*
 * Wraps the ProEngService training-record call and turns each response into an Either. A negative
 * status becomes Left with the response's status description; a status of zero or missing data
 * becomes Right with an empty record list; any other response becomes Right with its data. The
 * request is built from the training system and the paging values.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.trainrecord

import arrow.core.Either
import com.vellavex.x.mvvm_lib.base.repository.IRemoteDataSource
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.data.http.service.ProEngService
import com.zenreren.proengtrain.data.http.service.ServiceCreator
import com.zenreren.proengtrain.data.http.service.bean.BaseRequestModel
import com.zenreren.proengtrain.entity.UserTrainRecords
import io.reactivex.Flowable

class TrainRecordRemoteDataSource(private val mProEngService: ProEngService) :
    IRemoteDataSource {

    fun fetchTrainRecords(
        trainSystem: String,
        pageIndex: Int,
        pageSize: Int
    ): Flowable<Either<Errors, UserTrainRecords>> =
        mProEngService.fetchTrainRecords(
            BaseRequestModel(
                trainSystem = trainSystem,
                pageIndex = pageIndex,
                pageSize = pageSize
            )
        )
            .map<Either<Errors, UserTrainRecords>> {
                // The status is checked before the data, so for example status −1 yields Left even
                // when data is present, and status 0 yields an empty list even when data is
                // present.
                if (it.status < 0) {
                    Either.Left(Errors.ResponseError(it.statusDescription))
                } else if (it.data == null || it.status == 0) {
                    Either.Right(UserTrainRecords(list = emptyList()))
                } else {
                    Either.Right(it.data)
                }
            }
            .subscribeOn(RxSchedulers.io)

    companion object {
        // Builds its own ProEngService through ServiceCreator for callers that do not supply one.
        fun newInstance(): TrainRecordRemoteDataSource {
            return TrainRecordRemoteDataSource(mProEngService = ServiceCreator.create(ProEngService::class.java))
        }
    }
}
