package com.zenreren.proengtrain.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenreren.proengtrain.entity.SubSystemData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * Written by hand in the form of Room 2.0's generated code for {@link SubSystemDao}.
 */
public final class SubSystemDao_Impl implements SubSystemDao {
    private final RoomDatabase __db;
    private final ProEngConverters __converters = new ProEngConverters();
    private final EntityInsertionAdapter<SubSystemData> __insertionAdapterOfSubSystemData;
    private final SharedSQLiteStatement __preparedStmtOfDeleteSubSystemData;

    public SubSystemDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSubSystemData = new EntityInsertionAdapter<SubSystemData>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `sub_system_data`(`moduleContent`,`moduleId`,`trainStatus`,`commonMaxNum`,`description`,`moduleName`,`moduleType`,`newContent`,`score`,`subScore`,`subTopicWordsMaxNum`,`trainTime`,`wordBags`,`commonTrainBags`,`id`,`codeId`,`userId`,`baseUrl`,`trainSystem`,`trainStage`,`bagScore`,`reviewed`,`subjective`,`trainUsedTimeInSec`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SubSystemData value) {
                stmt.bindString(1, value.getModuleContent());
                stmt.bindString(2, value.getModuleId());
                stmt.bindLong(3, value.getTrainStatus());
                stmt.bindLong(4, value.getCommonMaxNum());
                stmt.bindString(5, value.getDescription());
                stmt.bindString(6, value.getModuleName());
                stmt.bindString(7, value.getModuleType());
                stmt.bindString(8, value.getNewContent());
                stmt.bindDouble(9, value.getScore());
                stmt.bindDouble(10, value.getSubScore());
                stmt.bindLong(11, value.getSubTopicWordsMaxNum());
                stmt.bindLong(12, value.getTrainTime());
                stmt.bindString(13, __converters.wordBagsToJson(value.getWordBags()));
                stmt.bindString(14, __converters.commonTrainBagsToJson(value.getCommonTrainBags()));
                stmt.bindString(15, value.getId());
                stmt.bindString(16, value.getCodeId());
                stmt.bindString(17, value.getUserId());
                stmt.bindString(18, value.getBaseUrl());
                stmt.bindString(19, value.getTrainSystem());
                stmt.bindString(20, value.getTrainStage());
                stmt.bindDouble(21, value.getBagScore());
                stmt.bindLong(22, value.getReviewed() ? 1 : 0);
                stmt.bindLong(23, value.getSubjective() ? 1 : 0);
                stmt.bindLong(24, value.getTrainUsedTimeInSec());
            }
        };
        this.__preparedStmtOfDeleteSubSystemData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM sub_system_data WHERE userId = ? AND baseUrl = ? AND trainSystem = ? AND trainStage = ?";
            }
        };
    }

    @Override
    public void insert(List<SubSystemData> data) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfSubSystemData.insert(data);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteSubSystemData(String userId, String baseUrl, String trainSystem, String trainStage) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubSystemData.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindString(1, userId);
            _stmt.bindString(2, baseUrl);
            _stmt.bindString(3, trainSystem);
            _stmt.bindString(4, trainStage);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteSubSystemData.release(_stmt);
        }
    }

    @Override
    public Flowable<List<SubSystemData>> querySubSystemData(String userId, String baseUrl, String trainSystemId) {
        final String _sql = "SELECT * FROM sub_system_data WHERE userId = ? AND baseUrl = ? AND trainSystem = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        _statement.bindString(1, userId);
        _statement.bindString(2, baseUrl);
        _statement.bindString(3, trainSystemId);
        return RxRoom.createFlowable(__db, new String[]{"sub_system_data"}, new Callable<List<SubSystemData>>() {
            @Override
            public List<SubSystemData> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final List<SubSystemData> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new SubSystemData(
                                _cursor.getString(_cursor.getColumnIndexOrThrow("moduleContent")),
                                _cursor.getString(_cursor.getColumnIndexOrThrow("moduleId")),
                                _cursor.getInt(_cursor.getColumnIndexOrThrow("trainStatus")),
                                _cursor.getInt(_cursor.getColumnIndexOrThrow("commonMaxNum")),
                                _cursor.getString(_cursor.getColumnIndexOrThrow("description")),
                                _cursor.getString(_cursor.getColumnIndexOrThrow("moduleName")),
                                _cursor.getString(_cursor.getColumnIndexOrThrow("moduleType")),
                                _cursor.getString(_cursor.getColumnIndexOrThrow("newContent")),
                                _cursor.getFloat(_cursor.getColumnIndexOrThrow("score")),
                                _cursor.getFloat(_cursor.getColumnIndexOrThrow("subScore")),
                                _cursor.getInt(_cursor.getColumnIndexOrThrow("subTopicWordsMaxNum")),
                                _cursor.getInt(_cursor.getColumnIndexOrThrow("trainTime")),
                                __converters.jsonToWordBags(_cursor.getString(_cursor.getColumnIndexOrThrow("wordBags"))),
                                __converters.jsonToCommonTrainBags(_cursor.getString(_cursor.getColumnIndexOrThrow("commonTrainBags"))),
                                _cursor.getString(_cursor.getColumnIndexOrThrow("id")),
                                _cursor.getString(_cursor.getColumnIndexOrThrow("codeId")),
                                _cursor.getString(_cursor.getColumnIndexOrThrow("userId")),
                                _cursor.getString(_cursor.getColumnIndexOrThrow("baseUrl")),
                                _cursor.getString(_cursor.getColumnIndexOrThrow("trainSystem")),
                                _cursor.getString(_cursor.getColumnIndexOrThrow("trainStage")),
                                _cursor.getFloat(_cursor.getColumnIndexOrThrow("bagScore")),
                                _cursor.getInt(_cursor.getColumnIndexOrThrow("reviewed")) != 0,
                                _cursor.getInt(_cursor.getColumnIndexOrThrow("subjective")) != 0,
                                _cursor.getInt(_cursor.getColumnIndexOrThrow("trainUsedTimeInSec"))));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
