/*
 * Shows the festive offer dialog while the start activity is still alive. The dialog's callback,
 * when the device is connected, opens the premium screen or the limited-time offer activity based
 * on the dialog data's redirection value. After the dialog is shown, the current time is stored
 * under a fixed key on the IO dispatcher.
 */
package com.ixrovel.vpn.view

import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.ixrovel.vpn.ChristmasOfferDialogManager
import com.ixrovel.vpn.FestivalDialogData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import network.ConnectivityChecker
import eligibility.AdEligibility

internal fun StartActivity.showChristimasFestDialog(
    dialogData: Ref.ObjectRef<FestivalDialogData>,
    navController: NavHostController
) {
    if (!isFinishing && !isDestroyed && AppUtils.isActivityAlive(this)) {
        val activity = this
        ChristmasOfferDialogManager.show(this, dialogData.element) {


            if (ConnectivityChecker.isConnected(activity)) {

                val redirectionValue = dialogData.element.redirectionValue
                // Any other redirection value, or no network, makes the callback do nothing.
                if (redirectionValue == "premium") {
                    navController.navigate("PremiumScreen")
                } else if (redirectionValue == "lto") {
                    LimitedTimeOfferActivity.launch(
                        activity, LimitedTimeOfferActivity.Params(
                            AdEligibility.getBoolean(AdEligibility.getKey(), true),
                        )
                    )
                }
            }

        }
        lifecycleScope.launch(Dispatchers.IO) {
            AdEligibility.putLong("LAST_FESTIVE_DIALOG_SHOWN_TIME", System.currentTimeMillis())
        }
    }
}
