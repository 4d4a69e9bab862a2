/*
 * Base activity that loads limited-time offer data through a shared LtoViewModel and then sends
 * the user on to either the offer screen or StartActivity. fetchLimitedTimerOfferData fills
 * limitedTimeOfferData on an IO coroutine and then runs the caller's callback on the main thread,
 * so subclasses should read the field only from that callback. Every navigation method finishes
 * this activity once it starts the next one. navigateToLtoScreen goes straight to the dashboard
 * when either RemoteConfigUtils check returns true.
 */
package com.ixrovel.vpn

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import com.zenlalin.core_pulgin.core.lto.LimitedTimeOfferUtils
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.zenlalin.core_pulgin.payment.in_app_purchase.data.model.LimitedTimeOfferData
import com.ixrovel.vpn.compose.com.LtoViewModel
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import com.ixrovel.vpn.view.LimitedTimeOfferActivity
import com.ixrovel.vpn.view.StartActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import eligibility.AdEligibility as AppPreferences

open class BaseComponentActivity : ComponentActivity() {
    companion object {
        var isLtoExpired = false
    }

    val ltoViewModel: LtoViewModel by viewModels()
    var limitedTimeOfferData: LimitedTimeOfferData? = null

    fun fetchLimitedTimerOfferData(
        callBackListener: () -> Unit
    ) {
        // Loads the offer in the background, then notifies the caller on the main thread
        CoroutineScope(Dispatchers.IO).launch {
            // The field is written from the IO thread, so a read made before the callback runs can
            // still see null or the previous offer.
            limitedTimeOfferData = ltoViewModel.getOfferData(this@BaseComponentActivity)
            withContext(Dispatchers.Main) {
                // The callback is skipped if the activity was destroyed while the offer was
                // loading, so it never touches the UI of a dead activity.
                if (!isDestroyed) callBackListener.invoke()
            }
        }
    }

    fun launchDashboardActivity() {
        // If the activity is not running, nothing happens: no new screen is started and this one
        // is not finished.
        if (AppUtils.isActivityRunning(this)) {
            val intent =
                Intent(this, StartActivity::class.java).apply {
                    // Together these flags clear the existing task, so StartActivity becomes the
                    // only activity and Back cannot return to this screen.
                    addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    )
                }
            startActivity(intent)
            finish()
        }
    }

    /**
     * Unlike launchDashboardActivity, this version has no running check and always starts the
     * screen and finishes.
     */
    fun launchDashboardActivityFromOnBoard() {
        Intent(this, StartActivity::class.java).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK,
            )
        }.also { startActivity(it) }
        finish()
    }

    fun navigateToLtoScreen(isFirstTimeUser:Boolean =false) {

        if (RemoteConfigUtils.isHuwaiBuild() || RemoteConfigUtils.isUserInRussiaIran(this)) {
            launchDashboardActivity()
            return
        }

        if (AppUtils.isActivityRunning(this)) {
            // The launched flag is set and the first-launch key is cleared before finish, so later
            // flows can tell that the offer screen was already shown.
            LimitedTimeOfferUtils.setLtoScreenLaunched(true)

            LimitedTimeOfferActivity.launch(this, LimitedTimeOfferActivity.Params(isFirstTimeUser))
            AppPreferences.putBoolean(AppPreferences.getLtoFirstLaunchKey(), false)
            finish()
        }
    }
}
