/*
 * Room's database class for a table of purchase flags keyed by parent package name and product id.
 * createOpenDelegate supplies the create, drop, open and validation steps Room runs on the
 * database file, and getDao lazily builds one shared CoreDao. The remaining overrides register the
 * table with the invalidation tracker, clear it, and report that no auto migration or spec is
 * needed.
 */
package com.zenlalin.core_pulgin.core.base;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import dao.CoreDao;
import dao.CoreDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One table, core_products, at schema version 1, with no auto migrations and no type converters.
 */
public final class CoreDatabase_Impl extends CoreDatabase {
  /**
   * volatile so a DAO published by one thread in getDao is seen fully built by other threads.
   */
  private volatile CoreDao _coreDao;

  /**
   * The version and identity hash let Room detect a file written with a different schema; the
   * second string is Room's legacy identity hash.
   */
  @Override
  @NonNull
  public RoomOpenDelegate createOpenDelegate() {
    // The first hash must equal the one written into room_master_table below.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "5b7c0e2a9d41f3c86e1b27d4a0f9c3e1", "c40deb199981a24181813365d4971949") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // The composite primary key allows one row per product id within each parent package;
        // isPurchased is stored as an INTEGER.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `core_products` (`parentPackageName` TEXT NOT NULL, `productId` TEXT NOT NULL, `isPurchased` INTEGER NOT NULL, PRIMARY KEY(`parentPackageName`, `productId`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the fixed row Room keeps its identity hash in; INSERT OR REPLACE rewrites it
        // rather than adding a second row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b7c0e2a9d41f3c86e1b27d4a0f9c3e1')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the data table is dropped; room_master_table is left for Room to manage.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `core_products`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts change tracking on every open so observers of core_products are notified of
        // writes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes full-text sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // All three columns are NOT NULL; the primary key is (parentPackageName, productId).
        final Map<String, TableInfo.Column> _columnsCoreProducts = new HashMap<String, TableInfo.Column>(3);
        // The integer after the not-null flag is the column's position in the primary key:
        // parentPackageName 1, productId 2, and isPurchased 0 because it is not part of the key.
        _columnsCoreProducts.put("parentPackageName", new TableInfo.Column("parentPackageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoreProducts.put("productId", new TableInfo.Column("productId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoreProducts.put("isPurchased", new TableInfo.Column("isPurchased", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCoreProducts = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCoreProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoreProducts = new TableInfo("core_products", _columnsCoreProducts, _foreignKeysCoreProducts, _indicesCoreProducts);
        // Reads the table as it exists in the file and compares it with the expected form; a
        // mismatch returns both descriptions so Room can fail the open with the difference.
        final TableInfo _existingCoreProducts = TableInfo.read(connection, "core_products");
        if (!_infoCoreProducts.equals(_existingCoreProducts)) {
          return new RoomOpenDelegate.ValidationResult(false, "core_products(entity.CoreEntity).\n"
                  + " Expected:\n" + _infoCoreProducts + "\n"
                  + " Found:\n" + _existingCoreProducts);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public CoreDao getDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check
    // inside the lock stops two threads from each creating a DAO.
    if (_coreDao != null) {
      return _coreDao;
    } else {
      synchronized(this) {
        if(_coreDao == null) {
          _coreDao = new CoreDao_Impl(this);
        }
        return _coreDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // false tells Room that no foreign key handling is needed, since the table has no foreign
    // keys.
    super.performClear(false, "core_products");
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks only core_products, with no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "core_products");
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecs;
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's converters come from CoreDao_Impl.getRequiredConverters, which lets Room check
    // that they were supplied.
    _typeConvertersMap.put(CoreDao.class, CoreDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
