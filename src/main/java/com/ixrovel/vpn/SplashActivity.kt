/*
 * Runs the app's launch screen: it applies the saved locale, starts dependency injection if
 * needed, resets remote-config and ad tracking state, checks premium status, gathers ad consent,
 * initializes ad networks, preloads splash ads and then routes to onboarding, a limited-time offer
 * screen or the dashboard. startNextActivity is reached from ad-close callbacks, from the fallback
 * timer and from other splash-flow calls, and isStartNextScreenCalled keeps it to one navigation.
 * The entry and backfill ad callbacks share isAppStarted, entryAdFailed and backFillFailed, so
 * whichever result arrives first decides what is shown. askingEuUserConsent has to run before
 * initMobileAdSdk, because the consent check reads the consentInformation it stores.
 */
package com.ixrovel.vpn
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.core.context.GlobalContext

import app.ads.AdUnitIdProvider
import di.appModules
import eligibility.AdEligibility
import backpress.BackPressHelper as BackPressUtils
import network.ConnectivityChecker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.google.ads.mediation.inmobi.InMobiConsent
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.inmobi.sdk.InMobiSdk
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.zenlalin.core_pulgin.core.lto.LimitedTimeOfferUtils
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.zenlalin.core_pulgin.payment.AdEventLogger
import com.zenlalin.core_pulgin.payment.in_app_purchase.presentation.IapBillingViewModel
import com.zenlalin.monetization.AdHolder
import com.zenlalin.monetization.AdStateHolder
import com.zenlalin.monetization.BannerAdsManager
import com.zenlalin.monetization.EntryInterstitialAdsManager
import com.zenlalin.monetization.FullScreenNativeAdUtils
import com.ixrovel.vpn.ads.HomeCollapsibleBannerState
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import com.ixrovel.vpn.iap.Utils
import com.ixrovel.vpn.onboarding.OnboardingActivity
import com.unity3d.ads.metadata.MetaData
import com.vungle.ads.VunglePrivacySettings
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.startKoin

class SplashActivity : BaseComponentActivity() {

    /**
     * Gates the full-screen native preload in loadAdsInAdvance; while false, no such ad is
     * requested and the native fallback branches find nothing loaded.
     */
    internal var fullScreenNativeEnabled = false

    /**
     * Set as soon as an ad or navigation path takes over the splash; both ad callbacks check it
     * first, so any later result is ignored.
     */
    internal var isAppStarted = false // To control the splash screen

    internal val isMobileAdsInitializeCalled = AtomicBoolean(false)
    private var isStartNextScreenCalled = false
    /**
     * Set when the entry interstitial fails to load; the backfill callback acts on its own result
     * only after this is true.
     */
    private var entryAdFailed = false
    private var backFillFailed = false

    /**
     * Filled by askingEuUserConsent; while it is still null, initMobileAdSdk computes no consent.
     */
    private var consentInformation: ConsentInformation? = null

    /**
     * Milliseconds in a day: 24 × 1000 × 60 × 60 = 86,400,000.
     */
    var Int_24Hours: Long = 24 * 1000 * 60 * 60
    private val iapViewModel: IapBillingViewModel by viewModel()

    /**
     * Holds the 10-second fallback timer so that cancelTimer can stop it after navigation or when
     * the activity is destroyed.
     */
    private var cTimer: CountDownTimer? = null

    /**
     * Time in milliseconds that loadAdsInAdvance waits before calling startAfterSplashDelay; 6500
     * ms by default.
     */
    internal var splashDelayTime: Long = 6500


    private fun cancelTimer() {
        if (cTimer != null)
            cTimer!!.cancel()
    }

    private var splashDelayOnlineTime: Long = 6500
    internal var splashDelayOfflineTime: Long = 300
    internal var isInterstitialAdShow: Boolean = true

    /*asking for EU consent */
    internal fun askingEuUserConsent(initializeMobileAdsSdk: () -> Unit) {
        // Declares that the user is not under the age of consent, which is the only parameter sent
        // with the consent update.
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // A failed consent update still calls initializeMobileAdsSdk; whether ads may then be
        // requested is decided later by canRequestAds in initMobileAdSdk.
        consentInformation?.requestConsentInfoUpdate(
            this, params,
            {   //Successfully Asked for consentInformation
                // The form is shown only if the platform requires it, and the SDK is started only
                // when ads may be requested afterwards.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this@SplashActivity) {
                    if (consentInformation?.canRequestAds() == true) {
                        initializeMobileAdsSdk()
                    }
                }
            },
            {   initializeMobileAdsSdk()}
        )

        // Covers a consent status already stored from an earlier session, so the SDK can start
        // without waiting for the update. Together with the callbacks above,
        // initializeMobileAdsSdk may be invoked twice and should tolerate that.
        if (consentInformation?.canRequestAds() == true) {
            initializeMobileAdsSdk()
        }
    }

    internal fun checkAndSavePremiumStatus(
        onComplete: (Boolean) -> Unit
    ) {
        // initBilling reports through this LiveData: true means billing is ready, false means it
        // failed, and null is ignored.
        val liveData = MutableLiveData<Boolean>()

        // Observed with the activity as lifecycle owner, so results are delivered only while the
        // activity is started.
        liveData.observe(this@SplashActivity) { isInitialized ->
            when (isInitialized) {
                true -> {
                    iapViewModel.billingRepository().checkPremiumStatus { isPremium ->
                        runOnUiThread {
                            // Stores the verified premium flag under
                            // "<packageName>-isPremiumVerified" before the caller is told the
                            // result.
                            AdEligibility.saveBoolean(
                                "${application.packageName}-isPremiumVerified",
                                isPremium
                            )
                            onComplete(isPremium)
                        }
                    }
                }

                // A billing setup failure is reported as not premium.
                false -> {
                    runOnUiThread {
                        onComplete(false)
                    }
                }

                else -> {
                }
            }
        }
        iapViewModel.billingRepository().initBilling(liveData)
    }

    internal fun initStart() {
        val scope = CoroutineScope(Dispatchers.IO)
        // The stored referer is read on the IO dispatcher, and notifyRefererIfAlive is then called
        // on the main thread with it.
        scope.launch {
            val referer = AdEligibility.getString("premium_referer")


            withContext(Dispatchers.Main) {

                notifyRefererIfAlive(referer)
            }
        }

    }

    internal fun setLaunchFirstTimeValue(context: Context) {
        lifecycleScope.launch(Dispatchers.IO) {
            com.ixrovel.vpn.setLaunchFirstTimeValue(context, this@SplashActivity)

        }
    }



    /**
     * Logs "userExitFromSplash" with the back_press flag and an online/offline mode, off the main
     * thread. Any exception is swallowed, and nothing is sent once the activity is no longer
     * alive.
     */
    private fun sendExitEvent(isBackPress:Boolean){
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch {
            try {
                if (AppUtils.isActivityAlive(this@SplashActivity)){
                    val mode=if (ConnectivityChecker.isConnected(this@SplashActivity)) "online" else "offline"

                    EventLogger.sendEventUsingParameter(this@SplashActivity,"userExitFromSplash", "back_press", isBackPress.toString(), "mode", mode)

                }


            }catch (_:Exception){

            }
        }
    }




    /* start next activity */
    internal fun startNextActivity(applicationContext: Context) {
        // Only the first call navigates; calls from the timer or from late ad callbacks after that
        // do nothing.
        if (!isStartNextScreenCalled) {
            sendExitEvent(false)
            // Stops the 10-second fallback so that it cannot call this method a second time.
            cancelTimer()


            // Without the stored agreement flag in "APP_VPN", the user always goes to onboarding,
            // whatever the intro state.
            val isAgree = getSharedPreferences("APP_VPN", 0).getBoolean(
                "AGREEMENT",
                false
            )
            if (!isAgree) {
                val mainIntent = Intent(this@SplashActivity, OnboardingActivity::class.java)
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(mainIntent)
                finish()
                return
            }


            if (!SharedPreference.getAppIntroComplete(applicationContext)) {
                val mainIntent = Intent(this@SplashActivity, OnboardingActivity::class.java)
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(mainIntent)
                finish()
            }else {


                try {
                    // Any exception thrown while starting the offer check falls back to the
                    // dashboard.
                    fetchLimitedTimerOfferData {
                        if (limitedTimeOfferData != null) {
                            if (limitedTimeOfferData!!.isOfferExpired) {
                                launchDashboardActivity()  // Common launch function
                            } else {
                                // Check LTO eligibility
                                val eligibility = AdEligibility.getLong(
                                    AdEligibility.ltoKey(),
                                    0L
                                ) < (limitedTimeOfferData?.offerValidity ?: 0L)

                                // Both the stored-value check and
                                // LimitedTimeOfferUtils.updateLtoStatus must pass; the validity is
                                // saved only when the screen is actually shown.
                                if (eligibility && LimitedTimeOfferUtils.updateLtoStatus(this)) {

                                    AdEligibility.saveLong(
                                        AdEligibility.ltoKey(),
                                        limitedTimeOfferData?.offerValidity ?: 0L
                                    )
                                    navigateToLtoScreen(true)
                                } else {

                                    launchDashboardActivity()
                                }
                            }
                        } else {
                            launchDashboardActivity()
                        }
                    }
                } catch (_: Exception) {
                    launchDashboardActivity()
                }
            }
        }
        isStartNextScreenCalled = true
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        // The locale is applied before super.onCreate so that resources created during creation
        // use it.
        AppUtils.applySavedLocale(this)
        super.onCreate(savedInstanceState)
        HomeCollapsibleBannerState.resetForNewLaunch()

        BackPressUtils.addCallback(this) {
            handleBackPressed(it)
        }

        // First launch detection
        val launchTime = AdEligibility.getLong("SPLASH_OPENED_TIME_AT_FIRST_LAUNCH", 0L)
        // The stored open time defaults to 0, so any value below 1 means the splash has never
        // recorded an open.
        val isFirstLaunch = launchTime < 1L  // Immediate check: time = 0 means first launch
        EntryInterstitialAdsManager.isFirstLaunch = isFirstLaunch

        // Koin must be running before iapViewModel, which is resolved lazily through Koin, is
        // first used.
        initializeKoinIfNeeded()

        enableEdgeToEdge()
        AppUtils.setupEdgeToEdge(window)
        RemoteConfigUtils.reset()
        AdEventLogger().resetTracking()

        // Check if user is from non-Google Ads country
        RemoteConfigUtils.checkIsNonGoogleAdsCountry(this)
        RemoteConfigUtils.isUserFromNonGoogleAdsCountry(this) {
        }

        CoroutineScope(Dispatchers.IO).launch {
            // The premium check finishes on the IO dispatcher before the timer starts and the
            // premium-then-start flow begins on the main thread.
            Utils.isPremiumUser(this@SplashActivity)
            withContext(Dispatchers.Main) {
                // The 10 s fallback that startNextActivity and onDestroy cancel.
                startTimer()
                checkPremiumThenStart()
            }
        }

    }



    internal fun onRefererFetched(dbReferer: String) {
        // Replaces the screen's content with the referer-specific splash UI.
        this@SplashActivity.setContent {
            SplashActivityRefererContent(dbReferer, this@SplashActivity, applicationContext)
        }
    }



    internal fun initMobileAdSdk(activityContext: Activity) {
        // The user's choice: ads may be requested and, where GDPR applies, the consent form stored
        // consent to purpose 1 in the IAB TCF string. A failed consent update counts as no consent.
        val tcf = PreferenceManager.getDefaultSharedPreferences(this)
        // Consent requires that ads may be requested and that, when IABTCF_gdprApplies is 1, the
        // first character of IABTCF_PurposeConsents is "1". For example, with gdprApplies 1 and
        // purposes "0110", consent is false; with gdprApplies 0, consent equals canRequestAds.
        val consent = consentInformation?.canRequestAds() == true &&
            (tcf.getInt("IABTCF_gdprApplies", 0) != 1 || tcf.getString("IABTCF_PurposeConsents", "")!!.startsWith("1"))

        // Runs on the Default dispatcher tied to the activity lifecycle; each network's consent
        // call is wrapped on its own, so one failure does not skip the others.
        lifecycleScope.launch(Dispatchers.Default){
            try {
                // Consent status 1 (given) or 0 is passed for this network. Failures are ignored.
                MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(this@SplashActivity, if (consent) 1 else 0)
            } catch (_: Throwable) {
            }

            // Update InMobi GDPR consent
            initializeInMobiSdk(consent)
            // The Unity and Vungle privacy settings are applied in the completion callback, so
            // they follow the Mobile Ads initialization.
            MobileAds.initialize(activityContext,
                InitializationConfig.Builder(AdUnitIdProvider.testDeviceId()).build()
            ) {
                try {
                    val metaData = MetaData(this@SplashActivity)
                    metaData.set("privacy.consent", consent)
                    metaData.commit()
                } catch (_: Throwable) {
                }
                try {
                    val metaData = MetaData(this@SplashActivity)
                    metaData.set("gdpr.consent", consent)
                    metaData.commit()
                } catch (_: Throwable) {
                }

                try {
                    // The same consent value sets both the GDPR status, with the consent message
                    // version "v1.0.0", and the CCPA status.
                    VunglePrivacySettings.setGDPRStatus(consent, "v1.0.0")
                    VunglePrivacySettings.setCCPAStatus(consent)
                } catch (_: Throwable) {
                }
            }
        }

    }


    internal fun initHelpAdjust(context: Context) {
        val adjustKeyHelp= RemoteConfigUtils.fetchHelpAdjustKey(context)
        // With an empty or missing remote key, Adjust is not started at all.
        if (!TextUtils.isEmpty(adjustKeyHelp)) {
            val config = AdjustConfig(this, adjustKeyHelp, AdjustConfig.ENVIRONMENT_PRODUCTION)
            config.setLogLevel(LogLevel.WARN)
            Adjust.initSdk(config)
        }
    }


    // Starts Koin here unless it is already running
    private fun initializeKoinIfNeeded() {
        try {
            // Returns early only when both the Koin application and the Koin instance exist; if
            // either is missing, startKoin is attempted.
            if (GlobalContext.getKoinApplicationOrNull() != null && GlobalContext.getOrNull() != null) return
            startKoin {
                androidContext(applicationContext)
                modules(
                    appModules,
                    )
            }
        } catch (e: Exception) {
            // Errors are logged and reported to Crashlytics but not rethrown, so the splash keeps
            // running without Koin.
            Log.e("KoinDi", "SplashActivity Error initializing Koin fallback", e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    private fun startTimer() {
        // Runs for 10,000 ms; onTick does nothing and only onFinish matters.
        cTimer = object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                if (!isStartNextScreenCalled) startNextActivity(this@SplashActivity)
            }
        }
        cTimer?.start()
    }

    /**
     * Starts loading the splash ads and handles the results of the entry and backfill ads.
     */
    internal fun loadAdsInAdvance(activityContext: Activity) {
        if (isInterstitialAdShow) {

            // The first callback receives the entry interstitial result and the second receives
            // the backfill result. Both ignore their result once isAppStarted is true.
            AdHolder.loadEntryInterstitialAd(activityContext,RemoteConfigUtils.isUserInRussiaIran(this),{
                // Entry ad result
                if (!isAppStarted) {
                    if (it){
                        isAppStarted=true
                        AdHolder.entryInterstitialAdsManager?.showAd(
                            true,
                            isInterstitialAdShow,
                            false
                        ) {
                            isAppStarted = true
                            startNextActivity(this)
                        }
                    }else{
                        entryAdFailed = true
                        // Even after a failed load, the manager's ad is shown when the primary
                        // source is allowed and AdStateHolder already holds an ad.
                        if (AdUnitIdProvider.isPrimaryAllowed(this) && (AdStateHolder.holder != null)) {
                            isAppStarted = true
                            AdHolder.entryInterstitialAdsManager?.showAd(
                                true,
                                isInterstitialAdShow,
                                false
                            ) {
                                isAppStarted = true
                                startNextActivity(this)
                            }
                        } else {




                            // While the primary source is allowed and the backfill has not failed
                            // yet, this callback returns and leaves the decision to the backfill
                            // result.
                            val tryBackfill = AdUnitIdProvider.isPrimaryAllowed(this) && !backFillFailed

                            Objects.toString(FullScreenNativeAdUtils.getLoadedAd())

                            if (tryBackfill) return@loadEntryInterstitialAd


                            // With no backfill left, a loaded full-screen native ad is shown;
                            // otherwise navigation continues straight away.
                            if (FullScreenNativeAdUtils.getLoadedAd() != null) {
                                isAppStarted = true
                                FullScreenNativeAdUtils.showAd(activityContext, SplashActivityLoadAdsListener1(it,this))
                            } else {
                                Objects.toString(FullScreenNativeAdUtils.getLoadedAd())

                                isAppStarted = true
                                startNextActivity(this)
                            }
                        }

                    }
                }




            },{




                // Backfill ad result
                if (!isAppStarted) {
                    // A backfill result is used directly only after the entry ad failed; otherwise
                    // it serves just to show an already held ad.
                    if (entryAdFailed) {

                        if (it){
                            isAppStarted = true
                            AdHolder.entryInterstitialAdsManager?.showAd(
                                true,
                                isInterstitialAdShow,
                                false
                            ) {
                                isAppStarted = true
                                startNextActivity(this)
                            }
                        }else{
                            backFillFailed = true
                            // After both loads fail, the same fallback order applies: held ad,
                            // then full-screen native ad, then direct navigation.
                            if (AdUnitIdProvider.isPrimaryAllowed(this) && (AdStateHolder.holder != null)) {
                                AdHolder.entryInterstitialAdsManager?.showAd(
                                    true,
                                    isInterstitialAdShow,
                                    false
                                ) {
                                    isAppStarted = true
                                    startNextActivity(this)
                                }
                            } else {
                                if (FullScreenNativeAdUtils.getLoadedAd() != null) {
                                    isAppStarted = true
                                    FullScreenNativeAdUtils.showAd(activityContext, SplashActivityLoadAdsListener2(it,this))
                                } else {
                                    isAppStarted = true
                                    startNextActivity(this)
                                }
                            }
                        }

                    } else if (AdUnitIdProvider.isSecondaryAllowed(this) && (AdStateHolder.holder != null)) {

                        Objects.toString(AdStateHolder.holder)
                        isAppStarted = true


                        AdHolder.entryInterstitialAdsManager?.showAd(
                            true,
                            isInterstitialAdShow,
                            false
                        ) {
                            isAppStarted = true
                            startNextActivity(this)
                        }
                    }
                    // Else: secondary not allowed OR AdStateHolder empty -> do nothing
                }

            })






            // The full-screen native ad is preloaded only when isUserInRussiaIran is false and
            // fullScreenNativeEnabled is set.
            if (!RemoteConfigUtils.isUserInRussiaIran(activityContext) ){
                if (fullScreenNativeEnabled) {
                    FullScreenNativeAdUtils.loadFullScreenNativeAd(
                        AdUnitIdProvider.fullScreenNativeAdUnitId(
                            activityContext
                        )
                    )
                }
            }
        }

        // Continue once the splash delay has passed



        lifecycleScope.launch(Dispatchers.Default) {
            delay(splashDelayTime)
            withContext(Dispatchers.Main) {
               startAfterSplashDelay()
            }
        }



        // Initialize and load the Banner and Large Banner Ad
        val huaweiBannerAd = RemoteConfigUtils.isUserInRussiaIran(activityContext)
        val bannerAdsId = AdUnitIdProvider.bannerAdUnitId(activityContext)
        BannerAdsManager.loadBanner(
            activityContext,
            bannerAdsId,
            huaweiBannerAd
        )

        val largeBannerAd = RemoteConfigUtils.isUserInRussiaIran(activityContext)
        val largeBannerAdsId = AdUnitIdProvider.largeBannerAdUnitId(activityContext)
        BannerAdsManager.loadLargeBanner(
            activityContext,
            largeBannerAdsId,
            largeBannerAd
        )

        // Initialize AdHolder and load native ads here
        if (!RemoteConfigUtils.isUserInRussiaIran(activityContext)){
            loadNativeAds()
            AdHolder.initSecondaryAdManager(activityContext,RemoteConfigUtils.isUserInRussiaIran(this))
        }

    }



    private fun loadNativeAds() {
        AdHolder.loadNativeAds(this, {
            // Native ad loaded
        }, {
            // Native ad failed to load
        })
    }

    private fun sendAdShownEvent(type: String, network: String) {
    }

    private fun handleBackPressed(callback: OnBackPressedCallback) {
        // The callback is removed first so that a repeated back press is not handled again.
        BackPressUtils.removeCallback(callback, this@SplashActivity)
        sendExitEvent(true)
        isStartNextScreenCalled = false // Allow new navigation
        // Drop the entry interstitial manager
        AdHolder.entryInterstitialAdsManager = null
        runCatching {
            // exitProcess ends the whole process, not just this activity; runCatching keeps a
            // thrown error from propagating.
            exitProcess(0)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps the timer's onFinish from navigating away from an activity that is
        // already destroyed.
        cancelTimer()
    }

    override fun onPostResume() {
        super.onPostResume()
    }



       private fun initializeInMobiSdk(consent: Boolean) {
        try {
        // The JSON carries the consent flag under InMobi's GDPR consent key and "gdpr" set to "1",
        // whatever the region.
        val consentObject = JSONObject()
        try {
            // Provide GDPR consent

            consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, consent)
            consentObject.put("gdpr", "1")

        } catch (e: JSONException) {
            // A failed put is only printed; the object is still sent with whatever fields were
            // added.
            e.printStackTrace()
        }

        // Any Throwable from InMobi is swallowed, so consent setup never stops the ad SDK
        // initialization.
        InMobiConsent.updateGDPRConsent(consentObject)
        }catch (_:Throwable){
        }
    }


}
