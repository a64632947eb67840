/*
 * Implements DeviceInfoDao on a RoomDatabase by pairing each declared method with fixed SQL. The
 * constructor builds six statement holders once. Entity insert, delete and update hand their
 * arrays to the adapters, while the id- and address-keyed writes acquire a shared statement, bind
 * it, execute it and release it. Every write runs inside its own transaction that commits only
 * after setTransactionSuccessful. Both reads map each cursor row onto a fresh DeviceInfo by column
 * name and close the cursor afterwards. The column order in the insert and update binders must
 * match the SQL text.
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

import com.vellenia.yingbang.entity.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the database handle and one reusable statement holder per write. None of the fields change
 * after construction, so one instance can serve every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceInfoDao_Impl implements DeviceInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceInfo> __insertionAdapterOfDeviceInfo;

  // Both adapters extend EntityDeletionOrUpdateAdapter and differ only in SQL text and bindings:
  // delete binds the id alone, and update binds every column plus the id.
  private final EntityDeletionOrUpdateAdapter<DeviceInfo> __deletionAdapterOfDeviceInfo;

  private final EntityDeletionOrUpdateAdapter<DeviceInfo> __updateAdapterOfDeviceInfo;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  // All holders take the same database, so every statement runs against it and joins its
  // transactions.
  public DeviceInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert binder: the column list in createQuery and the bind indexes 1 to 24 form one mapping,
    // so a new DeviceInfo field must be added at the same position in both.
    this.__insertionAdapterOfDeviceInfo = new EntityInsertionAdapter<DeviceInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an object whose id is still 0 is inserted without
        // an explicit key. OR ABORT makes a constraint conflict fail the statement with an
        // exception instead of replacing the existing row.
        return "INSERT OR ABORT INTO `DeviceInfo` (`id`,`connect`,`name`,`reName`,`type`,`subType`,`status`,`isSelect`,`fanStatus`,`alias`,`address`,`brightness`,`colorTemp`,`gm`,`hue`,`saturation`,`fx1`,`fx2`,`speed`,`r`,`g`,`b`,`y`,`w`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceInfo value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0, and the readers below reverse
        // this with a != 0 test.
        _tmp = value.isConnect() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // Nullable strings go to bindNull when absent and to bindString otherwise, so a missing
        // name is stored as SQL NULL rather than as an empty string.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getReName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReName());
        }
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getSubType());
        final int _tmp_1;
        _tmp_1 = value.isStatus() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSelect() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isFanStatus() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        if (value.getAlias() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAlias());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAddress());
        }
        // bindLong widens the int fields to long, so no value is lost; a negative gm such as -5 is
        // stored as -5.
        stmt.bindLong(12, value.getBrightness());
        stmt.bindLong(13, value.getColorTemp());
        stmt.bindLong(14, value.getGm());
        stmt.bindLong(15, value.getHue());
        stmt.bindLong(16, value.getSaturation());
        stmt.bindLong(17, value.getFx1());
        stmt.bindLong(18, value.getFx2());
        stmt.bindLong(19, value.getSpeed());
        stmt.bindLong(20, value.getR());
        stmt.bindLong(21, value.getG());
        stmt.bindLong(22, value.getB());
        stmt.bindLong(23, value.getY());
        stmt.bindLong(24, value.getW());
      }
    };
    this.__deletionAdapterOfDeviceInfo = new EntityDeletionOrUpdateAdapter<DeviceInfo>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches only on id and ignores the other fields of the passed object, so an
        // object with a stale name still removes its row.
        return "DELETE FROM `DeviceInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDeviceInfo = new EntityDeletionOrUpdateAdapter<DeviceInfo>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose id matches, including id itself. There are 25
        // placeholders: 24 for the new values and the last for the WHERE clause.
        return "UPDATE OR ABORT `DeviceInfo` SET `id` = ?,`connect` = ?,`name` = ?,`reName` = ?,`type` = ?,`subType` = ?,`status` = ?,`isSelect` = ?,`fanStatus` = ?,`alias` = ?,`address` = ?,`brightness` = ?,`colorTemp` = ?,`gm` = ?,`hue` = ?,`saturation` = ?,`fx1` = ?,`fx2` = ?,`speed` = ?,`r` = ?,`g` = ?,`b` = ?,`y` = ?,`w` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceInfo value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isConnect() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getReName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReName());
        }
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getSubType());
        final int _tmp_1;
        _tmp_1 = value.isStatus() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSelect() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isFanStatus() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        if (value.getAlias() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAlias());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAddress());
        }
        stmt.bindLong(12, value.getBrightness());
        stmt.bindLong(13, value.getColorTemp());
        stmt.bindLong(14, value.getGm());
        stmt.bindLong(15, value.getHue());
        stmt.bindLong(16, value.getSaturation());
        stmt.bindLong(17, value.getFx1());
        stmt.bindLong(18, value.getFx2());
        stmt.bindLong(19, value.getSpeed());
        stmt.bindLong(20, value.getR());
        stmt.bindLong(21, value.getG());
        stmt.bindLong(22, value.getB());
        stmt.bindLong(23, value.getY());
        stmt.bindLong(24, value.getW());
        // The 25th argument is the id again, acting as the key that picks the row. Because the SET
        // clause reuses the same id, the key never changes through this path.
        stmt.bindLong(25, value.getId());
      }
    };
    // Shared statements are compiled on demand and reused across calls. Each caller must acquire
    // one before binding and release it when done, so the next call can reuse it.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from DeviceInfo where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update DeviceInfo set alias=? where address=?";
        return _query;
      }
    };
  }

  // Inserts all given objects in one transaction. If any row fails, for example the second of
  // three hits a constraint under OR ABORT, the exception skips setTransactionSuccessful and
  // endTransaction rolls back the first row too.
  @Override
  public void insert(final DeviceInfo... deviceInfos) {
    // Room's check that this blocking call is not made from inside a suspending (coroutine)
    // transaction; it runs before the transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceInfo.insert(deviceInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DeviceInfo... deviceInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the id-keyed delete once per object and counts affected rows. That
      // count is not used here, so objects with no matching row are skipped silently.
      __deletionAdapterOfDeviceInfo.handleMultiple(deviceInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DeviceInfo... deviceInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same per-object pattern as delete: each object updates the row with its id, and an object
      // whose id matches nothing changes no row and raises no error.
      __updateAdapterOfDeviceInfo.handleMultiple(deviceInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deleting an id that is not present affects zero rows and returns normally.
  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction, so it goes back to the holder even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Sets alias on every row whose address equals the argument, which may be several rows if
  // addresses repeat.
  @Override
  public void update(final String name, final String address) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    // A null address is bound as NULL, and since address = NULL is never true in SQL, the call
    // then updates nothing.
    if (address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, address);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  // Returns the first row whose address matches, or null when none does. A null address always
  // yields null because a comparison with NULL never matches.
  @Override
  public DeviceInfo queryDeviceInfo(final String address) {
    final String _sql = "select * from DeviceInfo where address=?";
    // Pooled query object sized for one argument; it is released in the finally block so the pool
    // can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before any row is read, so the mapping does
      // not depend on the column order of select *. A missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "connect");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReName = CursorUtil.getColumnIndexOrThrow(_cursor, "reName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      final int _cursorIndexOfFanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fanStatus");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBrightness = CursorUtil.getColumnIndexOrThrow(_cursor, "brightness");
      final int _cursorIndexOfColorTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "colorTemp");
      final int _cursorIndexOfGm = CursorUtil.getColumnIndexOrThrow(_cursor, "gm");
      final int _cursorIndexOfHue = CursorUtil.getColumnIndexOrThrow(_cursor, "hue");
      final int _cursorIndexOfSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "saturation");
      final int _cursorIndexOfFx1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fx1");
      final int _cursorIndexOfFx2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fx2");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfR = CursorUtil.getColumnIndexOrThrow(_cursor, "r");
      final int _cursorIndexOfG = CursorUtil.getColumnIndexOrThrow(_cursor, "g");
      final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfW = CursorUtil.getColumnIndexOrThrow(_cursor, "w");
      final DeviceInfo _result;
      // moveToFirst reads only the first matching row; further rows with the same address are
      // ignored.
      if(_cursor.moveToFirst()) {
        _result = new DeviceInfo();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        final boolean _tmpConnect;
        // Any non-zero integer becomes true, mirroring the 1/0 encoding used by the binders.
        _tmpConnect = _cursor.getInt(_cursorIndexOfConnect) != 0;
        _result.setConnect(_tmpConnect);
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setReName(_cursor.getString(_cursorIndexOfReName));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setSubType(_cursor.getInt(_cursorIndexOfSubType));
        final boolean _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus) != 0;
        _result.setStatus(_tmpStatus);
        final boolean _tmpSelect;
        _tmpSelect = _cursor.getInt(_cursorIndexOfSelect) != 0;
        _result.setSelect(_tmpSelect);
        final boolean _tmpFanStatus;
        _tmpFanStatus = _cursor.getInt(_cursorIndexOfFanStatus) != 0;
        _result.setFanStatus(_tmpFanStatus);
        _result.setAlias(_cursor.getString(_cursorIndexOfAlias));
        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
        // Integer columns are read with getInt, so a value the binders stored as a long comes back
        // as the same int.
        _result.setBrightness(_cursor.getInt(_cursorIndexOfBrightness));
        _result.setColorTemp(_cursor.getInt(_cursorIndexOfColorTemp));
        _result.setGm(_cursor.getInt(_cursorIndexOfGm));
        _result.setHue(_cursor.getInt(_cursorIndexOfHue));
        _result.setSaturation(_cursor.getInt(_cursorIndexOfSaturation));
        _result.setFx1(_cursor.getInt(_cursorIndexOfFx1));
        _result.setFx2(_cursor.getInt(_cursorIndexOfFx2));
        _result.setSpeed(_cursor.getInt(_cursorIndexOfSpeed));
        _result.setR(_cursor.getInt(_cursorIndexOfR));
        _result.setG(_cursor.getInt(_cursorIndexOfG));
        _result.setB(_cursor.getInt(_cursorIndexOfB));
        _result.setY(_cursor.getInt(_cursorIndexOfY));
        _result.setW(_cursor.getInt(_cursorIndexOfW));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs even when a column lookup or setter throws: the cursor is closed and the
      // pooled query is returned.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every row into a list in cursor order; an empty table gives an empty list, never null.
  @Override
  public List<DeviceInfo> getAllDeviceInfo() {
    final String _sql = "select * from DeviceInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Uses the same column-by-name mapping as queryDeviceInfo, so the two readers must be
      // changed together when DeviceInfo gains or loses a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "connect");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReName = CursorUtil.getColumnIndexOrThrow(_cursor, "reName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      final int _cursorIndexOfFanStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fanStatus");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBrightness = CursorUtil.getColumnIndexOrThrow(_cursor, "brightness");
      final int _cursorIndexOfColorTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "colorTemp");
      final int _cursorIndexOfGm = CursorUtil.getColumnIndexOrThrow(_cursor, "gm");
      final int _cursorIndexOfHue = CursorUtil.getColumnIndexOrThrow(_cursor, "hue");
      final int _cursorIndexOfSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "saturation");
      final int _cursorIndexOfFx1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fx1");
      final int _cursorIndexOfFx2 = CursorUtil.getColumnIndexOrThrow(_cursor, "fx2");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfR = CursorUtil.getColumnIndexOrThrow(_cursor, "r");
      final int _cursorIndexOfG = CursorUtil.getColumnIndexOrThrow(_cursor, "g");
      final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfW = CursorUtil.getColumnIndexOrThrow(_cursor, "w");
      // The list is sized from the row count, so adding items does not reallocate.
      final List<DeviceInfo> _result = new ArrayList<DeviceInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances to each row and ends
      // the loop after the last one.
      while(_cursor.moveToNext()) {
        final DeviceInfo _item;
        _item = new DeviceInfo();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final boolean _tmpConnect;
        _tmpConnect = _cursor.getInt(_cursorIndexOfConnect) != 0;
        _item.setConnect(_tmpConnect);
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setReName(_cursor.getString(_cursorIndexOfReName));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setSubType(_cursor.getInt(_cursorIndexOfSubType));
        final boolean _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus) != 0;
        _item.setStatus(_tmpStatus);
        final boolean _tmpSelect;
        _tmpSelect = _cursor.getInt(_cursorIndexOfSelect) != 0;
        _item.setSelect(_tmpSelect);
        final boolean _tmpFanStatus;
        _tmpFanStatus = _cursor.getInt(_cursorIndexOfFanStatus) != 0;
        _item.setFanStatus(_tmpFanStatus);
        _item.setAlias(_cursor.getString(_cursorIndexOfAlias));
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _item.setBrightness(_cursor.getInt(_cursorIndexOfBrightness));
        _item.setColorTemp(_cursor.getInt(_cursorIndexOfColorTemp));
        _item.setGm(_cursor.getInt(_cursorIndexOfGm));
        _item.setHue(_cursor.getInt(_cursorIndexOfHue));
        _item.setSaturation(_cursor.getInt(_cursorIndexOfSaturation));
        _item.setFx1(_cursor.getInt(_cursorIndexOfFx1));
        _item.setFx2(_cursor.getInt(_cursorIndexOfFx2));
        _item.setSpeed(_cursor.getInt(_cursorIndexOfSpeed));
        _item.setR(_cursor.getInt(_cursorIndexOfR));
        _item.setG(_cursor.getInt(_cursorIndexOfG));
        _item.setB(_cursor.getInt(_cursorIndexOfB));
        _item.setY(_cursor.getInt(_cursorIndexOfY));
        _item.setW(_cursor.getInt(_cursorIndexOfW));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
