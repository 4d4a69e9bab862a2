/*
 * Room queries on core_products, keyed by app package: all products of one app, one product or
 * null, and an update of a row matched by its primary key.
 */
package dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import entity.CoreEntity

@Dao
interface CoreDao {
    @Query("SELECT * FROM core_products WHERE parentPackageName = :parentPackageName")
    suspend fun getProducts(parentPackageName: String): List<CoreEntity>

    /** Null when the app has no row for this product. */
    @Query("SELECT * FROM core_products WHERE parentPackageName = :parentPackageName AND productId = :productId LIMIT 1")
    suspend fun getProduct(parentPackageName: String, productId: String): CoreEntity?

    @Update
    suspend fun update(product: CoreEntity)
}
