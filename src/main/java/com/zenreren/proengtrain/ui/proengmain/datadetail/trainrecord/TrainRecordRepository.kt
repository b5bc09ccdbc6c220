/*
 * Passes each page request for records straight to the remote data source, with no caching. Each
 * result is either an Errors value or a page of records. newInstance wires the repository to the
 * default remote source.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.trainrecord

import arrow.core.Either
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.entity.UserTrainRecords
import io.reactivex.Flowable

class TrainRecordRepository(private val mRemoteDataSource: TrainRecordRemoteDataSource) {

    fun fetchTrainRecords(trainSystem: String, pageIndex: Int, pageSize: Int): Flowable<Either<Errors, UserTrainRecords>> =
        mRemoteDataSource.fetchTrainRecords(trainSystem, pageIndex, pageSize)

    companion object {
        fun newInstance(): TrainRecordRepository = TrainRecordRepository(TrainRecordRemoteDataSource.newInstance())
    }
}
