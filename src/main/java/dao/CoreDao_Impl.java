/*
 * Each method runs its work through DBUtil.performSuspending on the Room database. Reads prepare a
 * statement, bind the arguments, turn each row into a CoreEntity through readEntity and close the
 * statement in finally. The update goes through a prebuilt adapter that holds its SQL and binding.
 */
package dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import entity.CoreEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Maps CoreEntity to core_products and stores isPurchased as 0 or 1. Every value reaches SQL as a
 * bound parameter.
 */
public final class CoreDao_Impl implements CoreDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every update call.
   */
  private final EntityDeleteOrUpdateAdapter<CoreEntity> __updateAdapterOfCoreEntity;

  public CoreDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapterOfCoreEntity = new EntityDeleteOrUpdateAdapter<CoreEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on the primary key (package and product), so an unknown pair updates nothing.
        return "UPDATE OR ABORT `core_products` SET `parentPackageName` = ?,`productId` = ?,`isPurchased` = ? WHERE `parentPackageName` = ? AND `productId` = ?";
      }

      // Positions 1 to 3 are the SET values and 4 and 5 the WHERE key. The key is bound on both
      // sides, so a matched row keeps its key and only isPurchased changes.
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CoreEntity entity) {
        statement.bindText(1, entity.getParentPackageName());
        statement.bindText(2, entity.getProductId());
        // Booleans are stored as 1 or 0, and readEntity reads any nonzero value back as true.
        final int _tmp = entity.isPurchased() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindText(4, entity.getParentPackageName());
        statement.bindText(5, entity.getProductId());
      }
    };
  }

  @Override
  public Object getProducts(final String parentPackageName,
      final Continuation<? super List<CoreEntity>> $completion) {
    final String _sql = "SELECT * FROM core_products WHERE parentPackageName = ?";
    // The two flags open a read-only connection with no transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindText(1, parentPackageName);
        final List<CoreEntity> _result = new ArrayList<CoreEntity>();
        // Each step() that returns true is one row, so no match gives an empty list, not null.
        while (_stmt.step()) {
          _result.add(readEntity(_stmt));
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a read throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getProduct(final String parentPackageName, final String productId,
      final Continuation<? super CoreEntity> $completion) {
    // The primary key already allows at most one row, so LIMIT 1 only stops the read early.
    final String _sql = "SELECT * FROM core_products WHERE parentPackageName = ? AND productId = ? LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindText(1, parentPackageName);
        _stmt.bindText(2, productId);
        // No row gives null.
        return _stmt.step() ? readEntity(_stmt) : null;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object update(final CoreEntity product, final Continuation<? super Unit> $completion) {
    // Unlike the reads, this takes a writable connection inside a transaction.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // With no matching row, the UPDATE changes nothing and raises no error.
      __updateAdapterOfCoreEntity.handle(_connection, product);
      return Unit.INSTANCE;
    }, $completion);
  }

  /** Columns are looked up by name, so SELECT * order does not matter. */
  private static CoreEntity readEntity(@NonNull final SQLiteStatement _stmt) {
    // Throws when a column is missing.
    final int _columnIndexOfParentPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentPackageName");
    final int _columnIndexOfProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productId");
    final int _columnIndexOfIsPurchased = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isPurchased");
    final String _tmpParentPackageName = _stmt.getText(_columnIndexOfParentPackageName);
    final String _tmpProductId = _stmt.getText(_columnIndexOfProductId);
    final boolean _tmpIsPurchased = ((int) _stmt.getLong(_columnIndexOfIsPurchased)) != 0;
    return new CoreEntity(_tmpParentPackageName, _tmpProductId, _tmpIsPurchased);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // All columns are plain text or integer, so no type converters are needed.
    return Collections.emptyList();
  }
}
