/*
 * Shows the VPN permission prompt as an AlertDialog and passes its two buttons and its dismissal
 * to the caller's callbacks.
 */
package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.ixrovel.vpn.AppResources
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.zenlalin.core_pulgin.core.utils.AppUtils

/** A short prompt about the VPN connection permission: allow, cancel, and its dismissal. */
object PermissionDialog {
    fun show(
        bodySetViewModel: BodySetViewModel,
        activity: Activity,
        onAllow: () -> Unit,
        onCancel: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        // With a dead activity nothing is shown and none of the three callbacks runs.
        if (!AppUtils.isActivityAlive(activity)) return
        // A button tap also dismisses the dialog, so onDismiss runs after onAllow or onCancel as
        // well.
        AlertDialog.Builder(activity)
            .setTitle(AppResources.string.vpn_connection)
            .setMessage(AppResources.string.connect_vpn_feature)
            .setPositiveButton(AppResources.string.ok) { _, _ -> onAllow() }
            .setNegativeButton(AppResources.string.cancel) { _, _ -> onCancel() }
            .setOnDismissListener { onDismiss() }
            .show()
    }
}
