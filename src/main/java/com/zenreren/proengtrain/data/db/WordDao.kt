/*
 * Room access to the word book: a sorted query that updates itself, plus insert and delete that
 * wrap the blocking Room calls in Completables.
 */
package com.zenreren.proengtrain.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenreren.proengtrain.entity.Word
import com.zenreren.proengtrain.manager.ProEngInfoManager
import io.reactivex.Completable
import io.reactivex.Flowable

@Dao
abstract class WordDao {

    /**
     * The word book of one train system on the current server, A to Z; emits again on each change.
     */
    @Query("SELECT * FROM word WHERE trainSystem = :trainSystem AND baseUrl = :baseUrl ORDER BY word COLLATE NOCASE")
    abstract fun queryWords(
        trainSystem: String,
        baseUrl: String = ProEngInfoManager.baseUrl
    ): Flowable<List<Word>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertNow(words: List<Word>)

    /**
     * Matches rows by the primary key of each given Word.
     */
    @Delete
    abstract fun deleteNow(words: List<Word>)

    /**
     * fromAction runs insertNow only on subscription, on the subscribing thread; nothing is
     * written if the Completable is never subscribed.
     */
    fun insert(words: List<Word>): Completable = Completable.fromAction { insertNow(words) }

    fun deleteWords(words: List<Word>): Completable = Completable.fromAction { deleteNow(words) }
}
