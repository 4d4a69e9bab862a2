/*
 * Asks for permission to post notifications when the caller's Compose flag is set. The launcher's
 * own callback gets the Boolean result.
 */
package com.ixrovel.vpn.view

import androidx.core.content.ContextCompat

internal class StartActivityNotificationPermissionCoroutine(
    private val isRequestNotificationPostPermission: androidx.compose.runtime.State<Boolean>,
    private val context: android.content.Context,
    private val requestLauncher: androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // The flag is read once on each call, and when it is false nothing is checked or launched.
        if (!isRequestNotificationPostPermission.value) return

        // Launch only when the permission is not yet granted, so a user who already granted it
        // never sees the system dialog again.
        if (ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) != android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            requestLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        }
    }

}
