/*
 * Callback with no arguments that opens the permission dialog for the given view model on the
 * supplied context.
 */
package com.ixrovel.vpn.compose.data

import android.app.Activity
import android.content.Context
import com.ixrovel.vpn.compose.com.BodySetViewModel
import dialogs.PermissionDialog

class PermissionRequestCallback(
    private val bodySetViewModel: BodySetViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // The cast to Activity throws ClassCastException for any other context, and the three
        // empty lambdas make the dialog's callbacks do nothing.
        PermissionDialog.show(
            bodySetViewModel,
            context as Activity,
            {},
            {},
            {},
        )
    }
}
