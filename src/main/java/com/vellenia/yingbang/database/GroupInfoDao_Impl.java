/*
 * Maps GroupInfo objects to the GroupInfo table and back through Room's statement helpers. The
 * constructor builds insert, delete and update adapters and one shared delete-by-id statement over
 * the given database. The write methods run these inside a transaction. The two reads bind a
 * pooled query, walk the cursor and copy each column into a new GroupInfo. Booleans are stored as
 * 1 or 0, and a null name or device list is stored as SQL NULL.
 */
package com.vellenia.yingbang.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vellenia.yingbang.entity.GroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Written by hand in the form Room generates, since Room's processor would also write
 * DeviceInfoDao_Impl again. Every value is bound as a parameter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupInfoDao_Impl implements GroupInfoDao {
  // Every adapter, statement and transaction in this class runs on this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GroupInfo> __insertionAdapterOfGroupInfo;

  private final EntityDeletionOrUpdateAdapter<GroupInfo> __deletionAdapterOfGroupInfo;

  private final EntityDeletionOrUpdateAdapter<GroupInfo> __updateAdapterOfGroupInfo;

  // One compiled delete-by-id statement, reused across calls; each acquire must be paired with a
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public GroupInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupInfo = new EntityInsertionAdapter<GroupInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new GroupInfo with id 0 gets the next
        // AUTOINCREMENT id, while an id of 7 is stored as 7; if row 7 already exists, OR ABORT
        // makes the insert throw.
        return "INSERT OR ABORT INTO `GroupInfo` (`id`,`name`,`connect`,`status`,`deviceInfoList`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // connect and status are NOT NULL integer columns, so the booleans always go in as 1 or 0.
        stmt.bindLong(3, value.isConnect() ? 1 : 0);
        stmt.bindLong(4, value.isStatus() ? 1 : 0);
        if (value.getDeviceInfoList() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceInfoList());
        }
      }
    };
    // Only the id of the passed group is bound, so its other fields do not affect which row is
    // deleted.
    this.__deletionAdapterOfGroupInfo = new EntityDeletionOrUpdateAdapter<GroupInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `GroupInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfGroupInfo = new EntityDeletionOrUpdateAdapter<GroupInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `GroupInfo` SET `id` = ?,`name` = ?,`connect` = ?,`status` = ?,`deviceInfoList` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.isConnect() ? 1 : 0);
        stmt.bindLong(4, value.isStatus() ? 1 : 0);
        if (value.getDeviceInfoList() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceInfoList());
        }
        // Parameter 6 is the WHERE key and reads the same getId() as parameter 1, so the row keeps
        // its id; a group whose id has no row changes nothing.
        stmt.bindLong(6, value.getId());
      }
    };
    // Same delete as the deletion adapter, but keyed by a bare id, for callers that hold no
    // GroupInfo object.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from GroupInfo where id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final GroupInfo... groupInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any group fails, the exception skips setTransactionSuccessful, so endTransaction rolls
      // back every row of this call.
      __insertionAdapterOfGroupInfo.insert(groupInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final GroupInfo... groupInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows are matched by id only; a group whose id is not stored is passed over without error.
      __deletionAdapterOfGroupInfo.handleMultiple(groupInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final GroupInfo... groupInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGroupInfo.handleMultiple(groupInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts; release in the finally block hands it
    // back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public GroupInfo queryGroupInfo(final int id) {
    final String _sql = "select * from GroupInfo where id=?";
    // Pooled query with one bind slot; release in the finally block returns it to the pool, so it
    // must not be used afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if its column is absent, so a table without one of the five columns
      // fails here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "connect");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDeviceInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceInfoList");
      final GroupInfo _result;
      // id is the primary key, so at most one row can match; with none, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new GroupInfo();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        // Any non-zero integer reads as true, so the 1 written by the insert adapter comes back as
        // true.
        _result.setConnect(_cursor.getInt(_cursorIndexOfConnect) != 0);
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus) != 0);
        _result.setDeviceInfoList(_cursor.getString(_cursorIndexOfDeviceInfoList));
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
  public List<GroupInfo> getAllGroupInfo() {
    final String _sql = "select * from GroupInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "connect");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDeviceInfoList = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceInfoList");
      // Pre-sized from the row count; an empty table gives an empty list, never null.
      final List<GroupInfo> _result = new ArrayList<GroupInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupInfo _item;
        _item = new GroupInfo();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setConnect(_cursor.getInt(_cursorIndexOfConnect) != 0);
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus) != 0);
        _item.setDeviceInfoList(_cursor.getString(_cursorIndexOfDeviceInfoList));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
