/*
 * Turns limited-time offer JSON into LimitedTimeOfferData and decides whether the offer's floating
 * button shows. Remote Config values are read only after AppInitializer.initialize, and per-user
 * end times and the dismissal time go through AdEligibility. The shared ltoActive flag is set by
 * parseLtoData, can be raised by updateLtoStatus, and is read by shouldShowLtoFab, which clears it
 * for premium or subscribed users, so parsing the offer first gives that check its starting value.
 */
package com.zenlalin.core_pulgin.core.lto

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.zenlalin.core_pulgin.payment.in_app_purchase.data.model.LimitedTimeOfferData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import startup.AppInitializer
import eligibility.AdEligibility

object LimitedTimeOfferUtils {
    private val ltoDurationKey = "Lto_Duration_For_New_User"
    val ltoDataKey = "LTO_DATA_KEY"
    private val isLtoEnabledKey = "IS_LTO_ENABLED_KEY"

    /**
     * Builds a new formatter on each call, using the default locale and time zone; an empty or
     * unparsable string is caught and yields 0, which later comparisons with the current time
     * treat as already ended.
     */
    fun parseDateToMillis(
        strDate: String = "",
        dateFormat: String = "yyyy-MM-dd HH:mm:ss"
    ): Long {
        val df = SimpleDateFormat(dateFormat)
        var returnValue: Long = 0
        try {
            df.parse(strDate)?.let {
                returnValue = it.time
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return returnValue
    }

    /**
     * Written by parseLtoData, updateLtoStatus and shouldShowLtoFab, the last two from background
     * coroutines.
     */
    var ltoActive = false

    // Set when the offer screen opens in place of the dashboard, which it then opens on close
    private var ltoScreenLaunched = false

    fun setLtoScreenLaunched(launched: Boolean) {
        ltoScreenLaunched = launched
    }

    fun isLtoScreenLaunched() = ltoScreenLaunched

    /**
     * Hours a first-time viewer gets as their own offer window; 0 or less leaves only the offer's
     * validity date.
     */
    private fun getLtoDurationForNewUser(context: Context): Long {
        AppInitializer.initialize(context.applicationContext)
        return RemoteConfig.getInstance().let { remoteConfig ->
            remoteConfig.getLong(ltoDurationKey)
        }
    }

    private fun getLtoFabIntervalTime(context: Context): Long {
        AppInitializer.initialize(context.applicationContext)
        return RemoteConfig.getInstance().let { remoteConfig ->
            remoteConfig.getLong("lto_fab_interval_time")
        }
    }


    /**
     * When the remote enable flag is true it returns at once and leaves ltoActive unchanged;
     * otherwise it sets ltoActive only if the stored per-user end time has not passed, and never
     * clears it.
     */
    fun updateLtoStatus(context: Context): Boolean {
        AppInitializer.initialize(context.applicationContext)
        RemoteConfig.getInstance().let { remoteConfig ->
            if (!remoteConfig.getBoolean(isLtoEnabledKey)) {
                val currentTime = System.currentTimeMillis()
                val endTime = AdEligibility.getLong(AdEligibility.ltoEndTimeKey())
                if (currentTime <= endTime) {
                    ltoActive = true
                }
            } else {
                return true
            }
        }
        return true
    }

    /**
     * Hides the button at once on the calling thread, then stores the dismissal time off the main
     * thread for shouldShowLtoFab to measure against.
     */
    fun onLtoCrossButtonClick(view: View) {
        view.visibility = View.GONE
        CoroutineScope(Dispatchers.IO).launch {
            AdEligibility.putLong(
                "LtoCrossButtonClickTime",
                System.currentTimeMillis()
            )
        }
    }

    /**
     * Missing keys become empty strings through optString. The validity date sets the first end
     * time and ltoActive; a positive new-user duration can then replace both with a per-user
     * window kept in AdEligibility.
     */
    private fun parseLtoData(context: Context, obj: JSONObject): LimitedTimeOfferData {
        val productName = obj.optString("Pack Name")
        val productImage = obj.optString("offer_bg_img")
        val offerMsg = obj.optString("offer_msg")
        val offerPrice = obj.optString("ProductID_Price")
        val offerPurchase = obj.optString("ProductID_Purchase")
        val packType = obj.optString("SUB_TYPE")
        val ltoEndTime = obj.optString("offer_validity")
        val ltoValidityMsg = obj.optString("offer_validity_msg")

        // variable to store lto end time in miliseconds
        var ltoEndTimeMillis = parseDateToMillis(ltoEndTime)
        val ltoDurationForNewUser = getLtoDurationForNewUser(context)

        ltoActive = false
        if (System.currentTimeMillis() < ltoEndTimeMillis) {
            ltoActive = true
        }
        if (ltoDurationForNewUser > 0) {
            val userLtoEndTime = AdEligibility.getLong(
                AdEligibility.ltoEndTimeKey()
            )
            val userSuperDurationEndTime = AdEligibility.getLong(
                AdEligibility.superDurationEndTimeKey()
            )
            // Any stored end time means this user already had a window, so none starts again; the
            // stored one wins only while still in the future.
            if (userLtoEndTime > 0 || userSuperDurationEndTime > 0) {
                if (userLtoEndTime > System.currentTimeMillis()) {
                    ltoActive = true
                    ltoEndTimeMillis = userLtoEndTime
                }
            } else {
                // first offer for this user: it lasts the configured number of hours from now
                val newLtoEndTime =
                    System.currentTimeMillis() + ltoDurationForNewUser * 60 * 60 * 1000
                // Example: a duration of 24 adds 24 * 3,600,000 = 86,400,000 ms to now, computed
                // in Long.
                AdEligibility.putLong(
                    AdEligibility.ltoEndTimeKey(), newLtoEndTime
                )
                ltoActive = true
                ltoEndTimeMillis = newLtoEndTime
            }
        }
        return LimitedTimeOfferData(
            productName, productImage, offerMsg, offerPrice, offerPurchase,
            packType, ltoEndTime, ltoValidityMsg, ltoEndTimeMillis, false
        )
    }

    /**
     * Empty input gives a default object without parsing. Fields may sit under a lto_data object
     * or at the top level; a lto_data value that is not an object also gives the default, and
     * malformed JSON throws from the constructor.
     */
    fun parseLtoJson(context: Context, json: String): LimitedTimeOfferData {
        return if (TextUtils.isEmpty(json)) {
            LimitedTimeOfferData()
        } else {
            val jsonObject = JSONObject(json)
            if (jsonObject.has("lto_data")) {
                jsonObject.optJSONObject("lto_data")?.let { ltoData ->
                    parseLtoData(context, ltoData)
                } ?: LimitedTimeOfferData()
            } else {
                parseLtoData(context, jsonObject)
            }
        }
    }

    /**
     * Runs on an IO coroutine and delivers the answer on the main thread; inactive offers and
     * premium or subscribed users get false.
     */
    fun shouldShowLtoFab(context: Context, callback: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val isActive = updateLtoStatus(context) && ltoActive
            if (isActive && !AdEligibility.isPremiumUser(
                    context
                ) && !AdEligibility.isSubscribedUser(context)
            ) {
                val crossTime = AdEligibility.getLong("LtoCrossButtonClickTime")
                val ltoClick = Date(crossTime).toString()
                val fabInterval = getLtoFabIntervalTime(context)
                val fabTimeDiff = System.currentTimeMillis() - crossTime
                // Example: an interval of 6 gives 21,600,000 ms, so a dismissal 7,200,000 ms ago
                // keeps the button hidden.
                val intervalMs = TimeUnit.HOURS.toMillis(fabInterval)
                // the fab comes back only once the interval since the last cross click has passed
                var showFab = true
                if (fabTimeDiff < intervalMs) {
                    showFab = false
                }
                val crossTimeDiff = Date(fabTimeDiff).toString()
                val interval = Date(intervalMs).toString()
                // the callback runs on the main thread
                withContext(Dispatchers.Main) {
                    callback.invoke(showFab)
                }
            } else {
                withContext(Dispatchers.Main) {
                    ltoActive = false
                    callback.invoke(false)
                }
            }
        }
    }

}
