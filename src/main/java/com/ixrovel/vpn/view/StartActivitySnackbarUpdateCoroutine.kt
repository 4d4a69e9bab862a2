/*
 * When the Compose flag is set, shows an indefinite snackbar saying an app update has finished.
 * Tapping its action tells the activity's in-app update manager to complete the update.
 */
package com.ixrovel.vpn.view

internal class StartActivitySnackbarUpdateCoroutine(
    private val snackbarHostState: androidx.compose.material.SnackbarHostState,
    private val updateCompleteMsg: String,
    private val actionLabel: String,
    private val activity: StartActivity,
    private val isShowAppUpdateSnackBarDelegate: androidx.compose.runtime.State<Boolean>,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (!isShowAppUpdateSnackBarDelegate.value)
            return

        // This suspends until the snackbar is dismissed or its action is tapped, because
        // Indefinite means it never times out.
        val result = snackbarHostState.showSnackbar(
            message = updateCompleteMsg,
            actionLabel = actionLabel,
            duration = androidx.compose.material.SnackbarDuration.Indefinite
        )
        if (result == androidx.compose.material.SnackbarResult.ActionPerformed) {
            // If mInAppUpdate or its appUpdateManager is null, tapping the action does nothing.
            activity.mInAppUpdate?.appUpdateManager?.completeUpdate()
        }
    }

}
