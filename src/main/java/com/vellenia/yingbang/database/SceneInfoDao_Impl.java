/*
 * Maps SceneInfo objects to the SceneInfo table through Room's statement helpers. The constructor
 * prepares insert, delete-by-id and update adapters on the given database. Insert, delete and
 * update each run their adapter over all passed scenes in one transaction. The two queries bind a
 * pooled statement, read the cursor by column name and build new SceneInfo objects. The type goes
 * in as an integer, and each unset text field (scene name, data1 to data3) is stored as SQL NULL.
 */
package com.vellenia.yingbang.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vellenia.yingbang.entity.SceneInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Written by hand in the form Room generates, since Room's processor would also write
 * DeviceInfoDao_Impl again. Every value is bound as a parameter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SceneInfoDao_Impl implements SceneInfoDao {
  // Every adapter and query in this class runs against this database and its current transaction.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SceneInfo> __insertionAdapterOfSceneInfo;

  private final EntityDeletionOrUpdateAdapter<SceneInfo> __deletionAdapterOfSceneInfo;

  private final EntityDeletionOrUpdateAdapter<SceneInfo> __updateAdapterOfSceneInfo;

  public SceneInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSceneInfo = new EntityInsertionAdapter<SceneInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id. For
        // example, a new scene built with id 0 gets the next free id, while a scene carrying id 5
        // is inserted as 5 and aborts if row 5 already exists.
        return "INSERT OR ABORT INTO `SceneInfo` (`id`,`sceneName`,`type`,`data1`,`data2`,`data3`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SceneInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getSceneName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSceneName());
        }
        // type is a NOT NULL integer column, so it is always bound and never NULL.
        stmt.bindLong(3, value.getType());
        // Each data column is bound on its own; a null field becomes SQL NULL and reads back as
        // null.
        if (value.getData1() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getData1());
        }
        if (value.getData2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getData2());
        }
        if (value.getData3() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getData3());
        }
      }
    };
    this.__deletionAdapterOfSceneInfo = new EntityDeletionOrUpdateAdapter<SceneInfo>(__db) {
      @Override
      public String createQuery() {
        // Only the id of the passed scene is used; its other fields do not affect which row is
        // deleted.
        return "DELETE FROM `SceneInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SceneInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSceneInfo = new EntityDeletionOrUpdateAdapter<SceneInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `SceneInfo` SET `id` = ?,`sceneName` = ?,`type` = ?,`data1` = ?,`data2` = ?,`data3` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SceneInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getSceneName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSceneName());
        }
        stmt.bindLong(3, value.getType());
        if (value.getData1() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getData1());
        }
        if (value.getData2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getData2());
        }
        if (value.getData3() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getData3());
        }
        // Parameter 7 is the WHERE key and uses the same id as parameter 1, so the row is
        // rewritten in place; an id with no row changes nothing.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public void insert(final SceneInfo... sceneInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure on any scene throws before setTransactionSuccessful, so endTransaction rolls
      // back the whole batch.
      __insertionAdapterOfSceneInfo.insert(sceneInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SceneInfo... sceneInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each scene is deleted by its id; an id with no row is passed over without error.
      __deletionAdapterOfSceneInfo.handleMultiple(sceneInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SceneInfo... sceneInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSceneInfo.handleMultiple(sceneInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SceneInfo querySceneInfo(final int id) {
    final String _sql = "select * from SceneInfo where id=?";
    // Pooled statement with one bind slot; it goes back to the pool in the finally block and must
    // not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, before any row is read; an absent column throws
      // here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "data1");
      final int _cursorIndexOfData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "data2");
      final int _cursorIndexOfData3 = CursorUtil.getColumnIndexOrThrow(_cursor, "data3");
      final SceneInfo _result;
      // id is the primary key, so at most one row can match, and only that first row is read.
      if(_cursor.moveToFirst()) {
        _result = new SceneInfo();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setSceneName(_cursor.getString(_cursorIndexOfSceneName));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setData1(_cursor.getString(_cursorIndexOfData1));
        _result.setData2(_cursor.getString(_cursorIndexOfData2));
        _result.setData3(_cursor.getString(_cursorIndexOfData3));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SceneInfo> getAllSceneInfo() {
    final String _sql = "select * from SceneInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "data1");
      final int _cursorIndexOfData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "data2");
      final int _cursorIndexOfData3 = CursorUtil.getColumnIndexOrThrow(_cursor, "data3");
      // Pre-sized from the row count; with no scenes stored, the list is empty rather than null.
      final List<SceneInfo> _result = new ArrayList<SceneInfo>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once, in the order
      // SQLite returns them, since the query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final SceneInfo _item;
        _item = new SceneInfo();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setSceneName(_cursor.getString(_cursorIndexOfSceneName));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setData1(_cursor.getString(_cursorIndexOfData1));
        _item.setData2(_cursor.getString(_cursorIndexOfData2));
        _item.setData3(_cursor.getString(_cursorIndexOfData3));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
