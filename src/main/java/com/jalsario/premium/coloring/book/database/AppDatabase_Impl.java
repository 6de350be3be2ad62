/*
 * Implements AppDatabase for Room at schema version 5 over three tables: SavedLevel, LikedLevel
 * and DeletedLevelEntity. createOpenHelper supplies a delegate that Room's open helper calls to
 * create the tables in a fresh file, drop them, and check the stored schema after opening or
 * migrating. The same delegate passes lifecycle events on to any registered callbacks. The
 * invalidation tracker watches the same three tables, and each DAO getter lazily builds one
 * instance that all callers share.
 */
package com.jalsario.premium.coloring.book.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import levels.ComparisonListener;
import levels.LikedLevelDao;
import levels.LikedLevelDaoImpl;
import levels.NoDependencies;
import levels.SavedLevelDao;
import levels.SavedLevelDaoImpl;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Marked volatile so the unlocked read in savedLevelDao sees a fully constructed DAO.
   * _likedLevelDao below follows the same rule.
   */
  private volatile SavedLevelDao _savedLevelDao;

  private volatile LikedLevelDao _likedLevelDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 5 must equal the version that AppDatabase's migrations reach. RoomOpenHelper
    // compares the trailing identity hashes with the one stored in room_master_table to detect a
    // schema change made without a version bump.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // A fresh file is created directly at version 5 and skips the migrations, so these
        // statements must match what migrations 1→5 leave behind. The 21 SavedLevel columns
        // include isVector and lastClickedMillis, which the 2→3 and 3→4 steps add.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SavedLevel` (`filename` TEXT NOT NULL, `format` TEXT, `particle` TEXT, `unlockType` TEXT, `name` TEXT, `tags` TEXT, `unlockPrice` INTEGER NOT NULL, `exclusiveGems` INTEGER NOT NULL, `exclusiveVideos` INTEGER NOT NULL, `finishedMillis` INTEGER NOT NULL, `isNewToday` INTEGER NOT NULL, `isExclusive` INTEGER NOT NULL, `isUnlocked` INTEGER NOT NULL, `isJigsaw` INTEGER NOT NULL, `isUnlockedSynchronized` INTEGER NOT NULL, `isFinished` INTEGER NOT NULL, `isFinishedSynchronized` INTEGER NOT NULL, `isExclusiveUnlocked` INTEGER NOT NULL, `isClicked` INTEGER NOT NULL, `isVector` INTEGER NOT NULL, `lastClickedMillis` INTEGER NOT NULL, PRIMARY KEY(`filename`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LikedLevel` (`filename` TEXT NOT NULL, `likedMillis` INTEGER NOT NULL, PRIMARY KEY(`filename`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeletedLevelEntity` (`filename` TEXT NOT NULL, PRIMARY KEY(`filename`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single hash row even if creation runs again,
        // and later opens check that hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a351ffa8c75160035116d0c8606688a0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops all three tables and then notifies each callback through onDestructiveMigration.
        // This is the path Room takes when it discards data instead of migrating it.
        _db.execSQL("DROP TABLE IF EXISTS `SavedLevel`");
        _db.execSQL("DROP TABLE IF EXISTS `LikedLevel`");
        _db.execSQL("DROP TABLE IF EXISTS `DeletedLevelEntity`");
        // mCallbacks can be null when no callback was registered, hence this check here and in
        // onCreate and onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker is initialised before the callbacks run,
        // so a callback that queries or observes tables already has a working database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before any migration runs, and onPostMigrate does
        // no follow-up work.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQL type, NOT NULL flag, primary-key position (1 for
        // filename, 0 otherwise), expected default (none) and origin. The capacity of 21 matches
        // the column count.
        final HashMap<String, TableInfo.Column> _columnsSavedLevel = new HashMap<String, TableInfo.Column>(21);
        _columnsSavedLevel.put("filename", new TableInfo.Column("filename", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedLevel.put("format", new TableInfo.Column("format", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedLevel.put("particle", new TableInfo.Column("particle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedLevel.put("unlockType", new TableInfo.Column("unlockType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedLevel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedLevel.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedLevel.put("unlockPrice", new TableInfo.Column("unlockPrice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedLevel.put("exclusiveGems", new TableInfo.Column("exclusiveGems", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedLevel.put("exclusiveVideos", new TableInfo.Column("exclusiveVideos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedLevel.put("finishedMillis", new TableInfo.Column("finishedMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedLevel.put("isNewToday", new TableInfo.Column("isNewToday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedLevel.put("isExclusive", new TableInfo.Column("isExclusive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedLevel.put("isUnlocked", new TableInfo.Column("isUnlocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedLevel.put("isJigsaw", new TableInfo.Column("isJigsaw", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedLevel.put("isUnlockedSynchronized", new TableInfo.Column("isUnlockedSynchronized", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedLevel.put("isFinished", new TableInfo.Column("isFinished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedLevel.put("isFinishedSynchronized", new TableInfo.Column("isFinishedSynchronized", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedLevel.put("isExclusiveUnlocked", new TableInfo.Column("isExclusiveUnlocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedLevel.put("isClicked", new TableInfo.Column("isClicked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedLevel.put("isVector", new TableInfo.Column("isVector", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedLevel.put("lastClickedMillis", new TableInfo.Column("lastClickedMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedLevel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedLevel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedLevel = new TableInfo("SavedLevel", _columnsSavedLevel, _foreignKeysSavedLevel, _indicesSavedLevel);
        final TableInfo _existingSavedLevel = TableInfo.read(_db, "SavedLevel");
        // The expected TableInfo is compared with what TableInfo.read finds in the file. On a
        // mismatch the method returns at once with both descriptions, so later tables are never
        // checked. For example, a SavedLevel without isVector fails here and LikedLevel is never
        // read.
        if (! _infoSavedLevel.equals(_existingSavedLevel)) {
          return new RoomOpenHelper.ValidationResult(false, "SavedLevel(com.jalsario.premium.coloring.book.database.model.SavedLevel).\n"
                  + " Expected:\n" + _infoSavedLevel + "\n"
                  + " Found:\n" + _existingSavedLevel);
        }
        // LikedLevel expects two NOT NULL columns, with filename as its primary key.
        final HashMap<String, TableInfo.Column> _columnsLikedLevel = new HashMap<String, TableInfo.Column>(2);
        _columnsLikedLevel.put("filename", new TableInfo.Column("filename", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikedLevel.put("likedMillis", new TableInfo.Column("likedMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLikedLevel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLikedLevel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLikedLevel = new TableInfo("LikedLevel", _columnsLikedLevel, _foreignKeysLikedLevel, _indicesLikedLevel);
        final TableInfo _existingLikedLevel = TableInfo.read(_db, "LikedLevel");
        if (! _infoLikedLevel.equals(_existingLikedLevel)) {
          return new RoomOpenHelper.ValidationResult(false, "LikedLevel(com.jalsario.premium.coloring.book.database.model.LikedLevel).\n"
                  + " Expected:\n" + _infoLikedLevel + "\n"
                  + " Found:\n" + _existingLikedLevel);
        }
        // DeletedLevelEntity has the single key column filename, as migration 4→5 creates it.
        final HashMap<String, TableInfo.Column> _columnsDeletedLevelEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsDeletedLevelEntity.put("filename", new TableInfo.Column("filename", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeletedLevelEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeletedLevelEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeletedLevelEntity = new TableInfo("DeletedLevelEntity", _columnsDeletedLevelEntity, _foreignKeysDeletedLevelEntity, _indicesDeletedLevelEntity);
        final TableInfo _existingDeletedLevelEntity = TableInfo.read(_db, "DeletedLevelEntity");
        if (! _infoDeletedLevelEntity.equals(_existingDeletedLevelEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DeletedLevelEntity(com.jalsario.premium.coloring.book.database.model.DeletedLevelEntity).\n"
                  + " Expected:\n" + _infoDeletedLevelEntity + "\n"
                  + " Found:\n" + _existingDeletedLevelEntity);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a351ffa8c75160035116d0c8606688a0", "b892db3d6d1c9dac1c3179376f4b2809");
    // The helper is built for the configured file name and wired to the callback above, and the
    // configuration's factory decides which SQLite helper implementation is used.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty and only the three named tables
    // are tracked for change notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SavedLevel","LikedLevel","DeletedLevelEntity");
  }

  @Override
  public void clearAllTables() {
    // Guards against main-thread use unless the builder allowed main-thread queries, as
    // AppDatabase's builder does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three DELETEs run in one transaction. If any of them throws, endTransaction runs
      // without setTransactionSuccessful and the deletes roll back. Rows are removed, but the
      // tables and schema stay.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SavedLevel`");
      _db.execSQL("DELETE FROM `LikedLevel`");
      _db.execSQL("DELETE FROM `DeletedLevelEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each listed class to the list its getDependencies returns, and Room uses these lists to
    // check the type converters supplied to it.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SavedLevelDao.class, SavedLevelDaoImpl.getDependencies());
    _typeConvertersMap.put(LikedLevelDao.class, LikedLevelDaoImpl.getDependencies());
    _typeConvertersMap.put(ComparisonListener.class, NoDependencies.getDependencies());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations exist, so every version upgrade depends on the
    // migrations registered in AppDatabase.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // With this empty list, Room adds nothing automatic to the migration path.
    List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public SavedLevelDao savedLevelDao() {
    // Double-checked lazy creation: the fast path skips locking once the DAO is built, and the
    // second null check inside the lock stops two threads from each constructing one. Both getters
    // lock on this database, so they also wait on each other.
    if (_savedLevelDao != null) {
      return _savedLevelDao;
    } else {
      synchronized(this) {
        if(_savedLevelDao == null) {
          _savedLevelDao = new SavedLevelDaoImpl(this);
        }
        return _savedLevelDao;
      }
    }
  }

  @Override
  public LikedLevelDao likedLevelDao() {
    // Same pattern as savedLevelDao, giving one LikedLevelDaoImpl per database instance.
    if (_likedLevelDao != null) {
      return _likedLevelDao;
    } else {
      synchronized(this) {
        if(_likedLevelDao == null) {
          _likedLevelDao = new LikedLevelDaoImpl(this);
        }
        return _likedLevelDao;
      }
    }
  }
}
