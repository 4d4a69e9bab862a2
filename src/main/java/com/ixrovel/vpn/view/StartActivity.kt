/*
 * Runs the app's main entry screen. It picks the first navigation route from deep-link extras and
 * URIs, then sets up the interstitial and rewarded ad managers and starts background work for
 * purchases, update checks, Firestore metadata and in-app messaging. Most setup runs in onCreate:
 * disk and network steps move to Dispatchers.IO through lifecycleScope, and their results come
 * back on the main thread. BodySetViewModel holds the shared state, including deep-link flags, VPN
 * permission status, connection state and battery-optimization state. onResume binds
 * OpenVPNService and asks to confirm a disconnect when the intent requests it, onPause unbinds it,
 * and onStop schedules a periodic WorkManager job.
 */
package com.ixrovel.vpn.view

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.android.installreferrer.api.InstallReferrerClientgma
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.zenlalin.core_pulgin.payment.in_app_purchase.presentation.IapBillingViewModel
import com.zenlalin.monetization.AdHolder
import com.zenlalin.monetization.AdStateHolder
import com.zenlalin.monetization.EntryInterstitialAdsManager
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.FullScreenNativeAdUtils
import com.zenlalin.monetization.RewardedVideoAdManager
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.R
import com.ixrovel.vpn.ServiceUnavailableActivity
import com.ixrovel.vpn.ads.HomeCollapsibleBannerState
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.VpnServerConnector
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import com.ixrovel.vpn.database.RoomDataBase
import com.ixrovel.vpn.iap.Utils
import com.ixrovel.vpn.in_app_message.CustomInAppMessagingHandler
import com.ixrovel.vpn.in_app_update.InAppUpdate
import com.ixrovel.vpn.shareApp
import de.blinkt.openvpn.core.OpenVPNService
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import app.dialogs.DisconnectDialog
import app.ads.AdUnitIdProvider
import network.ConnectivityChecker
import eligibility.AdEligibility
import helper.PurchaseHelper
import java.util.Objects
import kotlin.jvm.internal.Ref
import com.ixrovel.vpn.FestivalDialogData
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements both dialog listener interfaces so that dialog button presses, including the lambdas
 * passed by showDisconnectDialog, route into onClick.
 */
@StabilityInferred(parameters = 0)
class StartActivity : VpnBaseComponentActivity(), DialogInterface.OnClickListener,
    DialogInterface.OnCancelListener {
    /**
     * Default route. handlePremium and the DEEP_LINK_PATH branches in onCreate may replace it, and
     * because the extras are checked after handlePremium, a matching extra wins over the URI.
     */
    var startDestination = "StartScreen"
    val bodySetViewModel: BodySetViewModel by viewModels()
    val iapViewModel: IapBillingViewModel by viewModel()
    /**
     * Assigned in onCreate together with interstitialAdsManager. If that setup throws, it stays
     * uninitialized and reading it raises UninitializedPropertyAccessException.
     */
    lateinit var rewardedVideoAdManager: RewardedVideoAdManager
    internal val vpnServerConnector = VpnServerConnector()
    /**
     * Set and cleared only by mConnection, so it is non-null only after a bind from onResume has
     * connected.
     */
    var mService: OpenVPNService? = null
    /**
     * Records whether onResume bound the service, so onPause unbinds only a real binding and never
     * unbinds twice.
     */
    private var isServiceBound = false
    val vpnService = OpenVPNService()
    /**
     * Created only when appUpdateTimeFun decides to check. While it is null, onActivityResult
     * forwards nothing to it.
     */
    var mInAppUpdate: InAppUpdate? = null
    /**
     * An exact match with this string opens the premium screen. A longer URI that starts with it
     * carries a destination, which handlePremium parses.
     */
    var PREMIUM_DEEPLINK_URL = "https://app-share.example/vpn_premium"

    companion object {
        /**
         * Kept static and assigned in onCreate. showDisconnectDialog reads it, so it must be
         * initialized before a disconnect intent reaches onResume.
         */
        lateinit var interstitialAdsManager: FullScreenAdsManager
        /**
         * The id that cancelJobSchedulerService removes from JobScheduler.
         */
        private const val LEGACY_FETCH_DATA_JOB_ID = 125
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved locale and edge-to-edge window setup run before super.onCreate, ahead of any
        // other setup.
        AppUtils.applySavedLocale(this)

        enableEdgeToEdge()
        AppUtils.setupEdgeToEdge(window)

        super.onCreate(savedInstanceState)

        // If remote config marks the service unavailable, the task is replaced by
        // ServiceUnavailableActivity. The method returns even when the activity is not alive, so
        // no deep-link, ad or purchase setup runs. If the check itself throws, startup continues
        // normally.
        try {
            if (RemoteConfigUtils.isShowServiceUnavailableActivity) {
                if (AppUtils.isActivityAlive(this)) {
                    val intent = Intent(this, ServiceUnavailableActivity::class.java).apply {
                        addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                    }
                    startActivity(intent)
                    finish()
                }
                return
            }
        } catch (_: Throwable) {
        }

        // The Boolean result is ignored. handlePremium only adjusts startDestination and the
        // view-model deep-link flags, and the extras below can still overwrite them.
        handlePremium()

        // Both vpn_premium and PremiumScreen map to the PremiumScreen route. Only
        // ServerSelectionScreen sets a non-empty targetDestinationScreen. A missing or unknown
        // extra leaves whatever handlePremium set.
        when {
            intent.getStringExtra("DEEP_LINK_PATH") == "vpn_premium" ||
                    intent.getStringExtra("DEEP_LINK_PATH") == "PremiumScreen" -> {
                startDestination = "PremiumScreen"
                bodySetViewModel.targetDestinationScreen = ""
                bodySetViewModel.fromDeeplink = true
                bodySetViewModel.isShowLottieButtonFromDeeplink = true
            }

            intent.getStringExtra("DEEP_LINK_PATH") == "ServerSelectionScreen" -> {
                startDestination = "ServerSelectionScreen"
                bodySetViewModel.targetDestinationScreen = "StartScreen"
                bodySetViewModel.fromDeeplink = true
                bodySetViewModel.isShowLottieButtonFromDeeplink = true
            }

            intent.getStringExtra("DEEP_LINK_PATH") == "StartScreen" -> {
                startDestination = "StartScreen"
                bodySetViewModel.targetDestinationScreen = ""
                bodySetViewModel.fromDeeplink = true
                bodySetViewModel.isShowLottieButtonFromDeeplink = true
            }
        }

        // The full-screen native ad shows only for users without ad-free status and with the
        // remote flag on. It also requires that neither AdHolder.entryInterstitialAdsManager nor
        // AdStateHolder.holder is already set.
        if (!AdUnitIdProvider.isAdFree() && RemoteConfigUtils.fetchFullScreenNativeEnabled(this) &&
            AdHolder.entryInterstitialAdsManager == null &&
            AdStateHolder.holder == null
        ) {
            FullScreenNativeAdUtils.showAd(this,
                StartActivityOnCreateAdListener()
            )
        }

        // The helper launches its own IO coroutine, so logging does not block creation.
        logAppOpenCustomEvent(this, intent)

        try {
            // Resets the home-button and connected-sheet flags for a fresh screen and reads the
            // current battery-optimization state. Any failure here is ignored.
            bodySetViewModel.updateIsisConnectFromHomeBtn(false)
            bodySetViewModel.updateIsShowConnectedSheet(false)
            bodySetViewModel.setBatteryOptimizePermission(this)
        } catch (_: Throwable) {
        }

        try {
            // When isUserInRussiaIran is true, both managers skip their first load: the
            // interstitial through skipInitialLoad, the rewarded manager through the same value
            // passed by position.
            interstitialAdsManager =
                FullScreenAdsManager(
                    activity = this,
                    adUnitId = AdUnitIdProvider.getInterstitialAdUnitId(this),
                    skipInitialLoad = RemoteConfigUtils.isUserInRussiaIran(
                        this
                    )
                )
            rewardedVideoAdManager = RewardedVideoAdManager(
                this,
                AdUnitIdProvider.getRewardedAdUnitId(this),
                RemoteConfigUtils.isUserInRussiaIran(this)
            )

            // Published through AdHolder so code outside this activity can reach the same manager
            // instances. Entry interstitials are enabled afterwards.
            AdHolder.primaryAdManager =
                interstitialAdsManager
            AdHolder.rewardedVideoAdManager =
                rewardedVideoAdManager

            EntryInterstitialAdsManager
                .entryAdEnabled = true


            try {
                // Refreshes purchases, reads the purchased-item set and opens the Room database
                // off the main thread. The results then go to startActivityOnCreateSetup, which
                // needs them before it can run.
                lifecycleScope.launch(Dispatchers.IO) {
                    PurchaseHelper.refresh("", this@StartActivity)
                    val isItemPurchased =
                        AdEligibility.getStringSet(
                            this@StartActivity, "item_purchased"
                        )
                    val roomDataBase = RoomDataBase.getInstance(this@StartActivity)
                    // Logs the reopen event only when a reschedule notification started this
                    // activity.
                    if (intent.getBooleanExtra("FROM_RESCHEDULE_NOTIFICATION", false)) {
                        EventLogger.sendEvent(
                            this@StartActivity,
                            "notification_opened_inactive",
                            "notification_opened_inactive",
                            "notification_opened_inactive"
                        )
                    }
                    // Switches back to the main thread so that startActivityOnCreateSetup can
                    // touch UI state.
                    withContext(Dispatchers.Main) {
                        startActivityOnCreateSetup(
                            this@StartActivity,
                            roomDataBase,
                            isItemPurchased
                        )
                    }
                }
            } catch (_: Throwable) {
            }
            postDataToFireStore()


            // Collects for as long as lifecycleScope lives, and VpnConnectedAdCollector handles
            // each value of isShowConnectedSheet.
            lifecycleScope.launch {
                bodySetViewModel.isShowConnectedSheet.collect(VpnConnectedAdCollector(this@StartActivity))
            }

            // Remote config values are read on IO, and appUpdateTimeFun then runs on that same IO
            // thread, including any InAppUpdate it constructs.
            lifecycleScope.launch(Dispatchers.IO) {
                val appUpdateTime = RemoteConfigUtils.getUpdateTime(this@StartActivity)
                val forceUpdate = RemoteConfigUtils.getForceUpdate(this@StartActivity)
                appUpdateTimeFun(appUpdateTime, this@StartActivity, bodySetViewModel, forceUpdate)
            }

            // The custom in-app messaging display is installed only when notification permission
            // is already granted. Nothing here requests the permission.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                inAppMsg()
            }
        } catch (_: Throwable) {
        }

    }


    /**
     * Every result first goes to InAppUpdate, if one exists. Request code 1 carries the VPN
     * permission answer, and 101 triggers a battery-optimization re-read. Other codes get no
     * further handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        mInAppUpdate?.onActivityResult(requestCode, resultCode)
        when (requestCode) {
            1 -> {
                if (resultCode == RESULT_OK) {
                    onVpnPermissionGranted()
                } else {
                    onVpnPermissionDenied()
                }
            }

            101 -> {
                if (resultCode == RESULT_OK) {
                    // Waits one second before re-reading battery-optimization state. The coroutine
                    // is not tied to the activity lifecycle, so it still runs if the activity
                    // finishes.
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(1000)
                        bodySetViewModel.setBatteryOptimizePermission(this@StartActivity)
                    }
                }

            }
        }
    }


    private fun onVpnPermissionGranted() {
        // Status 1 means granted and 2 means denied. The view model interprets these values.
        bodySetViewModel.updateVpnPermissionStatus(1)
    }

    private fun onVpnPermissionDenied() {
        bodySetViewModel.updateVpnPermissionStatus(2)
    }

    /**
     * Cancelling leaves intent.action untouched.
     */
    override fun onCancel(dialog: DialogInterface?) {

    }

    /**
     * Only BUTTON_POSITIVE disconnects. The event is logged first, while the view model still
     * holds the session time and country. Then the connection state is cleared in the view model
     * and preferences, the VPN is stopped and the added minutes are saved. Every button clears
     * intent.action.
     */
    override fun onClick(dialog: DialogInterface?, id: Int) {
        val vpnServiceObj = VpnServerConnector()
        if (id == DialogInterface.BUTTON_POSITIVE) {
            if (SharedPreference.isConnectedToFastServer(applicationContext)) {
                SharedPreference.setConnectedToFastServer(applicationContext, false)
            }
            bodySetViewModel.trackVpnDisconnectEvent(
                this, bodySetViewModel.vpnConnectedTime.value, bodySetViewModel.server.countryName
            )
            val settings: SharedPreferences =
                applicationContext.getSharedPreferences("APP_VPN_PREF", 0)
            settings.edit().putBoolean("IS_CONNECTED_", true).apply()
            bodySetViewModel.isServerConnected(false)
            SharedPreference.isConnected(applicationContext, false)
            bodySetViewModel.isServerConnecting(false)
            SharedPreference.setVpnConnectedTime(applicationContext, 0)
            bodySetViewModel.byteIN(" ")
            vpnServiceObj.stopVpn(applicationContext, bodySetViewModel)
            SharedPreference.setAddTime(
                this, bodySetViewModel.setAddMinute, com.ixrovel.vpn.compose.com.Utils.ADD_TIME_KEY
            )
        }
        // Clearing the action stops onResume from treating the same intent as another disconnect
        // request.
        intent.action = ""

    }

    private fun showDisconnectDialog() {
        // Confirming runs the positive-button disconnect in onClick; cancelling only clears the action.
        DisconnectDialog.tryShowDisconnectDialog(interstitialAdsManager, bodySetViewModel, this,
            { onClick(null, DialogInterface.BUTTON_POSITIVE) }, { onClick(null, DialogInterface.BUTTON_NEGATIVE) }, {})
    }


    override fun onPause() {
        super.onPause()
        // unbindService does not call onServiceDisconnected, so mService keeps its last reference
        // after this unbind.
        if (isServiceBound) {
            unbindService(mConnection)
            isServiceBound = false
        }
    }

    /**
     * A DISCONNECT_VPN action binds OpenVPNService, creating it if needed, and shows the confirm
     * dialog. ADD_CONNECTION_TIME cancels notification 1234. The null-safe String equals returns
     * false when the action is null.
     */
    override fun onResume() {
        InstallReferrerClientgma.show(this)
        com.google.android.excon.c_2.b(this)
        super.onResume()
        try {
            val action = intent.action
            val openVPNService = Intent(this, OpenVPNService::class.java)
            if (action.equals("de.blinkt.openvpn.DISCONNECT_VPN")) {
                openVPNService.action = "de.blinkt.openvpn.START_SERVICE"
                bindService(openVPNService, mConnection, Context.BIND_AUTO_CREATE)
                isServiceBound = true
                showDisconnectDialog()
            } else if (action.equals("ADD_CONNECTION_TIME")) {
                val systemService =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                systemService.cancel(1234)
            }
        } catch (_: Throwable){

        }

        // Clears the shared ad-showing flag on every resume.
        if (FullScreenAdsManager.adShowing) FullScreenAdsManager.adShowing = false
    }

    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Assumes the binder is OpenVPNService.LocalBinder. Any other binder type throws
            // ClassCastException here.
            val binder = service as OpenVPNService.LocalBinder
            mService = binder.service
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            mService = null
        }
    }

    /**
     * Does nothing unless a bound service reference exists. It starts the service as a foreground
     * service and then calls doForegroundThings on the bound instance.
     */
    private fun bringServiceToForeground() {
        if (mService != null) {
            ContextCompat.startForegroundService(
                this, Intent(this, OpenVPNService::class.java)
            )
            mService!!.doForegroundThings()
        }
    }




    /**
     * A force update always checks, with no throttle. Otherwise a check runs only when
     * appUpdateTime, in hours, is positive and enough time has passed since APP_UPDATE_TIME. That
     * key is written only when it is absent, so diff always counts from the first recorded time.
     */
    private fun appUpdateTimeFun(appUpdateTime: Long, context: Activity, bodySetViewModel: BodySetViewModel,
        forceUpdate: Boolean
    ){


        if (forceUpdate) {
            mInAppUpdate = InAppUpdate(context, bodySetViewModel = bodySetViewModel)
            mInAppUpdate?.checkUpdate()
            return
        }
        val lastUpdateTime = AdEligibility.getLong(
            "APP_UPDATE_TIME", 0L)
        // On the very first run lastUpdateTime is 0, so diff equals the current epoch milliseconds
        // and passes any realistic threshold.
        val diff = System.currentTimeMillis() - lastUpdateTime

        if (lastUpdateTime == 0L) {
            AdEligibility.putLong(
                "APP_UPDATE_TIME", System.currentTimeMillis()
            )
        }

        // For example, appUpdateTime 24 needs a diff of at least 24*60*60*1000 = 86,400,000 ms.
        if (appUpdateTime > 0 && diff >= appUpdateTime * 60 * 60 * 1000) {
            mInAppUpdate = InAppUpdate(context, bodySetViewModel = bodySetViewModel)
            mInAppUpdate?.checkUpdate()
        }

    }

    /**
     * Returns true when the intent URI equals PREMIUM_DEEPLINK_URL or starts with it, and false
     * otherwise or on any exception. On an exact match, users without premium go to PremiumScreen,
     * and premium users keep the default route.
     */
    private fun handlePremium(): Boolean {
        try {
            // A null intent.data becomes the string "null", which fails both the exact and the
            // prefix test.
            if (intent.data.toString() == PREMIUM_DEEPLINK_URL) {
                if (!AdEligibility.isPremiumUser(this)) {
                    startDestination = "PremiumScreen"
                    bodySetViewModel.targetDestinationScreen = ""
                    bodySetViewModel.fromDeeplink = true
                    bodySetViewModel.isShowLottieButtonFromDeeplink = true
                }
                return true
            } else if (intent.data != null && intent.data.toString()
                    .startsWith(PREMIUM_DEEPLINK_URL)
            ) {
                // The stripped value decides the action. For example,
                // startDestination-ServerSelectionScreen becomes the ServerSelectionScreen route
                // with target StartScreen.
                var destination = AppUtils.stripSourceParam(intent.data.toString())

                if (destination.startsWith("startDestination")) {
                    destination = destination.substringAfter("startDestination-")
                    val hasLifetimeSubscription =
                        AdEligibility.isPremiumUser(this)
                    val premiumScreen = AdEligibility.isPremiumUser(this)


                    // Premium users are not sent to any route that contains PremiumScreen. Every
                    // other route is applied.
                    if (!(premiumScreen && destination.contains("PremiumScreen"))) {
                        startDestination = destination
                        if (destination == "StartScreen") {
                            bodySetViewModel.targetDestinationScreen = ""
                        } else {
                            bodySetViewModel.targetDestinationScreen = "StartScreen"
                        }
                        bodySetViewModel.fromDeeplink = true
                        bodySetViewModel.isShowLottieButtonFromDeeplink = true
                    }
                } else if (destination.startsWith("screen")) {
                    // The text after screen- is used as a fully qualified class name to start an
                    // activity. A class that is not found or cannot start is silently ignored.
                    destination = destination.substringAfter("screen-")
                    try {
                        startActivity(
                            Intent(
                                this, Class.forName(destination)
                            )
                        )
                    } catch (ignore: Throwable) {
                    }
                }
                return true
            }
        } catch (ignore: Throwable) {
        }
        return false
    }


    /**
     * Resolves to a different overload that takes (Intent, Context), so this is not recursion. The
     * coroutine is unscoped and outlives the activity.
     */
    private fun logAppOpenCustomEvent(context: Context, intent: Intent) {
        CoroutineScope(Dispatchers.IO).launch { logAppOpenCustomEvent(intent, context) }
    }

    /**
     * Gathers the Android id, local IP and locale country on IO. It skips the upload only when
     * both the id and the IP are empty. Otherwise it writes the map to the VpnMetaInfo document
     * keyed by that id, replacing the document's fields. Both results are ignored.
     */
    private fun postDataToFireStore() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val andrId = AppUtils.getAndroidId(this@StartActivity)
                val ip = AppUtils.getLocalIpAddress(true)
                val region = AppUtils.getLocaleCountry(this@StartActivity)

                if (TextUtils.isEmpty(andrId) && TextUtils.isEmpty(ip)) return@launch

                val firestore = FirebaseFirestore.getInstance()

                val metaData = hashMapOf(
                    "AndroidDeviceId" to andrId.toString(),
                    "IpAddress" to ip.toString(),
                    "DeviceRegion" to region.toString()
                )
                Objects.toString(metaData)
                firestore.collection("VpnMetaInfo").document(andrId).set(metaData)
                    .addOnSuccessListener {
                    }.addOnFailureListener { e ->
                    }
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Logs IAM_HOME_SCREEN on IO. It then installs CustomInAppMessagingHandler as the display
     * component of the shared FirebaseInAppMessaging instance, replacing any earlier one.
     */
    internal fun inAppMsg() {


        lifecycleScope.launch(Dispatchers.IO) {
            FirebaseAnalytics.getInstance(this@StartActivity)
                .logEvent("IAM_HOME_SCREEN", null)
        }
        val inAppMessagingHandler = CustomInAppMessagingHandler(this)
        val inAppMessagingInstance: FirebaseInAppMessaging = FirebaseInAppMessaging.getInstance()
        inAppMessagingInstance.setMessageDisplayComponent(inAppMessagingHandler)
    }



    override fun onStop() {
        super.onStop()
        // Runs on every stop. The unique work name with the UPDATE policy updates the existing
        // request instead of adding copies.
        scheduleRecentAddVideoWorker()
    }

    private fun scheduleRecentAddVideoWorker() {
        // Utils.REPEAT_INTERVAL is taken as milliseconds, and the first run is pushed one full
        // interval ahead. WorkManager raises periodic intervals below 15 minutes up to that
        // minimum.
        val periodicRequest = PeriodicWorkRequest.Builder(
            FetchLastAddedDataWorker::class.java, Utils.REPEAT_INTERVAL.toLong(), TimeUnit.MILLISECONDS
        ).setNextScheduleTimeOverride(System.currentTimeMillis() + Utils.REPEAT_INTERVAL).build()

        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "FetchLastAddedDataWorker", ExistingPeriodicWorkPolicy.UPDATE, periodicRequest
        )
    }

    /**
     * Cancels the legacy JobScheduler job with this activity's job id.
     * Errors are ignored.
     */
    private fun cancelJobSchedulerService() {
        try {
            val jobScheduler = getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.cancel(LEGACY_FETCH_DATA_JOB_ID)
        } catch (_: Exception) {
        }
    }

    /**
     * Converts the remote hours value to milliseconds, for example 48 * 60 * 60 * 1000 =
     * 172,800,000. It runs asynchronously, so a stop that comes before it finishes schedules with
     * the previous REPEAT_INTERVAL.
     */
    internal fun setScheduler() {
        CoroutineScope(Dispatchers.IO).launch {
            // The remote value is in hours (48 by default).
            val hours = RemoteConfigUtils.notificationUserUnActive(this@StartActivity)
            Utils.REPEAT_INTERVAL = hours * 60 * 60 * 1000
            cancelJobSchedulerService()
        }
    }

    /**
     * Returns at once for a finishing or destroyed activity, for isUserInRussiaIran, or when
     * offline. The visit counter still grows on every call that passes these checks, even when
     * remote config is missing or disabled.
     */
    internal fun showChristimasFestDialog(navController: NavHostController) {
        try {
            // Early exit conditions
            if (isFinishing || isDestroyed) return

            if (RemoteConfigUtils.isUserInRussiaIran(this)) return


            if (!ConnectivityChecker.isConnected(this)) return


            lifecycleScope.launch(Dispatchers.IO) {
                // Every home visit increments the stored counter
                val current = AdEligibility.getInt(
                    "FESTIVE_HOME_VISIT_COUNT", 0
                )
                val homeVisitCount = current + 1
                AdEligibility.putInt(
                    "FESTIVE_HOME_VISIT_COUNT", homeVisitCount
                )
                val festHomeVisibilityData =
                    RemoteConfigUtils.getChristmasFestiveDialogVisibilityData(this@StartActivity)
                        ?: return@launch

                if (!festHomeVisibilityData.visibilityStatus) {
                    return@launch
                }


                // Shown on visits 2, 5 and 8; after visit 6 also once the configured interval has passed
                val showThisTime: Boolean
                // Visits 2, 5 and 8 always show the dialog. Visits 3, 4 and 6 never do. Visit 7
                // and visits 9 onward show it only once the interval has passed.
                if (homeVisitCount == 2 || homeVisitCount == 5 || homeVisitCount == 8) {
                    showThisTime = true
                } else {
                    if (homeVisitCount > 6) {
                        val lastShownTime = AdEligibility.getLong(
                            "LAST_FESTIVE_DIALOG_SHOWN_TIME", 0L
                        )
                        val intervalMinutes = festHomeVisibilityData.visibilityTime
                        // For example, a visibilityTime of 30 gives 30 * 60 * 1000 = 1,800,000 ms.
                        // A non-positive value never qualifies, and a stored time of 0 qualifies
                        // as soon as the interval is positive.
                        val intervalMs = intervalMinutes * 60 * 1000L
                        val now = System.currentTimeMillis()
                        val eligible = intervalMs > 0L && (now - lastShownTime) >= intervalMs
                        showThisTime = eligible
                    } else {
                        showThisTime = false
                    }
                }

                if (!showThisTime) return@launch

                withContext(Dispatchers.Main) {
                    // Calls the overload that takes the config wrapped in a Ref.ObjectRef, on the
                    // main thread.
                    showChristimasFestDialog(Ref.ObjectRef<FestivalDialogData>().apply { element = festHomeVisibilityData }, navController)
                }
            }
        } catch (e: Exception) {
            e.message
            e.printStackTrace()
        }
    }

    /**
     * Hides the collapsible banner under the rate_us_sheet key, then shows the sheet. The connect
     * action opens this package's Play Store listing. If that fails, for example because no app
     * handles ACTION_VIEW, a toast appears instead, and a failing toast is ignored.
     */
    fun showRateUsBottomSheet(context: Activity) {
        HomeCollapsibleBannerState.suppressCollapsibleBanner("rate_us_sheet")
        RateUsBottomSheet.show(
            activity = context,
            increaseTime = bodySetViewModel.increaseTime,
            onClickConnect = {
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
                        )
                    )
                } catch (e: Throwable) {
                    try {
                        Toast.makeText(
                            context,
                            ContextCompat.getString(
                                context,
                                R.string.something_went_wrong_msg
                            ),
                            Toast.LENGTH_LONG
                        ).show()
                    } catch (e: Exception) {
                    }
                }
            },
            onDismissBottomSheet = {},
            onClickAddMoreTime = {}
        )

    }

    /**
     * Works like showRateUsBottomSheet, with the same toast fallback, but shares the app and does
     * not hide the banner. The dismiss and add-time callbacks do nothing.
     */
    fun showShareAppBottomSheet(context: Activity) {
        ShareAppBottomSheet.show(
            activity = context,
            increaseTime = bodySetViewModel.increaseTime,
            onClickConnect = {
                try {
                    shareApp()
                } catch (e: Throwable) {
                    try {
                        Toast.makeText(
                            context,
                            ContextCompat.getString(
                                context,
                                R.string.something_went_wrong_msg
                            ),
                            Toast.LENGTH_LONG
                        ).show()
                    } catch (e: Exception) {
                    }
                }
            },
            onDismissBottomSheet = {},
            onClickAddMoreTime = {}

        )
    }

}
