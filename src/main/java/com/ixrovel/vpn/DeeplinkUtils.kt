/*
 * Reads the Play install referrer and turns it into navigation: a premium marker, a start
 * destination or a screen class name found in the referrer string decides which activity replaces
 * the caller. installReferer is the entry point and reports through its callback whether the
 * referrer was acted on. launchDashboardActivity is its shared route into StartActivity. The
 * executeOnlyOnce flag lives in this object for the process lifetime, so OK responses after the
 * first processed one report false without navigating again.
 */
package com.ixrovel.vpn

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.zenlalin.core_pulgin.core.notification.NotificationUtils
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.ixrovel.vpn.view.StartActivity
import eligibility.AdEligibility

object DeeplinkUtils {
    /**
     * Set once an OK response has been processed to the end and checked before the referrer is
     * read, so a later call in the same process reports false; it is not persisted and resets when
     * the process restarts.
     */
    var executeOnlyOnce: Boolean = false

    /**
     * The activity is used from the asynchronous setup callback, which rechecks that it is alive
     * before starting any intent from it.
     */
    fun installReferer(
        activity: Activity,
        dbReferer: String?,
        onRefererFetchedCallback: (Boolean) -> Unit
    ) {
        // A referrer the caller already holds short-circuits the whole lookup, so the Play service
        // is never contacted.
        if (!dbReferer.isNullOrEmpty()) {
            onRefererFetchedCallback.invoke(false)
            return
        }
        val referrerClient: InstallReferrerClient
        referrerClient = InstallReferrerClient.newBuilder(activity).build()
        // Setup completes asynchronously; every decision happens in this listener, and the caller
        // learns the outcome only through the callback.
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                try {
                    // The activity may have finished while the service was connecting, so no
                    // intent is started from it and false is reported.
                    if (!AppUtils.isActivityAlive(activity)) {
                        onRefererFetchedCallback.invoke(false)
                        return
                    }
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            if (executeOnlyOnce) {
                                onRefererFetchedCallback.invoke(false)
                                return
                            }

                            // Connection established.
                            val response: ReferrerDetails
                            response = referrerClient.installReferrer
                            val referrer = response.installReferrer
                            // An empty referrer is not saved, but it still runs through the checks
                            // below; because it matches none of them, it ends in the final branch
                            // with true.
                            if (!TextUtils.isEmpty(referrer)) {
                                AdEligibility.saveValue(
                                    "premium_referer",
                                    referrer
                                )
                            }
                            // Branch order matters: a referrer containing source=premium is
                            // handled here even if it also carries a startDestination or screen
                            // marker. Non-premium users go to StartActivity with destination
                            // vpn_premium and the callback gets true; users who are already
                            // premium get false and stay where they are.
                            if (referrer.contains("source=premium")) {
                                if (!AdEligibility.isPremiumUser(activity)) {
                                    if (dbReferer.isNullOrEmpty()) {
                                        launchDashboardActivity(
                                            activity,
                                            "vpn_premium"
                                        )
                                        onRefererFetchedCallback.invoke(true)
                                    } else {
                                        onRefererFetchedCallback.invoke(false)
                                    }
                                } else {
                                    onRefererFetchedCallback.invoke(false)
                                }
                            } else if (referrer.contains("source=startDestination-")) {
                                // Takes the text after the first startDestination- up to the next
                                // ampersand, e.g. utm_source=startDestination-Home&x=1 gives Home;
                                // if nothing follows the marker the result is empty, and then no
                                // screen is started and the callback is not invoked.
                                val startDestination =
                                    referrer.substringAfter("startDestination-").substringBefore("&")
                                if (startDestination.isNotEmpty()) {
                                    // A user who is already premium and asks for PremiumScreen is
                                    // sent back through SplashActivity with DEEP_LINK_PATH
                                    // FromDeepLink and a cleared task; the early return skips
                                    // setting executeOnlyOnce.
                                    if (startDestination == "PremiumScreen" && AdEligibility.isPremiumUser(
                                            activity
                                        )
                                    ) {
                                        val cName = Class.forName(
                                            "com.ixrovel.vpn.SplashActivity"
                                        )
                                        val intent =
                                            Intent(
                                                activity,
                                                cName
                                            )
                                        intent.putExtra(
                                            "DEEP_LINK_PATH",
                                            "FromDeepLink"
                                        )
                                        intent.addFlags(
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        )
                                        activity.startActivity(intent)
                                        onRefererFetchedCallback.invoke(true)
                                        activity.finish()
                                        return
                                    }
                                    // Any other destination name is passed unchanged to
                                    // StartActivity as DEEP_LINK_PATH.
                                    launchDashboardActivity(activity, startDestination)
                                    onRefererFetchedCallback.invoke(true)
                                }
                            } else if (referrer.contains("source=screen-")) {
                                // Same extraction as above but after screen-, and the result is
                                // treated as a fully qualified activity class name, e.g.
                                // source=screen-com.ixrovel.vpn.view.LimitedTimeOfferActivity&x=1
                                // gives that class name.
                                val screenName = referrer.substringAfter("screen-").substringBefore("&")
                                if (screenName.isNotEmpty()) {
                                    // Premium users asking for the limited time offer screen are
                                    // redirected through SplashActivity, as in the PremiumScreen
                                    // case, and again return before executeOnlyOnce is set.
                                    if (screenName == "com.ixrovel.vpn.view.LimitedTimeOfferActivity" && AdEligibility.isPremiumUser(activity)) {
                                        val cName = Class.forName(
                                            "com.ixrovel.vpn.SplashActivity"
                                        )
                                        val intent =
                                            Intent(
                                                activity,
                                                cName
                                            )
                                        intent.putExtra(
                                            "DEEP_LINK_PATH",
                                            "FromDeepLink"
                                        )
                                        intent.addFlags(
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        )
                                        activity.startActivity(intent)
                                        onRefererFetchedCallback.invoke(true)
                                        activity.finish()
                                        return
                                    } else {
                                        // Any other name is started directly, with the
                                        // notification-origin flag set to true in its extras; a
                                        // name that is not a loadable class makes Class.forName
                                        // throw, which the outer catch reports as false without
                                        // setting executeOnlyOnce.
                                        val bundle = Bundle()
                                        bundle.putBoolean(NotificationUtils.getFromNotificationKey(), true)
                                        val intent =
                                            Intent(
                                                activity,
                                                Class.forName(screenName)
                                            )
                                        intent.putExtras(bundle)
                                        activity.startActivity(intent)
                                        onRefererFetchedCallback.invoke(true)
                                        activity.finish()
                                    }
                                }
                            } else {
                                // A referrer with none of the three markers is reported as true
                                // without any navigation.
                                onRefererFetchedCallback.invoke(true)
                            }
                            // Reached only by branches that did not return early, including those
                            // where the extracted name was empty.
                            executeOnlyOnce = true
                        }
                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                            // API not available on the current Play Store app.
                            onRefererFetchedCallback.invoke(false)
                            return
                        }

                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                            // Connection couldn't be established.
                            onRefererFetchedCallback.invoke(false)
                            return
                        }

                        else -> {
                            onRefererFetchedCallback.invoke(false)
                            return
                        }
                    }
                } catch (e: Throwable) {
                    // Any exception, for example from Class.forName or startActivity, is reported
                    // as false.
                    onRefererFetchedCallback.invoke(false)

                } finally {
                    // Runs on every path, including the early returns, so the client connection is
                    // closed once setup has been handled.
                    referrerClient.endConnection()
                }
            }

            // Disconnects are ignored: no reconnection is attempted and the callback is not
            // invoked from here.
            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }

    /**
     * Replaces the caller with StartActivity, passing startDestination as DEEP_LINK_PATH and
     * clearing the back stack. Failures are swallowed, so callers still report true even if the
     * launch did not happen.
     */
    fun launchDashboardActivity(
        activity: Activity,
        startDestination: String
    ) {
        try {
            val intent = Intent(activity, StartActivity::class.java)
            intent.putExtra("DEEP_LINK_PATH", startDestination)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            activity.startActivity(intent)
            activity.finish()
        } catch (e: Throwable) {
        }
    }
}
