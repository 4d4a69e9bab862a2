/*
 * Implements ServerDao on top of a Room database, mapping ServerEntity objects to and from rows of
 * connected_servers_v2. The constructor builds an insert adapter and a delete-by-id adapter, each
 * binding entity fields to statement parameters. addServer and deleteServer run those adapters
 * inside suspending write transactions. getRecentServerList returns LiveData whose query re-runs
 * whenever the table changes, and it rebuilds each row into a ServerEntity in the table's column
 * order. Booleans go in as 1 or 0 and come back true for any nonzero value.
 */
package com.ixrovel.vpn.database;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ServerDao_Impl implements ServerDao {
  /**
   * Database shared by every operation. Its invalidation tracker links writes made here to the
   * LiveData returned by getRecentServerList.
   */
  private final RoomDatabase __db;

  private final EntityInsertAdapter<ServerEntity> __insertAdapterOfServerEntity;

  private final EntityDeleteOrUpdateAdapter<ServerEntity> __deleteAdapterOfServerEntity;

  public ServerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused for every insert. The parameter order in bind must match the column
    // list in createQuery.
    this.__insertAdapterOfServerEntity = new EntityInsertAdapter<ServerEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE means an entity whose id is already stored is silently dropped and the old row
        // stays unchanged. For example, adding id "a" twice keeps the first city and password.
        return "INSERT OR IGNORE INTO `connected_servers_v2` (`city`,`id`,`countryName`,`icon`,`opvn`,`isExist`,`password`,`premium`,`serverUrl`,`type`,`username`,`sortOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ServerEntity entity) {
        // Null strings are bound as NULL. Every column is NOT NULL, and under OR IGNORE SQLite
        // skips such a row rather than raising an error.
        if (entity.getCity() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getCity());
        }
        if (entity.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getId());
        }
        if (entity.getCountryName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCountryName());
        }
        if (entity.getIcon() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getIcon());
        }
        if (entity.getOpvn() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getOpvn());
        }
        // isExist is stored as 1 for true and 0 for false, matching the INTEGER column. premium
        // below follows the same rule.
        final int _tmp = entity.isExist() ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.getPassword() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getPassword());
        }
        final int _tmp_1 = entity.getPremium() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        if (entity.getServerUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getServerUrl());
        }
        // type and sortOrder are ints widened to long, so any int value is stored exactly.
        statement.bindLong(10, entity.getType());
        if (entity.getUsername() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getUsername());
        }
        statement.bindLong(12, entity.getSortOrder());
      }
    };
    // Deletes by primary key only, so every entity field except id is ignored.
    this.__deleteAdapterOfServerEntity = new EntityDeleteOrUpdateAdapter<ServerEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `connected_servers_v2` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ServerEntity entity) {
        // A null id binds NULL, and `id` = NULL matches no row, so the delete removes nothing.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
      }
    };
  }

  @Override
  public Object addServer(final ServerEntity server,
      final Continuation<? super Unit> $completion) {
    // Runs as a write (read-only false) inside a transaction (true), resuming the caller's
    // coroutine when done.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfServerEntity.insert(_connection, server);
      // Returns Unit because the suspending Kotlin function declares no result.
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteServer(final ServerEntity server,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The count of deleted rows returned by handle is discarded, so a missing id is not reported
      // to the caller.
      __deleteAdapterOfServerEntity.handle(_connection, server);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public LiveData<List<ServerEntity>> getRecentServerList() {
    // There is no ORDER BY, so rows come back in SQLite's order and the sortOrder column is not
    // applied here.
    final String _sql = "SELECT * from connected_servers_v2";
    // Observes connected_servers_v2, so any insert or delete through this DAO triggers a fresh
    // query. false means the query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"connected_servers_v2"},false,(_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name on every run, so the result does not depend on
        // SELECT * order. A missing column throws.
        final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCountryName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryName");
        final int _columnIndexOfIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon");
        final int _columnIndexOfOpvn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opvn");
        final int _columnIndexOfIsExist = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isExist");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
        final int _columnIndexOfPremium = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "premium");
        final int _columnIndexOfServerUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverUrl");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfUsername = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "username");
        final int _columnIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sortOrder");
        final List<ServerEntity> _result = new ArrayList<ServerEntity>();
        // Each step advances one row, and a new ServerEntity is appended per row. An empty table
        // yields an empty list.
        while (_stmt.step()) {
          final ServerEntity _item;
          final String _tmpCity;
          // Null checks remain even though the columns are NOT NULL, so a NULL read from the file
          // maps to a null field rather than an error.
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity);
          }
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpCountryName;
          if (_stmt.isNull(_columnIndexOfCountryName)) {
            _tmpCountryName = null;
          } else {
            _tmpCountryName = _stmt.getText(_columnIndexOfCountryName);
          }
          final String _tmpIcon;
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _stmt.getText(_columnIndexOfIcon);
          }
          final String _tmpOpvn;
          if (_stmt.isNull(_columnIndexOfOpvn)) {
            _tmpOpvn = null;
          } else {
            _tmpOpvn = _stmt.getText(_columnIndexOfOpvn);
          }
          final boolean _tmpIsExist;
          final int _tmp;
          // Any nonzero stored value reads as true. For example, 2 becomes true and 0 becomes
          // false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsExist));
          _tmpIsExist = _tmp != 0;
          final String _tmpPassword;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmpPassword = null;
          } else {
            _tmpPassword = _stmt.getText(_columnIndexOfPassword);
          }
          final boolean _tmpPremium;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPremium));
          _tmpPremium = _tmp_1 != 0;
          final String _tmpServerUrl;
          if (_stmt.isNull(_columnIndexOfServerUrl)) {
            _tmpServerUrl = null;
          } else {
            _tmpServerUrl = _stmt.getText(_columnIndexOfServerUrl);
          }
          final int _tmpType;
          // The long is narrowed to int. Values written by this DAO are ints, so they come back
          // unchanged.
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          final String _tmpUsername;
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null;
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername);
          }
          final int _tmpSortOrder;
          _tmpSortOrder = (int) (_stmt.getLong(_columnIndexOfSortOrder));
          // Arguments follow the table's column order: city, id, countryName, icon, opvn, isExist,
          // password, premium, serverUrl, type, username, sortOrder.
          _item = new ServerEntity(_tmpCity,_tmpId,_tmpCountryName,_tmpIcon,_tmpOpvn,_tmpIsExist,_tmpPassword,_tmpPremium,_tmpServerUrl,_tmpType,_tmpUsername,_tmpSortOrder);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even if a column lookup or a row conversion
        // throws.
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because no entity field needs a type converter.
    return Collections.emptyList();
  }
}
