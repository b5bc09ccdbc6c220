/*
 * Room access to cached sub-system bags, scoped by user, server base URL and train system. The
 * default arguments read ProEngInfoManager on each call, so after a user or server change, callers
 * get the new scope without passing it.
 */
package com.zenreren.proengtrain.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenreren.proengtrain.entity.SubSystemData
import com.zenreren.proengtrain.manager.ProEngInfoManager
import io.reactivex.Flowable

@Dao
interface SubSystemDao {

    /**
     * The bags of one train system for the current user and server; emits again on each change.
     */
    @Query("SELECT * FROM sub_system_data WHERE userId = :userId AND baseUrl = :baseUrl AND trainSystem = :trainSystemId")
    fun querySubSystemData(
        userId: String = ProEngInfoManager.uerInfo.userId,
        baseUrl: String = ProEngInfoManager.baseUrl,
        trainSystemId: String
    ): Flowable<List<SubSystemData>>

    /**
     * REPLACE overwrites a conflicting row, so saving a fresh fetch again updates it instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data: List<SubSystemData>)

    /**
     * Removes one stage only; the other stages of the same train system stay cached.
     */
    @Query("DELETE FROM sub_system_data WHERE userId = :userId AND baseUrl = :baseUrl AND trainSystem = :trainSystem AND trainStage = :trainStage")
    fun deleteSubSystemData(
        userId: String = ProEngInfoManager.uerInfo.userId,
        baseUrl: String = ProEngInfoManager.baseUrl,
        trainSystem: String,
        trainStage: String
    )
}
