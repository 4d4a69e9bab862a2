package entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A product of an app (parentPackageName) and whether the user bought it. One row per app and
 * product.
 */
@Entity(tableName = "core_products", primaryKeys = ["parentPackageName", "productId"])
class CoreEntity(
    @ColumnInfo(name = "parentPackageName") val parentPackageName: String,
    @ColumnInfo(name = "productId") val productId: String,
    @ColumnInfo(name = "isPurchased") var isPurchased: Boolean = false
) {
    fun toProductItem() = ProductItem(productId, isPurchased)
}

/** The purchase status of one product, as the billing screens read it. */
data class ProductItem(val productId: String, val isPurchased: Boolean)
