/*
 * Provides on-device operations for the training main screen as Rx streams: it deletes subsystem
 * rows through the database DAO and reads or replaces the system training info list held by the
 * repository. Nothing runs until a stream is subscribed.
 */
package com.zenreren.proengtrain.ui.proengmain

import com.vellavex.x.mvvm_lib.base.repository.ILocalDataSource
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.data.db.ProEngDatabase
import com.zenreren.proengtrain.entity.TrainInfo
import com.zenreren.proengtrain.repository.ProEngRepository
import io.reactivex.Completable
import io.reactivex.Flowable

class ProLocalDataSource(
    private val mDatabase: ProEngDatabase,
    private val mLocalRepo: ProEngRepository
) : ILocalDataSource {
    /**
     * Deletion is limited to one system and stage, and runs on RxSchedulers.io when subscribed.
     */
    fun deleteSubSystemData(
        trainSystem: String,
        trainStage: String
    ): Completable =
        Completable
            .fromAction {
                // the first two DAO parameters keep their defaults
                mDatabase
                    .subSystemDao()
                    .deleteSubSystemData(
                        trainSystem = trainSystem,
                        trainStage = trainStage
                    )
            }.subscribeOn(RxSchedulers.io)

    fun fetchAllSystemTrainInfo(): Flowable<List<TrainInfo>> =
        Flowable.fromCallable { mLocalRepo.systemTrainInfoList }

    fun updateAllSystemTrainInfo(trainInfoList: List<TrainInfo>): Completable =
        Completable.fromAction {
            // An empty list is ignored, so the stored list keeps its previous content instead of
            // being cleared.
            if (trainInfoList.isNotEmpty()) {
                mLocalRepo.systemTrainInfoList = trainInfoList
            }
        }

    companion object {
        /**
         * Builds the data source from the shared database and repository instances.
         */
        fun newInstance(): ProLocalDataSource {
            return ProLocalDataSource(
                ProEngDatabase.getInstance(),
                ProEngRepository.getInstance()
            )
        }
    }

}
