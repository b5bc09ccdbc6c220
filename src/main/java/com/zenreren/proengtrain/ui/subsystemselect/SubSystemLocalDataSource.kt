/*
 * Wraps the local database and the shared ProEngRepository for the sub-system screen, returning Rx
 * types so the repository can chain reads and writes. Database reads stream the rows of one train
 * system, while writes either append rows or replace one system and stage inside a transaction.
 * Train info lists are read and stored through ProEngRepository.
 */
package com.zenreren.proengtrain.ui.subsystemselect

import com.vellavex.x.mvvm_lib.base.repository.ILocalDataSource
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.data.db.ProEngDatabase
import com.zenreren.proengtrain.entity.SubSystemData
import com.zenreren.proengtrain.entity.TrainInfo
import com.zenreren.proengtrain.repository.ProEngRepository
import io.reactivex.Completable
import io.reactivex.Flowable

class SubSystemLocalDataSource(private val mDatabase: ProEngDatabase, private val mLocalRepo: ProEngRepository) : ILocalDataSource {


    fun querySubSystemDataFromDb(trainSystem: String): Flowable<List<SubSystemData>> {
        return mDatabase.subSystemDao()
                .querySubSystemData(trainSystemId = trainSystem)
                .subscribeOn(RxSchedulers.io)
    }

    /**
     * There is no subscribeOn here, so the transaction runs on the subscriber's thread.
     * runInTransaction keeps the delete and the insert together, so readers never see the stage
     * emptied without its new rows.
     */
    fun clearOldAndInsertNewData(trainSystem: String, trainStage: String, newData: List<SubSystemData>): Completable {
        return Completable.fromAction {
            mDatabase.runInTransaction {
                mDatabase.subSystemDao()
                        .deleteSubSystemData(trainSystem = trainSystem, trainStage = trainStage)
                mDatabase.subSystemDao()
                        .insert(newData)
            }
        }
    }

    fun insertSubSystemData(data: List<SubSystemData>): Completable {
        return Completable.fromAction {
            mDatabase.subSystemDao()
                    .insert(data)
        }.subscribeOn(RxSchedulers.io)
    }

    fun fetchAllSystemTrainInfo(): Flowable<List<TrainInfo>> {
        // fromCallable reads the list when a subscriber attaches, not when this method is called.
        return Flowable.fromCallable { mLocalRepo.systemTrainInfoList }
    }

    fun updateAllSystemTrainInfo(trainInfoList: List<TrainInfo>): Completable {
        return Completable.fromAction {
            // An empty list is ignored, so the previously stored list stays in place.
            if (trainInfoList.isNotEmpty()) {
                mLocalRepo.systemTrainInfoList = trainInfoList
            }
        }
    }


    companion object {
        fun newInstance(): SubSystemLocalDataSource {
            return SubSystemLocalDataSource(
                    ProEngDatabase.getInstance(),
                    ProEngRepository.getInstance())
        }
    }

}
