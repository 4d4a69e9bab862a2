/*
 * Runs a first-launch flow that shows either a Compose agreement screen or a three-page ViewPager2
 * intro, depending on the "AGREEMENT" flag stored in "APP_VPN" preferences. Once the intro is
 * visible, each page change swaps the dot drawables and the button label. The Next button moves
 * forward until the last page; from there, and from Skip at any point, control goes to goToMain.
 * goToMain marks the intro as complete on a background dispatcher, then switches to the main
 * thread to open either the offer screen or the dashboard. A companion field holds the live
 * instance, and a banner is shown unless the user is ad-free.
 */
package com.ixrovel.vpn.onboarding

import app.ads.AdUnitIdProvider
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenlalin.core_pulgin.core.lto.LimitedTimeOfferUtils
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.zenlalin.monetization.BannerAdsManager
import com.ixrovel.vpn.BaseComponentActivity
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.AgreementScreen
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import com.ixrovel.vpn.ui.theme.CakeVPNTheme
import eligibility.AdEligibility
import backpress.BackPressHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnboardingActivity : BaseComponentActivity() {

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy only by the instance it points to, so an older
         * instance being destroyed cannot null out a newer one.
         */
        var appIntroActivity: OnboardingActivity? = null
        var isCalledOnce: Boolean = false
    }

    private lateinit var viewPager: ViewPager2
    private lateinit var dotsIndicator: LinearLayout
    private lateinit var btnNext: View
    private lateinit var tvNext: TextView
    private lateinit var ivArrow: ImageView
    private lateinit var tvSkip: TextView

    /**
     * The list is lazy because getString needs the Activity's resources, which are available once
     * onCreate runs. It holds three items, and the third has an empty first title part.
     */
    private val pages by lazy {
        listOf(
            OnboardingItem(
                R.drawable.ic_onboard_shield,
                getString(R.string.title_1_normal),
                getString(R.string.title_1_colored),
                getString(R.string.title_1_normal2),"#4CE18E",
                getString(R.string.desc_1)
            ),
            OnboardingItem(
                R.drawable.ic_onboard_servers,
                getString(R.string.title_2_normal),
                getString(R.string.title_2_colored),
                getString(R.string.title_2_normal2),"#FFD700",
                getString(R.string.desc_2)
            ),
            OnboardingItem(
                R.drawable.ic_onboard_rocket,
                "",
                getString(R.string.title_3_colored),
                getString(R.string.title_3_normal),"#8B6CF1",
                getString(R.string.desc_3)
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.applySavedLocale(this)
        enableEdgeToEdge()
        val window = window
        AppUtils.setupEdgeToEdge(window)
        // Below Android 15 the bar colors are set explicitly; from Android 15 on, edge-to-edge is
        // enforced and these setters have no effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            this.window.statusBarColor = ContextCompat.getColor(this, R.color.bg_dark_end)
            this.window.navigationBarColor = ContextCompat.getColor(this, R.color.bg_dark_end)
        }
        super.onCreate(savedInstanceState)

        // Back press removes this callback and opens the dashboard instead of returning to a
        // previous screen.
        BackPressHelper.addCallback(this) { callback ->
            handleBackPressed(callback)
        }
        setContentView(R.layout.activity_onboarding)
        val root = findViewById<View>(R.id.rootOnboarding)!!
        AppUtils.applySystemBarInsetsListener(root)
        appIntroActivity = this

        // Both branches pass empty callbacks, so onCreate carries on without waiting for remote
        // config or offer data.
        if (RemoteConfigUtils.isRcInitialized){
            fetchLimitedTimerOfferData {

            }
        }else{
            RemoteConfigUtils.setFirebaseRemoteConfig(this){

            }
        }
        viewPager = findViewById<ViewPager2>(R.id.viewPager)!!
        dotsIndicator = findViewById<LinearLayout>(R.id.dotsIndicator)!!
        btnNext = findViewById<View>(R.id.btnNext)!!
        tvNext = findViewById<TextView>(R.id.tvNext)!!
        ivArrow = findViewById<ImageView>(R.id.ivArrow)!!
        tvSkip = findViewById<TextView>(R.id.tvSkip)!!

        // ViewPager2 setup
        val adapter = OnboardingAdapter(pages)
        viewPager.adapter = adapter
        val sharedPref = getSharedPreferences("APP_VPN", Context.MODE_PRIVATE)
        val isAgreementShown = sharedPref.getBoolean("AGREEMENT", false)
        // When the flag is false, the agreement composable covers the screen; its callback later
        // reveals the intro views through showOnboardingUI.
        if (!isAgreementShown) {
            showAgreementUI()
        } else {
            showOnboardingUI()
        }
        // The dots are created once here. After that, page changes only swap drawables in
        // updateDots, which expects one child per page.
        setupDots(0)

        showBannerAd()
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateDots(position)
                updateButtonForPage(position)
            }
        })
        tvSkip.setOnClickListener {
            logTutorialEvent("skip")
            goToMain()
        }
        btnNext.setOnClickListener {
            // With three pages, next is 1 from page 0 and 2 from page 1, so both advance. From
            // page 2, next is 3, which is not < 3, so the code logs "complete" and leaves.
            val next = viewPager.currentItem + 1
            if (next < pages.size) {
                logTutorialEvent("Next")
                viewPager.currentItem = next
            } else {
               logTutorialEvent("complete")
                goToMain()
            }
        }
    }
    private fun goToMain() {
        // The preference write and the eligibility reads run on IO; navigation must happen on
        // Main, hence the withContext switch.
        CoroutineScope(Dispatchers.IO).launch {
            logTutorialEvent("continue_home")
            SharedPreference.setAppIntroComplete(this@OnboardingActivity, true)

            val isFirstTimeUser = AdEligibility.getBoolean(AdEligibility.firstTimeUserKey(), true)
            val ltoStatusFromRc = LimitedTimeOfferUtils.updateLtoStatus(this@OnboardingActivity)
            withContext(Dispatchers.Main){
                try {
                    // The offer screen opens only when offer data exists and is unexpired, the
                    // user counts as first-time (the default is true when the key is absent), and
                    // the offer status is true. Every other case, including any exception thrown
                    // here, goes to the dashboard.
                    if (limitedTimeOfferData != null && limitedTimeOfferData?.isOfferExpired == false) {
                        if (isFirstTimeUser && ltoStatusFromRc) {
                            CoroutineScope(Dispatchers.IO).launch {
                                // The offer validity, or 0 when it is null, is stored before
                                // navigating to the offer screen.
                                AdEligibility.putLong(AdEligibility.ltoValidityKey(), limitedTimeOfferData?.offerValidity ?: 0)
                                withContext(Dispatchers.Main){
                                    navigateToLtoScreen(true)
                                }
                            }

                        } else {
                            launchDashboardActivityFromOnBoard()
                        }
                    } else {

                        launchDashboardActivityFromOnBoard()
                    }
                } catch (e: Exception) {
                    launchDashboardActivityFromOnBoard()
                }
            }

        }

    }
    override fun onDestroy() {
        // Identity comparison, so only this instance's own reference is cleared.
        if (appIntroActivity === this) {
            appIntroActivity = null
        }
        super.onDestroy()
    }
    private fun handleBackPressed(callback: OnBackPressedCallback) {
        BackPressHelper.removeCallback(callback, this)
        launchDashboardActivityFromOnBoard()
    }



    private fun setupDots(activeIndex: Int) {
        dotsIndicator.removeAllViews()
        for (i in pages.indices) {
            val dot = ImageView(this)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Margins are raw pixel values, 12 on each side, with no density conversion.
            params.setMargins(12, 0, 12, 0)
            dot.layoutParams = params
            dot.setImageResource(
                if (i == activeIndex)
                    R.drawable.dot_active
                else
                    R.drawable.dot_inactive
            )
            dotsIndicator.addView(dot)
        }
    }
    private fun updateDots(activeIndex: Int) {
        for (i in 0 until dotsIndicator.childCount) {
            // The cast holds because setupDots adds only ImageView children.
            val dot = dotsIndicator.getChildAt(i) as ImageView
            dot.setImageResource(
                if (i == activeIndex)
                    R.drawable.dot_active
                else
                    R.drawable.dot_inactive
            )
        }
    }
    private fun updateButtonForPage(position: Int) {
        // With three pages, position 2 is the last, so the label becomes get_started; every other
        // position shows next.
        val isLast = position == pages.size - 1
        tvNext.text = if (isLast) getString(R.string.get_started) else getString(R.string.next)
    }
    private fun showAgreementUI() {
        val composeView =
            findViewById<ComposeView>(R.id.agreementContainer)!!.apply {
                isVisible = true
            }
        composeView.setContent {
            CakeVPNTheme {
                AgreementScreen {
                    // The visibility changes in showOnboardingUI are wrapped in runOnUiThread so
                    // they run on the main thread.
                    runOnUiThread {
                        showOnboardingUI()
                    }
                }
            }
        }
    }

     /**
      * Called from onCreate and from the agreement callback. It hides the agreement container and
      * shows the pager, Skip, Next, the dots and the banner parent.
      */
     fun showOnboardingUI() {
        findViewById<View>(R.id.agreementContainer)!!.isVisible = false
        findViewById<View>(R.id.viewPager)!!.isVisible = true
        findViewById<View>(R.id.tvSkip)!!.isVisible = true
        findViewById<View>(R.id.btnNext)!!.isVisible = true
        findViewById<View>(R.id.dotsIndicator)!!.isVisible = true
        findViewById<View>(R.id.bannerAdViewContainerParent)!!.isVisible = true
    }
    private fun logTutorialEvent(status: String) {
        // runCatching swallows any analytics failure, so a logging error cannot stop Skip, Next or
        // navigation.
        runCatching {
            val bundle = Bundle().apply {
                putString("status", status)
            }
            FirebaseAnalytics.getInstance(this).logEvent("tutorial_event", bundle)
        }
    }
    fun showBannerAd() {
        if (!AdEligibility.isAdFree(this)) {
            val adContainer = findViewById<ViewGroup?>(R.id.frmlAdViewContainer)
            // The large banner is used when remote config returns true for argument 4. In that
            // branch the container must be non-null; the other branch skips ads when the container
            // is missing.
            if(RemoteConfigUtils.shouldShowLargeBannerOnScreen(this, 4)){
                // Show is called before loading and again in the load callback, once the ad is
                // ready.
                BannerAdsManager.showLargeBanner(adContainer!!)
                BannerAdsManager.loadLargeBanner(this, AdUnitIdProvider.getAdUnitId(this),RemoteConfigUtils.isUserInRussiaIran(this), true) {
                    BannerAdsManager.showLargeBanner(adContainer)
                }
            }
            else if (adContainer != null) {
                BannerAdsManager.showBanner(adContainer, this)

                BannerAdsManager.loadBanner(this, AdUnitIdProvider.getAdUnitId(this),RemoteConfigUtils.isUserInRussiaIran(this), true) {
                    BannerAdsManager.showBanner(adContainer, this)
                }
            }
        }
    }

}
