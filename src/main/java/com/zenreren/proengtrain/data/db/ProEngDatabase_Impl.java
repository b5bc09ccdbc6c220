package com.zenreren.proengtrain.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Written by hand in the form of Room 2.0's generated code (the Room 2.0 annotation processor
 * cannot run in this build): the schema of ProEng.db with its two tables, and the DAOs.
 */
public final class ProEngDatabase_Impl extends ProEngDatabase {
    private static final String IDENTITY_HASH = "proeng-db-v1-sub_system_data-word";

    private volatile SubSystemDao _subSystemDao;
    private volatile WordDao _wordDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `sub_system_data` (`moduleContent` TEXT NOT NULL, `moduleId` TEXT NOT NULL, `trainStatus` INTEGER NOT NULL, `commonMaxNum` INTEGER NOT NULL, `description` TEXT NOT NULL, `moduleName` TEXT NOT NULL, `moduleType` TEXT NOT NULL, `newContent` TEXT NOT NULL, `score` REAL NOT NULL, `subScore` REAL NOT NULL, `subTopicWordsMaxNum` INTEGER NOT NULL, `trainTime` INTEGER NOT NULL, `wordBags` TEXT NOT NULL, `commonTrainBags` TEXT NOT NULL, `id` TEXT NOT NULL, `codeId` TEXT NOT NULL, `userId` TEXT NOT NULL, `baseUrl` TEXT NOT NULL, `trainSystem` TEXT NOT NULL, `trainStage` TEXT NOT NULL, `bagScore` REAL NOT NULL, `reviewed` INTEGER NOT NULL, `subjective` INTEGER NOT NULL, `trainUsedTimeInSec` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `word` (`id` TEXT NOT NULL, `phonetic` TEXT, `word` TEXT NOT NULL, `usPhonetic` TEXT NOT NULL, `translation` TEXT NOT NULL, `trainSystem` TEXT NOT NULL, `updateTime` TEXT NOT NULL, `operation` INTEGER NOT NULL, `baseUrl` TEXT NOT NULL, PRIMARY KEY(`id`, `trainSystem`, `baseUrl`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"" + IDENTITY_HASH + "\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `sub_system_data`");
                _db.execSQL("DROP TABLE IF EXISTS `word`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Version 1 is the only schema; older files are rebuilt (fallbackToDestructiveMigration).
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "sub_system_data", "word");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `sub_system_data`");
            _db.execSQL("DELETE FROM `word`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SubSystemDao subSystemDao() {
        if (_subSystemDao != null) {
            return _subSystemDao;
        }
        synchronized (this) {
            if (_subSystemDao == null) {
                _subSystemDao = new SubSystemDao_Impl(this);
            }
            return _subSystemDao;
        }
    }

    @Override
    public WordDao wordDao() {
        if (_wordDao != null) {
            return _wordDao;
        }
        synchronized (this) {
            if (_wordDao == null) {
                _wordDao = new WordDao_Impl(this);
            }
            return _wordDao;
        }
    }
}
