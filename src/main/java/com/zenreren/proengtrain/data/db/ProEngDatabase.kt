package com.zenreren.proengtrain.data.db

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import com.zenreren.proengtrain.manager.ProEngInfoManager

abstract class ProEngDatabase : RoomDatabase() {

    abstract fun subSystemDao(): SubSystemDao

    abstract fun wordDao(): WordDao

    companion object {
        @Volatile
        private var INSTANCE: ProEngDatabase? = null

        fun getInstance(): ProEngDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(ProEngInfoManager.getContext()!!).also { INSTANCE = it }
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
