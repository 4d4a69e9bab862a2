/*
 * Builds the start activity's Compose screen: a themed Scaffold with a three-route NavHost, a back
 * handler, an app-update snackbar and a notification-permission request. The back handler and the
 * launcher-screen check read and write state on the activity, through its bodySetViewModel flags
 * and its startDestination. The launcherScreen reference is read once and then reset to empty, so
 * the premium redirect fires at most once per value. Snackbar and permission work go to helper
 * coroutine objects inside LaunchedEffect blocks keyed on collected state, so each restarts when
 * its observed value changes.
 */
package com.ixrovel.vpn.view

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.zenlalin.core_pulgin.core.notification.FcmPushNotificationHandler
import com.zenlalin.monetization.EntryInterstitialAdsManager
import com.ixrovel.vpn.R
import com.ixrovel.vpn.database.RoomDataBase
import com.ixrovel.vpn.onboarding.OnboardingActivity
import com.ixrovel.vpn.ui.theme.CakeVPNTheme
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds what the composable needs: the database passed to recent-server observation, the activity
 * whose view model fields and startDestination are changed, a mutable reference holding a one-shot
 * launch target, and a set of purchase identifiers checked for premium status.
 */
class StartActivityThemeContent(
    private val roomDataBase: RoomDataBase,
    private val activity: StartActivity,
    private val scope: CoroutineScope,
    private val launcherScreen: Ref.ObjectRef<String>,
    private val dataset: Set<String>
) {

    @Composable
    fun Content() {
        CakeVPNTheme {
            val navController = rememberNavController()
            val context = LocalContext.current
            val snackbarHostState = remember { SnackbarHostState() }
            // Reads the same LocalContext again; this value is cast to Activity for the exit sheet
            // and passed to the permission coroutine.
            val activityContext = LocalContext.current
            val drawerState = rememberDrawerState(DrawerValue.Closed)
            val coroutineScope = rememberCoroutineScope()
            val updateCompleteMsg = stringResource(R.string.update_complete)
            val actionLabel = stringResource(de.blinkt.openvpn.R.string.restart)
            // Its value keys the permission LaunchedEffect below, so each new ad-loading state
            // restarts the permission check.
            val isRequestNotificationPostPermission =
                EntryInterstitialAdsManager.adLoadingState.collectAsState()
            isRequestNotificationPostPermission.value.toString()

            // A constant key makes this run once when the content enters composition, not on every
            // recomposition.
            LaunchedEffect(key1 = true) {
                activity.observeRecentServers(roomDataBase, activity)
            }

            // drawerState.close is a suspend call and the back callback is not a coroutine, so the
            // close is launched on the remembered composition scope.
            fun closeDrawerState() {
                coroutineScope.launch {
                    drawerState.close()
                }
            }

            Scaffold(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(WindowInsets.safeDrawing.asPaddingValues()),
                snackbarHost = {
                    StartActivityOnCreateSnackbarHost(snackbarHostState)(it)
                },
                content = { innerPadding ->
                    BackHandler {
                        // Back presses are handled in priority order: dismiss the add-time popup
                        // first, then close an open drawer, then return from a deep link or
                        // notification, and only otherwise offer the exit sheet.
                        if (activity.bodySetViewModel.addTimePopUp) {
                            activity.bodySetViewModel.addTimePopUp = false
                            return@BackHandler
                        }

                        if (drawerState.isOpen) {
                            closeDrawerState()
                        } else {
                            // Example: a deep link opened ServerSelectionScreen with target
                            // StartScreen. Back pops it and navigates to StartScreen, and the
                            // flags are cleared so the next back press reaches the exit sheet.
                            val shouldGoToStart = activity.startDestination == "ServerSelectionScreen"
                                && activity.bodySetViewModel.targetDestinationScreen == "StartScreen"
                                && activity.bodySetViewModel.fromDeeplink

                            if (shouldGoToStart || activity.bodySetViewModel.fromNotification) {
                                navController.popBackStack()
                                navController.navigate("StartScreen")
                                activity.bodySetViewModel.fromDeeplink = false
                                activity.bodySetViewModel.fromNotification = false
                            } else {
                                // This branch assumes the composition context is an Activity; the
                                // cast throws if it is not.
                                AppExitBottomSheet.show(activityContext as Activity,
                                    positiveButtonClick = {
                                        // Finish the onboarding and this activity, then end the process
                                        try {
                                            OnboardingActivity.appIntroActivity?.finish()
                                            activity.finish()
                                            // If ending the process throws, the catch still
                                            // finishes both activities.
                                            System.exit(0)
                                        } catch (e : Throwable){
                                            OnboardingActivity.appIntroActivity?.finish()
                                            activity.finish()
                                        }
                                    },
                                    negativeButtonClick = { },
                                    onBannerLoaded = { isLoaded ->
                                    }
                                )
                            }
                        }
                    }

                    if (launcherScreen.element.isNotEmpty()) {
                        // Only the PREMIUM_SCREEN value is acted on; any other non-empty value is
                        // left in place.
                        if (launcherScreen.element == "PREMIUM_SCREEN") {
                            // Either purchase identifier counts as premium. The toast is wrapped
                            // in runCatching so a failure to show it does not propagate out of
                            // composition.
                            if (dataset.contains("yearly_vpn_purchase") || dataset.contains("monthly_vpn_purchase")) {
                                runCatching {
                                    Toast.makeText(
                                        context,
                                        context.getString(R.string.you_are_a_premium_user),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                // This is set before NavHost reads startDestination in the same
                                // composition. The fromNotification flag makes back return to
                                // StartScreen rather than exit.
                                activity.bodySetViewModel.fromNotification = true
                                activity.startDestination = "PremiumScreen"
                            }
                            // Clearing the reference stops later recompositions from repeating the
                            // toast or the redirect.
                            launcherScreen.element = ""
                        }
                    }

                    // Main app navigation
                    NavHost(
                        navController = navController,
                        startDestination = activity.startDestination,
                        modifier = Modifier.padding(innerPadding)
                    ) {
                        // Route names must match the strings compared in the back handler and
                        // assigned to startDestination, or navigation to them fails.
                        composable("StartScreen") {
                            StartActivityOnCreateNavContent(context, activity, navController, drawerState)(this, it)
                        }
                        composable("ServerSelectionScreen") {
                            StartActivityServerSelectionContent(activity, navController)(this, it)
                        }
                        composable("PremiumScreen") {
                            StartActivityPremiumContent(activity, navController)(this, it)
                        }
                    }

                    val showAppUpdateSnackBar = activity.bodySetViewModel.isShowAppUpdateSnackBar.collectAsState()

                    LaunchedEffect(showAppUpdateSnackBar.value) {
                        // The snackbar coroutine is cancelled and restarted each time the update
                        // flag changes value.
                        StartActivitySnackbarUpdateCoroutine(snackbarHostState, updateCompleteMsg, actionLabel, activity, showAppUpdateSnackBar)(this)
                    }

                    val requestPermissionLauncher = rememberLauncherForActivityResult(
                        ActivityResultContracts.RequestPermission()
                    ) { isGranted ->
                        if (isGranted) {
                            // Notification setup and in-app messages start only when the user
                            // grants the permission; a denial does nothing.
                            FcmPushNotificationHandler(activity).initNotifications()
                            activity.inAppMsg()
                        }
                    }

                    LaunchedEffect(isRequestNotificationPostPermission.value) {
                        // Gets the launcher so it can request the permission; this reruns whenever
                        // the ad-loading state changes.
                        StartActivityNotificationPermissionCoroutine(isRequestNotificationPostPermission, activityContext, requestPermissionLauncher)(this)
                    }
                }
            )
        }
    }

}
