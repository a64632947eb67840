/*
 * Tells Room how to open the database file and hands out the three DAOs. createOpenHelper wraps a
 * RoomOpenHelper, which creates, drops and validates the DeviceInfo, GroupInfo and SceneInfo
 * tables, in the configured SQLite helper factory. onOpen then stores the open database and starts
 * change tracking over the same three tables. Each DAO getter builds its DAO once, on first use,
 * and returns that instance afterwards.
 */
package com.vellenia.yingbang.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * Written by hand in the form Room generates (see DeviceInfoDao_Impl): the tables of the three
 * entities and their DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MMLEDDatabase_Impl extends MMLEDDatabase {
  private volatile DeviceInfoDao _deviceInfoDao;

  private volatile GroupInfoDao _groupInfoDao;

  private volatile SceneInfoDao _sceneInfoDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate version 1 matches the @Database version. RoomOpenHelper records the two identity
    // strings in the file and checks them on each open, so changing them without a version change
    // makes opening fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Columns and NOT NULL flags here must match what the DAO bind and read code uses; for
        // example, GroupInfo's connect and status are NOT NULL because they hold 1/0 booleans.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connect` INTEGER NOT NULL, `name` TEXT, `reName` TEXT, `type` INTEGER NOT NULL, `subType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `isSelect` INTEGER NOT NULL, `fanStatus` INTEGER NOT NULL, `alias` TEXT, `address` TEXT, `brightness` INTEGER NOT NULL, `colorTemp` INTEGER NOT NULL, `gm` INTEGER NOT NULL, `hue` INTEGER NOT NULL, `saturation` INTEGER NOT NULL, `fx1` INTEGER NOT NULL, `fx2` INTEGER NOT NULL, `speed` INTEGER NOT NULL, `r` INTEGER NOT NULL, `g` INTEGER NOT NULL, `b` INTEGER NOT NULL, `y` INTEGER NOT NULL, `w` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `GroupInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `connect` INTEGER NOT NULL, `status` INTEGER NOT NULL, `deviceInfoList` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SceneInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sceneName` TEXT, `type` INTEGER NOT NULL, `data1` TEXT, `data2` TEXT, `data3` TEXT)");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used when Room rebuilds the database destructively; drops every table that
        // createAllTables makes.
        db.execSQL("DROP TABLE IF EXISTS `DeviceInfo`");
        db.execSQL("DROP TABLE IF EXISTS `GroupInfo`");
        db.execSQL("DROP TABLE IF EXISTS `SceneInfo`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Must run before any DAO call: it gives RoomDatabase the open handle and sets up change
        // tracking on it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Accepts whatever tables the file holds without comparing columns, so a file that differs
        // from createAllTables still opens.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "mmled_identity_1", "mmled_identity_1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or view dependencies; only changes to the three named tables are
    // tracked.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "DeviceInfo", "GroupInfo", "SceneInfo");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, as MMLEDRepository
    // does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DeviceInfo`");
      _db.execSQL("DELETE FROM `GroupInfo`");
      _db.execSQL("DELETE FROM `SceneInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction, outside the delete transaction. VACUUM is skipped while an
      // outer transaction is still open, because SQLite refuses to VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DeviceInfoDao deviceInfoDao() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // check inside synchronized stops two threads from each building a DAO.
    if (_deviceInfoDao == null) {
      synchronized (this) {
        if (_deviceInfoDao == null) {
          _deviceInfoDao = new DeviceInfoDao_Impl(this);
        }
      }
    }
    return _deviceInfoDao;
  }

  @Override
  public GroupInfoDao groupInfoDao() {
    if (_groupInfoDao == null) {
      synchronized (this) {
        if (_groupInfoDao == null) {
          _groupInfoDao = new GroupInfoDao_Impl(this);
        }
      }
    }
    return _groupInfoDao;
  }

  @Override
  public SceneInfoDao sceneInfoDao() {
    if (_sceneInfoDao == null) {
      synchronized (this) {
        if (_sceneInfoDao == null) {
          _sceneInfoDao = new SceneInfoDao_Impl(this);
        }
      }
    }
    return _sceneInfoDao;
  }
}
