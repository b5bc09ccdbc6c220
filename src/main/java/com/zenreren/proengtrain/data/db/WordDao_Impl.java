package com.zenreren.proengtrain.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenreren.proengtrain.entity.Word;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * Written by hand in the form of Room 2.0's generated code for {@link WordDao}.
 */
public final class WordDao_Impl extends WordDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Word> __insertionAdapterOfWord;
    private final EntityDeletionOrUpdateAdapter<Word> __deletionAdapterOfWord;

    public WordDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWord = new EntityInsertionAdapter<Word>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `word`(`id`,`phonetic`,`word`,`usPhonetic`,`translation`,`trainSystem`,`updateTime`,`operation`,`baseUrl`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Word value) {
                stmt.bindString(1, value.getId());
                if (value.getPhonetic() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPhonetic());
                }
                stmt.bindString(3, value.getWord());
                stmt.bindString(4, value.getUsPhonetic());
                stmt.bindString(5, value.getTranslation());
                stmt.bindString(6, value.getTrainSystem());
                stmt.bindString(7, value.getUpdateTime());
                stmt.bindLong(8, value.getOperation());
                stmt.bindString(9, value.getBaseUrl());
            }
        };
        this.__deletionAdapterOfWord = new EntityDeletionOrUpdateAdapter<Word>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `word` WHERE `id` = ? AND `trainSystem` = ? AND `baseUrl` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Word value) {
                stmt.bindString(1, value.getId());
                stmt.bindString(2, value.getTrainSystem());
                stmt.bindString(3, value.getBaseUrl());
            }
        };
    }

    @Override
    public void insertNow(List<Word> words) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfWord.insert(words);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteNow(List<Word> words) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfWord.handleMultiple(words);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Flowable<List<Word>> queryWords(String trainSystem, String baseUrl) {
        final String _sql = "SELECT * FROM word WHERE trainSystem = ? AND baseUrl = ? ORDER BY word COLLATE NOCASE";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindString(1, trainSystem);
        _statement.bindString(2, baseUrl);
        return RxRoom.createFlowable(__db, new String[]{"word"}, new Callable<List<Word>>() {
            @Override
            public List<Word> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final List<Word> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final int _phonetic = _cursor.getColumnIndexOrThrow("phonetic");
                        _result.add(new Word(
                                _cursor.getString(_cursor.getColumnIndexOrThrow("id")),
                                _cursor.isNull(_phonetic) ? null : _cursor.getString(_phonetic),
                                _cursor.getString(_cursor.getColumnIndexOrThrow("word")),
                                _cursor.getString(_cursor.getColumnIndexOrThrow("usPhonetic")),
                                _cursor.getString(_cursor.getColumnIndexOrThrow("translation")),
                                _cursor.getString(_cursor.getColumnIndexOrThrow("trainSystem")),
                                _cursor.getString(_cursor.getColumnIndexOrThrow("updateTime")),
                                _cursor.getInt(_cursor.getColumnIndexOrThrow("operation")),
                                _cursor.getString(_cursor.getColumnIndexOrThrow("baseUrl"))));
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
