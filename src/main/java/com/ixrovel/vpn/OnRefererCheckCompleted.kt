/*
 * Continues the splash flow once the referrer check flag is true, and does nothing otherwise. When
 * online, it loads remote config, stores the full-screen native, interstitial and splash delay
 * settings, asks for EU consent with ads SDK setup in its callback, then calls initHelpAdjust.
 * When offline, it waits two seconds, sends users who have not finished the intro to onboarding,
 * and otherwise fetches limited-time-offer data to pick the offer screen or the dashboard.
 */
package com.ixrovel.vpn

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import app.ads.AdUnitIdProvider
import eligibility.AdEligibility
import network.ConnectivityChecker
import com.zenlalin.core_pulgin.core.lto.LimitedTimeOfferUtils
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import com.ixrovel.vpn.onboarding.OnboardingActivity
import kotlinx.coroutines.delay

/**
 * Continues the splash flow once the referrer check has completed.
 */
suspend fun SplashActivity.onRefererCheckCompleted(
    refererCheckCompleted: MutableState<Boolean>,
    context: Context, activity: Activity
) {
    refererCheckCompleted.value.toString()
    if (refererCheckCompleted.value) {
        refererCheckCompleted.value.toString()
        if (ConnectivityChecker.isConnected(context)) {
            RemoteConfigUtils.setFirebaseRemoteConfig(context) {
                fullScreenNativeEnabled = RemoteConfigUtils.fetchFullScreenNativeEnabled(this)
                isInterstitialAdShow = AdUnitIdProvider.isInterstitialAdEnabled(this)
                splashDelayTime = RemoteConfigUtils.fetchSplashDelayTime(this)
                askingEuUserConsent {
                    // getAndSet(true) lets only the first consent callback set up and preload ads;
                    // any later callback returns here.
                    if (isMobileAdsInitializeCalled.getAndSet(true)) return@askingEuUserConsent
                    isMobileAdsInitializeCalled.set(true)
                    initMobileAdSdk(this)
                    loadAdsInAdvance(activity)
                }
                initHelpAdjust(context)
            }
        } else {
            delay(2000)
            if (!SharedPreference.getAppIntroComplete(applicationContext)) {
                if (AppUtils.isActivityAlive(this@onRefererCheckCompleted)) {
                    val intent = Intent(this@onRefererCheckCompleted, OnboardingActivity::class.java)
                    // Together these flags clear the current task, so onboarding becomes the only
                    // activity and back cannot return to the splash.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    finish()
                }
            } else {
                try {
                    fetchLimitedTimerOfferData {
                        // The offer flag is reset before each decision below.
                        LimitedTimeOfferUtils.ltoActive = false
                        if (limitedTimeOfferData != null && limitedTimeOfferData?.isOfferExpired == false) {
                            // The offer opens only when its validity is greater than the stored
                            // value and updateLtoStatus returns true. For example, stored 0 and
                            // validity 5000 passes and saves 5000, so the next launch with the
                            // same offer goes to the dashboard.
                            if (AdEligibility.readLong(AdEligibility.ltoPreferenceKey(), 0L) < (limitedTimeOfferData?.offerValidity
                                    ?: 0L) && LimitedTimeOfferUtils.updateLtoStatus(this)
                            ) {
                                AdEligibility.writeLong(
                                    AdEligibility.ltoPreferenceKey(),
                                    limitedTimeOfferData?.offerValidity ?: 0L
                                )
                                navigateToLtoScreen(true)
                            } else {
                                launchDashboardActivity()
                            }
                        } else {
                            launchDashboardActivity()
                        }
                    }

                } catch (e: Exception) {
                    // Only exceptions thrown directly by the fetch call reach here, not ones from
                    // its callback.
                    launchDashboardActivity()
                }
            }
        }
    }
}
