/*
 * Shows a report screen for a connection session, picking a hero layout or a duration and
 * data-used report from the Params in its launch intent. Non-premium users can also earn extra
 * connection time here. The first box adds minutes after a set number of taps, while the second
 * box and the reconnect popup add minutes after a set number of rewarded ads. Progress is kept in
 * counters or passed through calls, and shown in overlay dialogs until addTimeAndShow stores the
 * minutes. Rewarded and interstitial managers live in AdHolder and are created here only when none
 * exists, so other screens reuse them. Back navigation and interstitial dismissal both start
 * StartActivity and finish this screen.
 */
package com.ixrovel.vpn

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.TrafficStats
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.zenlalin.monetization.AdHolder
import com.zenlalin.monetization.BannerAdsManager
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import com.ixrovel.vpn.ads.LoadLargeNativeAd
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils
import com.ixrovel.vpn.compose.com.formatTime
import com.ixrovel.vpn.compose.com.getLocalFlag
import com.ixrovel.vpn.compose.com.isFastNetwork
import com.ixrovel.vpn.compose.com.isNetworkConnected
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import com.ixrovel.vpn.databinding.ActivityConnectionReportBinding
import com.ixrovel.vpn.view.RateUsBottomSheet
import com.ixrovel.vpn.view.StartActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import app.ads.AdUnitIdProvider
import app.dialogs.ExtendTimeDialog
import extensions.hide as hideView
import toast.showToast
import extensions.show as showView
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback as FullScreenAdCallback
import touch.ClickCallback
import touch.setOnTouchAnimationListener
import app.permissions.ConnectivityChecker
import eligibility.AdEligibility
import backpress.BackPressHelper

/**
 * Screen state is split between the parsed Params, two ad-progress counters and the views of
 * binding, and all of it is rebuilt in onCreate.
 */
class ConnectionReportActivity : AppCompatActivity() {

    /**
     * Launch arguments carried in the intent under PARAMS; every field has a default, so Params()
     * describes a screen not reached from a disconnect.
     */
    @Parcelize
    data class Params(
        val navigationFromDisconnect: Boolean = false,
        val countryName: String = "",
        val duration: Long = 0L,
        val dataUsed: Long = 0L,
        val icon: String = ""
    ) : Parcelable

    companion object {
        const val RequestCode = 10_000

        /**
         * Shared across instances because it sits in the companion; bindDataToViews formats this
         * value for the duration label.
         */
        var  duration: Long = 0

        private const val PARAMS = "params"
        /**
         * Packs params as a Parcelable extra, which onCreate reads back with the same PARAMS key.
         */
        private fun getLaunchIntent(context: Context, params: Params): Intent {
            val i = Intent(context, ConnectionReportActivity::class.java)
            i.putExtra(PARAMS, params)
            return i
        }

        /**
         * Any Throwable from startActivity is swallowed, so a failed start gives no feedback;
         * launchForResult below has no such catch.
         */
        fun launch(context: Activity, params: Params = Params()) {
            try {
                context.startActivity(getLaunchIntent(context, params))
            }catch (e: Throwable){}

        }

        fun launchForResult(context: Activity, requestCode: Int, params: Params = Params()) {
            context.startActivityForResult(getLaunchIntent(context, params), requestCode)
        }

    }

    /**
     * Rewarded ads completed toward the second box; it is compared against
     * Utils.secondButtonAdsFrequencyCount and reset to 0 once that is reached.
     */
    private var watchedAd = 0
    /**
     * Taps counted toward the first box; it starts at 0 for each activity instance, so progress is
     * lost when the screen is recreated.
     */
    internal var watchedAdFirstBox = 0


    /**
     * Lazy, so the layout is inflated on first access, which is the setContentView call in
     * onCreate.
     */
    internal val binding: ActivityConnectionReportBinding by lazy {
        ActivityConnectionReportBinding.inflate(layoutInflater)
    }
    private var params: Params? = null
    /**
     * Wraps the base context with the stored locale so resources and getString results resolve in
     * the saved language.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppUtils.applySavedLocale(newBase))
    }
    @SuppressLint("NewApi", "SetTextI18n", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.applySavedLocale(this)
        // Edge-to-edge drawing is enabled before super.onCreate so the window is configured before
        // any content is attached.
        enableEdgeToEdge()
        val window: Window = this@ConnectionReportActivity.window

        AppUtils.setupEdgeToEdge(window)

        super.onCreate(savedInstanceState)

        BackPressHelper.addCallback(this) { handleBackPressed(it) }

        // Test ad units are used exactly when the installed build carries the debuggable flag in
        // its application info.
        AdUnitIdProvider.setTestMode((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        AdHolder.entryInterstitialAdsManager = null
        setContentView(binding.getRoot())
        val mainLayout = binding.getRoot()
        // Applies system bar insets as padding on the root, needed because the layout now draws
        // behind the bars.
        AppUtils.applySystemBarInsetsListener(mainLayout)

        if (intent != null) {
            // If the extra is missing, params stays null and every params?. read below falls back
            // to null or false, which selects the non-disconnect layout.
            params = intent.getParcelableExtra(PARAMS)
        }


        // Must run after params is read because bindDataToViews branches on
        // params.navigationFromDisconnect.
        bindDataToViews()
        setListeners()
        showBannerAd()
        showNativeAd()



        // Preload rewarded ad
        if (AdHolder.rewardedVideoAdManager == null) {
            // The rewarded manager is created once and kept in AdHolder; skipInitialLoad receives
            // the RemoteConfigUtils.isUserInRussiaIran result for this context.
            AdHolder.rewardedVideoAdManager = RewardedVideoAdManager(
                activity = this,
                adUnitId = AdUnitIdProvider.getRewardedAdUnitId(this),
                skipInitialLoad = RemoteConfigUtils.isUserInRussiaIran(this@ConnectionReportActivity)
            )
        }
        
        // Preload interstitial ad
        if (AdHolder.primaryAdManager == null) {
            AdHolder.primaryAdManager = FullScreenAdsManager(
                activity = this,
                adUnitId = AdUnitIdProvider.getInterstitialAdUnitId(this),
                skipInitialLoad = RemoteConfigUtils.isUserInRussiaIran(this@ConnectionReportActivity)
            )
        }

        // Setup adaptive add time buttons
        if (!AdEligibility.isPremiumUser(this)) {
            // Only show add time buttons for non-premium users
            if (params?.navigationFromDisconnect == true) {
                // Add-time buttons appear only for non-premium users who reached this screen from
                // a disconnect; setupAddTimeButtons wires them only in that case.
                binding.clAddTimeButtons.visibility = View.VISIBLE
                setupAddTimeButtons()
            } else {
                binding.clAddTimeButtons.visibility = View.GONE
            }
        } else {
            // Hide add time buttons for premium users
            binding.clAddTimeButtons.visibility = View.GONE
        }

        // Check if reconnect popup should be shown
        checkAndShowReconnectPopup()

    }

    /**
     * Nothing is shown for premium users; otherwise remote config for screen index 2 picks a large
     * or small banner for frmlAdViewContainer.
     */
    fun showBannerAd() {
        if (!AdEligibility.isPremiumUser(this@ConnectionReportActivity)) {
            val bannerContainer = findViewById<ViewGroup?>(R.id.frmlAdViewContainer)

            // The large path force-unwraps the container, so a layout without frmlAdViewContainer
            // throws here, while the small path below skips silently on null.
            if (RemoteConfigUtils.shouldShowLargeBannerOnScreen(this@ConnectionReportActivity, 2)) {
                // Show large banner if available
                BannerAdsManager.showLargeBanner(bannerContainer!!)

                // Load large banner if not preloaded
                BannerAdsManager.loadLargeBanner(
                    activity = this,
                    adUnitId = AdUnitIdProvider.getBannerAdUnitId(this),
                    skipInitialLoad = RemoteConfigUtils.isUserInRussiaIran(this),
                    forceRefresh = true
                ) {
                    // The load callback shows the banner again in the same container, so a banner
                    // that was not ready for the first show call still appears once loaded.
                    BannerAdsManager.showLargeBanner(bannerContainer!!)
                }
            } else {
                // Show small banner if available
                bannerContainer?.let {
                    // Shows any banner already available, then the forced reload below refreshes
                    // it and shows the result.
                    BannerAdsManager.showBanner(it, this)

                    // Load small banner if not preloaded
                    BannerAdsManager.loadBanner(
                        activity = this,
                        adUnitId = AdUnitIdProvider.getBannerAdUnitId(this),
                        skipInitialLoad = RemoteConfigUtils.isUserInRussiaIran(this),
                        forceRefresh = true
                    ) {
                        BannerAdsManager.showBanner(bannerContainer!!, this)
                    }
                }
            }
        }
    }


    private fun bindDataToViews(){

        // From a disconnect the report columns with duration and data used are shown and the hero
        // is hidden; otherwise the reverse.
        if(params?.navigationFromDisconnect == true){
            binding.includeConnectionReport.clConnectedHero.visibility = View.GONE
            binding.includeConnectionReport.llReportColumns.visibility = View.VISIBLE
            binding.includeConnectionReport.llDuration.showView()
            binding.includeConnectionReport.llDataUsed.showView()
        }else{
            binding.includeConnectionReport.clConnectedHero.visibility = View.VISIBLE
            binding.includeConnectionReport.llReportColumns.visibility = View.GONE
            binding.includeConnectionReport.llDuration.hideView()
            binding.includeConnectionReport.llDataUsed.hideView()
        }

        // Uses the companion duration, not params.duration.
        binding.includeConnectionReport.tvDuration.text = formatTime(duration)
        binding.includeConnectionReport.tvCountryName.text = params?.countryName
        binding.includeConnectionReport.tvCountryNameHero.text = params?.countryName

        // Load country flag using Glide
        if (AppUtils.isActivityAlive(this)) {

            // A null country name becomes an empty string before the local flag lookup.
            val localFlagResId = getLocalFlag(this, params?.countryName ?: "")

            val isFastVpn = this.isFastNetwork()

                // finalFlag is either the remote icon string or the local resource id; the remote
                // icon is used only when a network is connected and isFastNetwork reports true.
                val finalFlag = if (this.isNetworkConnected() && isFastVpn) {
                    params?.icon
                } else {
                    localFlagResId
                }


            // The local flag is set at once so both image views show something before Glide
            // finishes.
            binding.includeConnectionReport.btn1.setImageResource(localFlagResId)
            binding.includeConnectionReport.btn1Old.setImageResource(localFlagResId)

            // This load skips both disk and memory caches, so the image is fetched again on each
            // bind; the local flag serves as placeholder and as error image.
            Glide.with(this)
                .load(finalFlag)
                .placeholder(localFlagResId)
                .error(localFlagResId)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(binding.includeConnectionReport.btn1)

            // Same request for the second image view but with Glide's default caching.
            Glide.with(this)
                .load(finalFlag)
                .placeholder(localFlagResId)
                .error(localFlagResId)
                .centerCrop()
                .into(binding.includeConnectionReport.btn1Old)
        }

        // Calculate and show data used
        val uid = applicationInfo.uid
        // Bytes received under this app's UID since BodySetViewModel.dataUsageStart, e.g.
        // 4,000,000 now minus 1,000,000 at start gives 3,000,000, halved on the next line to
        // 1,500,000.
        val rawDataUsed = TrafficStats.getUidRxBytes(uid) - BodySetViewModel.dataUsageStart
        val dataUsed = rawDataUsed / 2 // Integer division, removes decimal
        // For 1,500,000 bytes formatBytes takes the MB branch and shows 1.43.
        binding.includeConnectionReport.tvDataUsed.text = formatBytes(dataUsed)

        // RateUs Bottom Sheet
        binding.connectionRateUs.llRateUsCardShowCv.setOnTouchListener(object : ClickCallback() {
            override fun onClick() {
                showRateUsBottomSheet(this@ConnectionReportActivity)
            }
        })

        // Dispatches a back press rather than finishing directly, so the callback registered in
        // onCreate through BackPressHelper decides the navigation.
        binding.ivNodeVpn.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The pendulum animation is loaded and started on the heart icon each time views are
        // bound.
        val infinityAnimation: Animation =
            AnimationUtils.loadAnimation(this, R.anim.heart_pendulum)
        binding.connectionRateUs.ivHeartIcon.startAnimation(infinityAnimation)

    }


    /**
     * Reads the minute values and ad counts from config and utilities, sets the two box labels,
     * and wires both views of each box to the same counter.
     */
    @SuppressLint("SetTextI18n")
    private fun setupAddTimeButtons() {


        // Get dynamic values from remote config
        val addTimeString = RemoteConfigUtils.getAddTimeToConnected(this)
        // A config of "15, 35" gives ["15", "35"]; a blank config gives one empty entry, whose
        // label shows no number and which toLongOrNull turns into null, so its taps add no time.
        val addTimeArray = addTimeString.split(",").map { it.trim() }
        val adTypeForAddTime = RemoteConfigUtils.AdTypeForAddTime(this)
        val firstButtonCount = Utils.firstButtonAdsFrequencyCount // ads required for first box
        val secondButtonCount = Utils.secondButtonAdsFrequencyCount // ads required for second box

        // Setup first button with addTimeArray[0]
        if (addTimeArray.isNotEmpty()) {
            // Index 0 labels the first box, and index 1 below labels the second; a one-entry
            // config leaves the second label as inflated.
            binding.tv15.text = getString(R.string.report_plus_mins, addTimeArray[0])
        }

        // Setup second button with addTimeArray[1]
        if (addTimeArray.size > 1) {
            binding.tv35.text = getString(R.string.report_plus_mins, addTimeArray[1])
        }

        // Set dynamic ad count text with actual ad view counts
        binding.tvWatchAd35.text = getString(R.string.report_watch_ad_count, watchedAd, secondButtonCount)

        // Add button click listener
        binding.card15.setOnTouchAnimationListener {
            // These taps show no ad themselves; each tap only bumps the counter. If
            // firstButtonCount is 3, the third tap adds addTimeArray[0] minutes and the counter
            // returns to 0.
            watchedAdFirstBox++
            if (watchedAdFirstBox >= firstButtonCount) {
                // The counter is reset before adding time, so the next round starts from 0 even if
                // the value is not numeric.
                watchedAdFirstBox = 0
                addTimeArray[0].toLongOrNull()?.let { addTimeAndShow(it) }
            }
        }

        // Shares watchedAdFirstBox with card15, so taps on either view count toward the same
        // threshold.
        binding.btn15.setOnTouchAnimationListener {
            watchedAdFirstBox++
            if (watchedAdFirstBox >= firstButtonCount) {
                watchedAdFirstBox = 0
                addTimeArray[0].toLongOrNull()?.let { addTimeAndShow(it) }
            }
        }

        // card35 and btn35 both go through showRewardedFor35 and share watchedAd.
        binding.card35.setOnTouchListener(object : ClickCallback() {
            override fun onClick() {
                showRewardedFor35(addTimeArray)
            }
        })

        binding.btn35.setOnTouchListener(object : ClickCallback() {
            override fun onClick() {
                showRewardedFor35(addTimeArray)
            }
        })
    }

    /**
     * The native ad slot is hidden for premium users, when ConnectivityChecker reports missing
     * permissions, when no premade ad is available, when remote config disables it for screen 2,
     * or on any error.
     */
    private fun showNativeAd() {
        // Check if user is premium - don't show ads for premium users
        if (AdEligibility.isPremiumUser(this)) {
            binding.nativeAdLayoutReport.root.visibility = View.GONE
            return
        }
        
        if (!ConnectivityChecker.hasRequiredPermissions(this@ConnectionReportActivity)){
            binding.nativeAdLayoutReport.root.visibility = View.GONE
            return
        }

        try {
            val premadeNativeAd = AdHolder.pollNativeAd(this)
            if (premadeNativeAd != null && RemoteConfigUtils.shouldNativeAdOnScreen(this, 2)) {
                binding.nativeAdLayoutReport.root.visibility = View.VISIBLE
                // The loader is bound to the layout root before the premade ad is handed over.
                val largeNativeLoader = LoadLargeNativeAd(this)
                largeNativeLoader.intiView(binding.nativeAdLayoutReport.root)
                largeNativeLoader.loadAdSingleton(premadeNativeAd)
                largeNativeLoader.setNativeAdId(true)
            } else {
                binding.nativeAdLayoutReport.root.visibility = View.GONE
            }
        } catch (_: Throwable) {
            binding.nativeAdLayoutReport.root.visibility = View.GONE
        }

    }

    /**
     * Fills the shared overlay with progress for the second box, e.g. 3 required and 1 watched
     * shows 1 of 3 and 2 more to unlock.
     */
    private fun showOneMoreAdDialog(addTimeArray: List<String>) {
        runOnUiThread {
            val requiredAds = Utils.secondButtonAdsFrequencyCount
            val remainingAds = requiredAds - watchedAd
            
            // Set dynamic values
            if (addTimeArray.size > 1) {
                binding.tvOneMoreAdMainTitle.text = getString(R.string.report_plus_mins, addTimeArray[1])
            }
            binding.tvWatchAdOneMoreText.text = getString(R.string.report_watch_ad_count_brackets, watchedAd, requiredAds)
            binding.tvMoreAdsToUnlock.text = getString(R.string.report_more_ads_to_unlock, remainingAds)
            
            // Show the one more ad dialog
            binding.clOneMoreAdDialog.visibility = View.VISIBLE
            // bringToFront puts the overlay above sibling views so it covers the report.
            binding.clOneMoreAdDialog.bringToFront()
            binding.clOneMoreAdDialog.invalidate()
            
            // Setup watch ad button click listener
            binding.btnWatchAdOneMore.setOnClickListener {
                // Each call replaces the button listener, so the button always follows the flow
                // that last opened the overlay.
                val manager = AdHolder.rewardedVideoAdManager
                if (manager?.isAdAvailable() == true) {
                    binding.clOneMoreAdDialog.visibility = View.GONE
                    showRewardedFor35(addTimeArray)
                } else {
                    // With no ad ready, a load is started and the overlay stays open so the user
                    // can tap again.
                    AdHolder.rewardedVideoAdManager?.loadRewardedAd(onAdLoaded = {})
                    Toast.makeText(this, getString(R.string.ad_not_available_try_later), Toast.LENGTH_SHORT).show()
                }
            }
            
            // Setup close dialog when clicking outside
            binding.clOneMoreAdDialog.setOnClickListener {
                // Closing the overlay keeps watchedAd, so the second box resumes from the same
                // count later.
                binding.clOneMoreAdDialog.visibility = View.GONE
            }
        }
    }
    
    /**
     * Shows a rewarded ad toward the second box and advances watchedAd on each earned reward; a
     * null manager shows nothing.
     */
    private fun showRewardedFor35(addTimeArray: List<String>) {
        val manager = AdHolder.rewardedVideoAdManager
        // With a manager but no ready ad, missing permissions are requested first with request
        // code 0 and nothing loads; otherwise a load starts and a toast asks the user to try
        // later.
        if (manager != null && !manager.isAdAvailable()) {
            if (!ConnectivityChecker.hasRequiredPermissions(this@ConnectionReportActivity)) {
                val missing = ConnectivityChecker.getRequiredPermissions(this@ConnectionReportActivity)
                ConnectivityChecker.requestPermissions(this@ConnectionReportActivity, missing, 0)
                return
            }
            AdHolder.rewardedVideoAdManager?.loadRewardedAd(onAdLoaded = {})
            Toast.makeText(this, getString(R.string.ad_not_available_try_later), Toast.LENGTH_SHORT).show()
            return
        }

        // Get time for the second box (index 1 in addTimeArray)
        val timeForBox = addTimeArray.getOrNull(1) ?: ""

        val rewardedAdManager = AdHolder.rewardedVideoAdManager
        
        if (rewardedAdManager != null) {
            // The time of the second box is passed as timeForBox, empty when the config has no
            // second entry.
            rewardedAdManager.showRewardedAd(
                screenName = "ConnectionReportScreen",
                timeForBox = timeForBox,
                onAdClosed = {
                },
                onRewardEarned = { success ->
                    runOnUiThread {
                        if (success) {

                            // With a requirement of 3, rewards one and two open the one-more
                            // dialog, and the third resets watchedAd to 0 and adds addTimeArray[1]
                            // minutes.
                            watchedAd++
                            val requiredAds = Utils.secondButtonAdsFrequencyCount
                            
                            // Update the ad count text
                            binding.tvWatchAd35.text = getString(R.string.report_watch_ad_count, watchedAd, requiredAds)
                            
                            // Check if we've reached the required number of ads
                            if (watchedAd >= requiredAds) {
                                // Reset count and show time added dialog
                                watchedAd = 0
                                // Keep the count visible so user can see it reset to 0
                                binding.tvWatchAd35.text = getString(R.string.report_watch_ad_count, watchedAd, requiredAds)
                            addTimeArray.getOrNull(1)?.toLongOrNull()?.let { addTimeAndShow(it) }
                            } else {
                                // Show one more ad dialog with updated progress
                                showOneMoreAdDialog(addTimeArray)
                            }

                        } else {
                            // Already on the UI thread here; the reload and toast run when the
                            // reward callback reports no success.
                            runOnUiThread {
                                AdHolder.rewardedVideoAdManager?.loadRewardedAd(onAdLoaded = {})
                                Toast.makeText(
                                    this,
                                    getString(R.string.ad_not_available_try_later),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                },
                onAdFailed = {

                }
            )
        }
    }


    /**
     * Add time and display success dialog
     */
    internal fun addTimeAndShow(add: Long) {
        // Any Throwable while storing skips the success dialog as well, so the user sees nothing
        // when saving fails.
        try {
            val ctx = this
            // Adds the minutes as milliseconds to the stored total under ADD_TIME_KEY, e.g. add 35
            // raises it by 2,100,000.
            SharedPreference.setAddTime(
                ctx,
                SharedPreference.getTime(ctx, Utils.ADD_TIME_KEY) + 1000 * 60 * add,
                Utils.ADD_TIME_KEY
            )
            // Stores false under Utils.NOTIFICATION_ALERT_TIME each time minutes are added.
            SharedPreference.OpenAppFirstTime(ctx, Utils.NOTIFICATION_ALERT_TIME, false)
            
            // Show time added dialog
            showTimeAddedDialog(add)
        } catch (e: Throwable) {
        }
    }
    
    /**
     * Show dialog when time is successfully added
     */
    private fun showTimeAddedDialog(add: Long) {
        // Shows the confirmation overlay and hides the one-more overlay first, since both can be
        // open at once.
        runOnUiThread {
            try {
                // Update dialog text with the actual time added
                binding.tvDialogTime.text = getString(R.string.report_plus_mins, add.toString())
                
                // Hide the one more ad dialog first
                binding.clOneMoreAdDialog.visibility = View.GONE
                
                // Show the time added dialog
                binding.clTimeAddedDialog.visibility = View.VISIBLE
                binding.clTimeAddedDialog.bringToFront()
                binding.clTimeAddedDialog.invalidate()
                
                // Setup OK button with click animation
                binding.btnTimeAddedOk.setOnTouchAnimationListener {
                    // The OK and X buttons are the only ways out of this overlay.
                    binding.clTimeAddedDialog.visibility = View.GONE
                }
                
                // Setup X button to close dialog (with same animation)
                binding.ivCloseDialog.setOnTouchAnimationListener {
                    // Uses the same touch animation listener as the OK button.
                    binding.clTimeAddedDialog.visibility = View.GONE
                }
                
                // Setup close dialog when clicking outside
                binding.clTimeAddedDialog.setOnClickListener {
                    // Don't close when clicking outside, user must click OK or X
                }
                
            } catch (e: Exception) {
                // Errors here are only printed, so the overlay may stay hidden without further
                // notice.
                e.printStackTrace()
            }
        }
    }

    /**
     * Check and show reconnect popup if conditions are met
     */
    private fun checkAndShowReconnectPopup() {
        // Don't show for premium users
        if (AdEligibility.isPremiumUser(this@ConnectionReportActivity)) {
            return
        }

        // Popup visibility, minutes, required ads and skip count all come from remote config.
        val popupData = RemoteConfigUtils.getReconnectPopupData()

        // Check if popup is enabled
        if (!popupData.isVisiblePopUp) {
            return
        }

        // Check SharedPreference for session skip count
        var skipCount = AdEligibility.getIntPref("CONNECTION_REPORT_POPUP_SKIP_COUNT", 0)

        // The skip count throttles the popup across visits: after a show it is set to
        // showCountPopUp, e.g. 2, so the next two visits decrement to 1 and then 0 and return, and
        // the third visit shows it again.
        if (skipCount > 0) {
            // Skip showing popup, decrement count
            skipCount--
            AdEligibility.setIntPref("CONNECTION_REPORT_POPUP_SKIP_COUNT", skipCount)
            // The stored skip count is written after tryShowExtendTimeDialog whether or not that
            // call displays the dialog.
            return
        }

        // Show the popup
        ExtendTimeDialog.tryShowExtendTimeDialog(
            activity = this,
            minutes = popupData.minsTime,
            adCount = popupData.minsAdsShowCount,
            onClickWatchAd = {
                // Check if rewarded ad is available before proceeding
                val manager = AdHolder.rewardedVideoAdManager
                if (manager?.isAdAvailable() == true) {
                    // Handle watching ads logic
                    handleRewardedAdForPopup(
                        totalRequired = popupData.minsAdsShowCount,
                        minsToAdd = popupData.minsTime.toLong()
                    )
                } else {
                    // No ad available, show toast
                    AdHolder.rewardedVideoAdManager?.loadRewardedAd(onAdLoaded = {})
                    Toast.makeText(this, getString(R.string.ad_not_available_try_later), Toast.LENGTH_SHORT).show()
                }
            },
            onClickBuyPremium = {
                // Navigate to premium screen
                val intent = Intent(this@ConnectionReportActivity, PremiumScreenFromReport::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
        )

        // Set skip count for the next sessions
        AdEligibility.setIntPref("CONNECTION_REPORT_POPUP_SKIP_COUNT", popupData.showCountPopUp)
    }

    /**
     * Handle rewarded ad for popup watch ads click
     */
    private fun handleRewardedAdForPopup(totalRequired: Int, minsToAdd: Long, currentWatched: Int = 0) {
        // Shows one rewarded ad for the reconnect popup; progress travels in currentWatched
        // through the calls and is not stored in a field, so closing the overlay discards it.
        val rewardedAdManager = AdHolder.rewardedVideoAdManager
        
        if (rewardedAdManager != null) {
            rewardedAdManager.showRewardedAd(
                screenName = "ConnectionReportScreen",
                timeForBox = minsToAdd.toString(),
                onAdClosed = {
                },
                onRewardEarned = { success ->
                    runOnUiThread {
                        if (success) {
                            // With totalRequired 3: the first reward gives 1 and opens the
                            // overlay, its button calls back with 1 to reach 2, and the next
                            // reward reaches 3 and adds minsToAdd.
                            val newWatchedCount = currentWatched + 1
                            
                            // Check completion using the provided totalRequired
                            if (newWatchedCount >= totalRequired) {
                                addTimeAndShow(minsToAdd)
                            } else {
                                // Reuses the same overlay views as the second box but with popup
                                // values and its own button handler.
                                showOneMoreAdDialogForPopup(newWatchedCount, totalRequired, minsToAdd)
                            }
                        } else {
                            // Reload ad for failed rewards
                            AdHolder.rewardedVideoAdManager?.loadRewardedAd(onAdLoaded = {})
                            // A reward reported as unsuccessful starts a reload and shows a toast;
                            // the count is not advanced.
                            Toast.makeText(this, getString(R.string.ad_not_available_try_later), Toast.LENGTH_SHORT).show()
                        }
                    }
                },
                onAdFailed = {
                }
            )
        }
    }

    /**
     * Show one more ad dialog for popup screen
     */
    private fun showOneMoreAdDialogForPopup(currentWatched: Int, totalRequired: Int, minsToAdd: Long) {
        // Fills the shared overlay for the popup flow; e.g. 1 watched of 3 shows 1 of 3 and 2 more
        // to unlock.
        runOnUiThread {
            // Set dynamic values
            binding.tvOneMoreAdMainTitle.text = getString(R.string.report_plus_mins, minsToAdd.toString())
            binding.tvWatchAdOneMoreText.text = getString(R.string.report_watch_ad_count_brackets, currentWatched, totalRequired)
            binding.tvMoreAdsToUnlock.text = getString(R.string.report_more_ads_to_unlock, totalRequired - currentWatched)
            
            // Show the one more ad dialog
            binding.clOneMoreAdDialog.visibility = View.VISIBLE
            binding.clOneMoreAdDialog.bringToFront()
            binding.clOneMoreAdDialog.invalidate()
            
            // Setup watch ad button click listener
            binding.btnWatchAdOneMore.setOnClickListener {
                val manager = AdHolder.rewardedVideoAdManager
                if (manager?.isAdAvailable() == true) {
                    binding.clOneMoreAdDialog.visibility = View.GONE
                    // Passes the current count, not the incremented one, because
                    // handleRewardedAdForPopup adds one itself after a reward.
                    handleRewardedAdForPopup(totalRequired, minsToAdd, currentWatched)
                } else {
                    AdHolder.rewardedVideoAdManager?.loadRewardedAd(onAdLoaded = {})
                    Toast.makeText(this, getString(R.string.ad_not_available_try_later), Toast.LENGTH_SHORT).show()
                }
            }
            
            // Setup close dialog when clicking outside
            binding.clOneMoreAdDialog.setOnClickListener {
                // Closing here ends the popup flow, since no field keeps its count.
                binding.clOneMoreAdDialog.visibility = View.GONE
            }
        }
    }

    /**
     * Both rating outcomes swap the rate card for the thank-you card; they differ only in the
     * event name logged.
     */
    fun showRateUsBottomSheet(context: Activity) {
        RateUsBottomSheet.show(true,context,"", onClickConnect = {
            binding.connectionRateUsThankYou.llThankYouParent.showView()
            binding.connectionRateUs.llRateUsCardShow.hideView()
            // LOG EVENT HERE
            val bundle = Bundle()
            EventLogger.sendEvent(context, "Connection_report_Liked",bundle)
        }, onClickAddMoreTime = {
            binding.connectionRateUsThankYou.llThankYouParent.showView()
            binding.connectionRateUs.llRateUsCardShow.hideView()
            // LOG EVENT HERE
            val bundle = Bundle()
            EventLogger.sendEvent(context, "Connection_report_Not_Liked",bundle)
        }) {
        }
    }

    /**
     * Uses 1024-based steps; e.g. 1,536 is below 1,048,576, so it shows 1.50 in KB, and negative
     * values fall into the bytes branch.
     */
    @SuppressLint("SetTextI18n")
    private fun formatBytes(bytes: Long): String{
        return when {
            bytes < 1024 -> getString(R.string.size_bytes, bytes.toString())
            bytes < 1024 * 1024 -> getString(R.string.size_kb, "%.2f".format(bytes / 1024.0))
            bytes < 1024 * 1024 * 1024 -> getString(R.string.size_mb, "%.2f".format(bytes / (1024.0 * 1024)))
            else -> getString(R.string.size_gb, "%.2f".format(bytes / (1024.0 * 1024 * 1024)))
        }
    }

    /**
     * The callback is removed before navigating, then StartActivity is started with clear-top and
     * clear-task flags and this activity finishes; failures are ignored.
     */
    private fun handleBackPressed(callback: OnBackPressedCallback) {
        // Remove the callback first
        BackPressHelper.removeCallback(callback, this)
        
        // Navigate to StartActivity when back button is pressed
        try {
            val intent = Intent(this, StartActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        } catch (_: Throwable) {
            // Navigation failed
        }
    }

    /**
     * Shows the interstitial held in FullScreenAdsManager.preloadedInterstitialAd; without one,
     * nothing happens and no navigation follows.
     */
    fun showInterstitial() {
        // Check if user is premium - don't show ads for premium users
        if (AdEligibility.isPremiumUser(this@ConnectionReportActivity)) {
            return
        }
        if (FullScreenAdsManager.preloadedInterstitialAd != null) {
            // Set ad callback
            FullScreenAdsManager.preloadedInterstitialAd?.adEventCallback = object : FullScreenAdCallback {
                // secondInterstitialAd is cleared in all three callbacks.
                override fun onAdShowedFullScreenContent() {
                    FullScreenAdsManager.secondInterstitialAd = null
                }
                
                override fun onAdFailedToShowFullScreenContent(adError: FullScreenContentError) {
                    FullScreenAdsManager.adShowing = false
                    FullScreenAdsManager.secondInterstitialAd = null
                }
                
                // Navigation happens only on dismissal; a failed show clears the flags and leaves
                // the user on this screen.
                override fun onAdDismissedFullScreenContent() {
                    FullScreenAdsManager.adShowing = false
                    FullScreenAdsManager.secondInterstitialAd = null
                    // Navigate to start activity after ad dismissal
                    val intent = Intent(this@ConnectionReportActivity, StartActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    finish()
                }
            }
            
            // Show the preloaded ad
            FullScreenAdsManager.adShowing = true
            // adShowing is raised before show() and cleared in onAdDismissedFullScreenContent
            // or onAdFailedToShowFullScreenContent.
            FullScreenAdsManager.preloadedInterstitialAd?.show(this@ConnectionReportActivity)
        }
    }
    
    private fun setListeners() {
        // The force-unwrap throws if a social icon id is missing from the layout; only the click
        // bodies are guarded.
        findViewById<View>(R.id.ivInstagram)!!.setOnTouchListener(object : ClickCallback() {
            override fun onClick() {
                try {
                    openSocialMediaLink(this@ConnectionReportActivity,"https://www.instagram.com/examplestudio/")
                } catch (_: Throwable) {
                }
            }
        })

        findViewById<View>(R.id.ivFacebook)!!.setOnTouchListener(object : ClickCallback() {
            override fun onClick() {
                try {
                    openSocialMediaLink(this@ConnectionReportActivity,"https://www.facebook.com/examplestudio/")
                } catch (_: Throwable) {
                }
            }
        })

        findViewById<View>(R.id.ivYoutube)!!.setOnTouchListener(object : ClickCallback() {
            override fun onClick() {
                try {
                    openSocialMediaLink(this@ConnectionReportActivity,"https://www.youtube.com/@examplestudio")
                } catch (_: Throwable) {
                }
            }
        })

        findViewById<View>(R.id.ivLinkedIn)!!.setOnTouchListener(object : ClickCallback() {
            override fun onClick() {
                try {
                    openSocialMediaLink(this@ConnectionReportActivity,"https://www.linkedin.com/in/example-studio/")
                } catch (_: Throwable) {
                }
            }
        })
        // Premium entry and purchase check are wired last, after the social icons.
        setPremiumIconVisibility()
    }
    /**
     * Opens the URL in any app that handles ACTION_VIEW; if none can, the failure becomes a
     * generic error toast.
     */
    private fun openSocialMediaLink(context: Activity, url: String = "") {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            ContextCompat.startActivity(context, intent, null)

        } catch (e: Throwable) {
            val message = ContextCompat.getString(context, R.string.something_went_wrong_msg)
            context.showToast(message)
        }

    }

    private fun setPremiumIconVisibility() {
        binding.cvPremium.setOnTouchListener(object : ClickCallback() {
            override fun onClick() {
                // The premium screen is launched with clear-top and clear-task flags, the same as
                // in the popup's buy action.
                val intent = Intent(this@ConnectionReportActivity, PremiumScreenFromReport::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
        })

            // check purchase history
        lifecycleScope.launch(Dispatchers.Default) {
            // Purchase lookup runs on the Default dispatcher, off the main thread.
            val products = AdEligibility.getPurchasedItems(this@ConnectionReportActivity, "item_purchased")
            // Switches back to Main because updatePremiumIcon runs with the result of the purchase
            // lookup after the background work ends.
            withContext(Dispatchers.Main) {
                updatePremiumIcon(products)
            }
        }

    }

}
