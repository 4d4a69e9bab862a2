/*
 * Concrete Room database with a single table, connected_servers_v2, whose rows describe servers
 * keyed by a text id. createOpenDelegate gives Room the callbacks to create, drop and validate
 * schema version 1, and onOpen starts the invalidation tracker on each opened connection.
 * ServerDao lazily builds one ServerDao_Impl that shares this database. The tracker built in
 * createInvalidationTracker watches the one table, so the DAO's LiveData query re-runs after
 * writes. There are no auto-migrations, migration specs or type converters.
 */
package com.ixrovel.vpn.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RoomDataBase_Impl extends RoomDataBase {
  /**
   * Declared volatile so the double-checked locking in ServerDao publishes a fully constructed DAO
   * to other threads.
   */
  private volatile ServerDao _serverDao;

  @Override
  @NonNull
  public RoomOpenDelegate createOpenDelegate() {
    // Schema version 1. The first hash string equals the value that createAllTables writes into
    // room_master_table, and Room compares the two to detect a schema that does not match.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "08166e3d5f5bbc993d8831700adea6d2", "a98468dc63636c07b6342d3bf9dab54c") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Every column is NOT NULL, and the booleans isExist and premium are stored as INTEGER. IF
        // NOT EXISTS lets this run against an existing file without error.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `connected_servers_v2` (`city` TEXT NOT NULL, `id` TEXT NOT NULL, `countryName` TEXT NOT NULL, `icon` TEXT NOT NULL, `opvn` TEXT NOT NULL, `isExist` INTEGER NOT NULL, `password` TEXT NOT NULL, `premium` INTEGER NOT NULL, `serverUrl` TEXT NOT NULL, `type` INTEGER NOT NULL, `username` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 combined with INSERT OR REPLACE keeps exactly one identity row,
        // overwriting any earlier hash.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '08166e3d5f5bbc993d8831700adea6d2')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the data table; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `connected_servers_v2`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Without this call the invalidation tracker would not observe this connection, and
        // LiveData queries would never refresh.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes full-text-search sync triggers before a migration. This schema defines no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Builds the expected column map for comparison with the file. The capacity of 12 matches
        // the 12 columns created above.
        final Map<String, TableInfo.Column> _columnsConnectedServersV2 = new HashMap<String, TableInfo.Column>(12);
        _columnsConnectedServersV2.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // A primary-key position of 1 marks id as the only key column. The other columns use 0,
        // meaning they are not part of the key.
        _columnsConnectedServersV2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectedServersV2.put("countryName", new TableInfo.Column("countryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectedServersV2.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectedServersV2.put("opvn", new TableInfo.Column("opvn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectedServersV2.put("isExist", new TableInfo.Column("isExist", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectedServersV2.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectedServersV2.put("premium", new TableInfo.Column("premium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectedServersV2.put("serverUrl", new TableInfo.Column("serverUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectedServersV2.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectedServersV2.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectedServersV2.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so an on-disk foreign key or index on this table would make the
        // comparison fail.
        final Set<TableInfo.ForeignKey> _foreignKeysConnectedServersV2 = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesConnectedServersV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConnectedServersV2 = new TableInfo("connected_servers_v2", _columnsConnectedServersV2, _foreignKeysConnectedServersV2, _indicesConnectedServersV2);
        // Reads the table as it actually exists in the opened file so it can be compared field by
        // field with the expected description.
        final TableInfo _existingConnectedServersV2 = TableInfo.read(connection, "connected_servers_v2");
        // Any difference in column names, types, nullability, key position, foreign keys or
        // indices fails validation. The message carries both descriptions to show what differs.
        if (!_infoConnectedServersV2.equals(_existingConnectedServersV2)) {
          return new RoomOpenDelegate.ValidationResult(false, "connected_servers_v2(com.ixrovel.vpn.database.ServerEntity).\n"
                  + " Expected:\n" + _infoConnectedServersV2 + "\n"
                  + " Found:\n" + _existingConnectedServersV2);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public ServerDao ServerDao() {
    // Fast path without locking once the DAO exists. The volatile read makes this check valid.
    if (_serverDao != null) {
      return _serverDao;
    } else {
      synchronized(this) {
        // Rechecks inside the lock so that two threads arriving together still create only one
        // ServerDao_Impl.
        if(_serverDao == null) {
          _serverDao = new ServerDao_Impl(this);
        }
        return _serverDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Empties the one table. false is passed because the schema declares no foreign keys.
    super.performClear(false, "connected_servers_v2");
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views, so only
    // connected_servers_v2 is tracked.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "connected_servers_v2");
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns a new empty list because no automatic migrations are declared between schema
    // versions.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns an empty set, so no AutoMigrationSpec classes need to be supplied when the database
    // is built.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecs;
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the DAO with the converters it needs. ServerDao_Impl returns an empty list, so
    // none are required.
    _typeConvertersMap.put(ServerDao.class, ServerDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
