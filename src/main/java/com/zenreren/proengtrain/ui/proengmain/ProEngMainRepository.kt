/*
 * Gives the main page one access point for its data. fetchMonthlyData goes to the remote source,
 * while deleting a subsystem stage's data and reading or replacing all systems' train info go to
 * the local source. Each call returns the data source's Flowable or Completable unchanged, and
 * remote results come typed as Either with Errors on the left.
 */
package com.zenreren.proengtrain.ui.proengmain

import arrow.core.Either

import com.vellavex.x.mvvm_lib.base.repository.BaseRepositoryBoth
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.entity.MonthlyData
import com.zenreren.proengtrain.entity.TrainInfo

import io.reactivex.Completable
import io.reactivex.Flowable

class ProEngMainRepository(
    remote: ProRemoteDataSource,
    local: ProLocalDataSource
) : BaseRepositoryBoth<ProRemoteDataSource, ProLocalDataSource>(remote, local) {
    companion object {
        /**
         * Builds the repository with remote and local sources created by their own newInstance
         * factories.
         */
        fun newInstance(): ProEngMainRepository {
            return ProEngMainRepository(
                ProRemoteDataSource.newInstance(),
                ProLocalDataSource.newInstance()
            )
        }
    }

    fun fetchMonthlyData(
        isEnglish: Int,
        term: String,
        classID: String
    ): Flowable<Either<Errors, List<MonthlyData>>> {
        return mRemoteDataSource.fetchMonthlyData(isEnglish,term,classID)
    }

    fun deleteSubSystemData(trainSystem: String, trainStage: String): Completable {
        return mLocalDataSource.deleteSubSystemData(trainSystem, trainStage)
    }

    fun fetchAllSystemTrainInfo(): Flowable<List<TrainInfo>> {
        return mLocalDataSource.fetchAllSystemTrainInfo()
    }

    fun updateAllSystemTrainInfo(trainInfoList: List<TrainInfo>): Completable {
        return mLocalDataSource.updateAllSystemTrainInfo(trainInfoList)
    }
}
