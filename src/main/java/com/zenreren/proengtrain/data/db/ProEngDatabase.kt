/*
 * Room database for subsystem data and words, exposed through one lazily built shared instance;
 * ProEngInfoManager.context must be set before the first getInstance call.
 */
package com.zenreren.proengtrain.data.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.zenreren.proengtrain.entity.SubSystemData
import com.zenreren.proengtrain.entity.Word
import com.zenreren.proengtrain.manager.ProEngInfoManager

@Database(entities = [SubSystemData::class, Word::class], version = 1, exportSchema = false)
abstract class ProEngDatabase : RoomDatabase() {

    abstract fun subSystemDao(): SubSystemDao

    abstract fun wordDao(): WordDao

    companion object {
        @Volatile
        private var INSTANCE: ProEngDatabase? = null

        fun getInstance(): ProEngDatabase {
            // Volatile read skips the lock once built; the recheck inside synchronized stops two
            // threads each building a database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(ProEngInfoManager.context!!).also { INSTANCE = it }
            }
        }

        private fun buildDatabase(context: Context): ProEngDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                ProEngDatabase::class.java,
                "ProEng.db"
            ).fallbackToDestructiveMigration()
                .build()
        }
    }
}
