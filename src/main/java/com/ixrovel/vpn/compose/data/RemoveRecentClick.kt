/*
 * Click handler that removes one captured server entry from the recent list through the view
 * model, using the context supplied at construction.
 */
package com.ixrovel.vpn.compose.data

import android.content.Context
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.database.ServerEntity

internal class RemoveRecentClick(
    private val bodySetViewModel: BodySetViewModel,
    private val context: Context,
    private val serverEntity: ServerEntity
) : () -> Unit {
    override fun invoke() {
        with(bodySetViewModel){
            removeFromRecent(context,serverEntity)
        }
    }
}
