/*
 * Resolves which limited-time offer to use by reading two JSON sources, remote config and a stored
 * notification payload, and parsing each with LimitedTimeOfferUtils. getOfferData picks one and
 * marks it expired once its validity time has passed. It then writes that state into
 * LimitedTimeOfferUtils.ltoActive, BaseComponentActivity.isLtoExpired and a persisted
 * AdEligibility flag.
 */
package com.ixrovel.vpn.compose.com

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.zenlalin.core_pulgin.core.lto.LimitedTimeOfferUtils
import com.zenlalin.core_pulgin.core.notification.NotificationUtils
import com.zenlalin.core_pulgin.payment.in_app_purchase.data.model.LimitedTimeOfferData
import com.ixrovel.vpn.BaseComponentActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import eligibility.AdEligibility

class LtoViewModel : ViewModel() {

    private fun getOfferDataFromNotification(context: Context): LimitedTimeOfferData {
        val notificationLimitedTimeOfferString =
            AdEligibility.getString(NotificationUtils.getLtoNotificationDataKey())
        return LimitedTimeOfferUtils.parseLtoJson(context, notificationLimitedTimeOfferString)
    }

    private fun getOfferDataFromRc(context: Context): LimitedTimeOfferData {
        // Ensures a default Firebase app exists before FirebaseRemoteConfig.getInstance, which
        // needs one.
        FirebaseApp.initializeApp(context.applicationContext)
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val rcLimitedTimeOfferString =
            mFirebaseRemoteConfig.getString(LimitedTimeOfferUtils.ltoDataKey)
        return LimitedTimeOfferUtils.parseLtoJson(context, rcLimitedTimeOfferString)
    }

    /**
     * TextUtils.isEmpty treats null as empty, so each of the three fields must hold text.
     */
    private fun isValidProductFromNotification(notificationLimitedTimeOfferData: LimitedTimeOfferData): Boolean {
        return TextUtils.isEmpty(notificationLimitedTimeOfferData.productIdPrice).not()
                && TextUtils.isEmpty(notificationLimitedTimeOfferData.productIdPurchase)
            .not() && TextUtils.isEmpty(notificationLimitedTimeOfferData.packName).not()
    }

    fun getOfferData(context: Context):LimitedTimeOfferData{
        var rcLimitedTimeOfferData = getOfferDataFromRc(context)

        val notificationLimitedTimeOfferData = getOfferDataFromNotification(context)


        // The notification offer wins when it lasts at least as long and names a complete product
        if (rcLimitedTimeOfferData.offerValidity <= notificationLimitedTimeOfferData.offerValidity && isValidProductFromNotification(
                notificationLimitedTimeOfferData
            )
        ) {
            rcLimitedTimeOfferData = notificationLimitedTimeOfferData
        }

        // offerValidity is compared with epoch milliseconds, so it is an absolute end time. With
        // validity 1000 and a current time of 1000 or more, the offer counts as expired.
        if (System.currentTimeMillis() >= rcLimitedTimeOfferData.offerValidity) {
            rcLimitedTimeOfferData.isOfferExpired = true
            LimitedTimeOfferUtils.ltoActive = false
            AdEligibility.putBoolean(
                AdEligibility.getOfferExpiredKey(),
                true
            )
        }
        // isOfferExpired may already be true from parsing, so this check can turn ltoActive off
        // even when the time test did not.
        BaseComponentActivity.isLtoExpired = rcLimitedTimeOfferData.isOfferExpired

        if (BaseComponentActivity.isLtoExpired) {
            LimitedTimeOfferUtils.ltoActive = false
        }
        return rcLimitedTimeOfferData
    }
}
