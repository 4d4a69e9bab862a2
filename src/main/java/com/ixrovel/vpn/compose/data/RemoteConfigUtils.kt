/*
 * Reads feature flags, ad settings, texts and JSON blobs from Firebase Remote Config, and caches
 * the user's country checks in one shared object. setFirebaseRemoteConfig applies a twelve-hour
 * fetch interval; fetchFirebaseRemoteConfig then activates the fetched values, copies a few of
 * them into AppUtils on an IO coroutine and calls back on the main thread. Most getters call
 * Firebase.initialize, read one key and fall back to a fixed value when the value is empty or the
 * read throws. Country results are kept in nullable fields, where null means not yet checked, and
 * reset clears them along with premium state.
 */
package com.ixrovel.vpn.compose.data

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils

import com.google.firebase.Firebase
import com.google.firebase.initialize
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.google.gson.Gson
import com.zenlalin.core_pulgin.core.lto.LimitedTimeOfferUtils
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.FestivalDialogData
import com.ixrovel.vpn.R
import com.ixrovel.vpn.in_app_update.AppUpdateData
import com.ixrovel.vpn.rateusnew.Constants1

import java.util.Arrays
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import startup.AppInitializer
import network.ConnectivityChecker

import eligibility.AdEligibility

import helper.AdHelper

import rating.RatingConstants


/**
 * Key strings for Remote Config; the getters below read the same names through string literals, so
 * changing one of these constants does not change what those getters read.
 */
const val RATING_INDEX_09_2024 = "rating_array_index"

const val UPDATE_TIME_RC_KEY = "update_time_rc_key"

private const val UPDATE_SHEET_JSON = "update_sheet_json"

private const val ENABLE_IN_APP_REVIEW = "enable_in_app_review"

private const val APP_RATEUS_POSITIVE_BUTTON = "app_rateus_positive_button_message"

private const val APP_OPEN_BACK_FILL = "app_open_back_fill"

private  const val AD_BREAK_TIME = "ad_break_time_in_sec"

private  const val RECENT_CONNECTIONS_POS = "recent_connections_pos"

private const val FORCE_UPDATE = "force_update_enable"

private const val LTO_TYPE_CONFIG = "lto_type_config"

private const val app_open_frequency_cap_seconds = "app_open_frequency_cap_seconds"
private const val app_open_valid_hours = "app_open_valid_hours"


object RemoteConfigUtils {

    /**
     * Keys that the banner, version and screen-list getters further down read through these
     * constants.
     */
    private const val ALL_BANNER_AD_CONFIG = "all_banner_ad_config"
    private const val HOME_BANNER_AD_CONFIG = "home_banner_ad_config"
    private const val SERVER_SELECTION_SCREEN_VERSION = "server_selection_screen_version"
    private const val TIME_ADDED_SHEET_VERSION = "time_added_sheet_version"
    private const val VPN_CONNECTION_STATUS_AD_VERSION = "vpn_connection_status_ad_version"
    private const val VPN_CONNECT_BUTTON_SHAPE = "vpn_connect_button_shape"
    private const val LARGE_BANNER_SCREEN_LIST = "large_adaptive_banner_screens"
    private const val NATIVE_AD_SCREEN_LIST = "native_ad_screen_list"

    /**
     * Cached Russia/Iran result, where null means not checked yet. Both isUserInRussiaIran and
     * isUserFromNonGoogleAdsCountry fill it, and whichever runs first decides what the other
     * returns until reset sets it back to null.
     */
    var iAdsEnabledForRussia: Boolean? = null
    /**
     * Cached result of the Iran check, where null means not checked. isUserInIran sets it
     * synchronously and checkIsNonGoogleAdsCountry sets it later from a callback; reset clears it.
     */
    var isUnityAdsEnabledDataFetched: Boolean? = null
    /**
     * Set to false when setFirebaseRemoteConfig starts, and set back to true only after a
     * successful fetch has been activated and copied into AppUtils; a failed fetch leaves it
     * false.
     */
    var isRcInitialized: Boolean = false
    /**
     * Mirrors the last answer that isUserFromNonGoogleAdsCountry passed to its callback; reset
     * returns it to false.
     */
    var isShowServiceUnavailableActivity: Boolean = false

    /**
     * Country codes and names checked for the Iran case of non google ads countries
     */
    val countryList = arrayOf("IR", "IRN")

    // Global variable to hold user's country
    var userCountry: String = ""

    /**
     * Check if the user is from Iran by retrieving country information from phone settings.
     */
    fun isUserInIran(context: Context): Boolean {

        // The device lookup runs only while the cache is null. The first result, including false
        // after an exception, is then returned on every later call until reset.
        if (isUnityAdsEnabledDataFetched == null) {
            try {
                val telephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // SIM, network and locale countries are lowercased and compared with "ir", and any
                // one match is enough. For example, a SIM reporting "ir" gives true even when the
                // network reports "de".
                val simCountry = telephonyManager.simCountryIso?.lowercase()
                val networkCountry = telephonyManager.networkCountryIso?.lowercase()
                // Overwrites the shared userCountry with the lowercased locale country, so it may
                // differ in case from the value that isUserInRussiaIran stores.
                userCountry = java.util.Locale.getDefault().country.lowercase()

                isUnityAdsEnabledDataFetched =
                    simCountry == "ir" || networkCountry == "ir" || userCountry == "ir"

            } catch (e: Throwable) {
                // A failure is cached as false rather than retried, for example when
                // getSystemService returns null and the cast throws.
                isUnityAdsEnabledDataFetched = false
            }
        }
        return isUnityAdsEnabledDataFetched ?: false
    }


    // Function to check if user country matches
    fun isUserInRussiaIran(context: Context): Boolean {
        // Follows the same caching pattern as isUserInIran but uses its own field. Codes are
        // compared without case, so "RU", "ru" and "RUS" all count.
        if (iAdsEnabledForRussia == null) {
            try {
                val telephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // simCountryIso and networkCountryIso can be null or empty; the safe calls in the
                // check below make such entries simply not match.
                val details = listOf(
                    telephonyManager.simCountryIso,
                    telephonyManager.networkCountryIso,
                    Locale.getDefault().country.also {
                        // Stores the locale country exactly as returned, without lowercasing.
                        userCountry = it
                    }
                )

                iAdsEnabledForRussia = details.any {
                    it?.equals("ir", ignoreCase = true) == true || it?.equals(
                        "ru",
                        ignoreCase = true
                    ) == true || it?.equals("rus", ignoreCase = true) == true
                }
            } catch (e: Throwable) {
                iAdsEnabledForRussia = false
            }
        }
        return iAdsEnabledForRussia ?: false
    }

    /**
     * Function to check isUserFromNonGoogleAdsCountry
     */
    fun isUserFromNonGoogleAdsCountry(
        appCompatActivity: Context,
        callback: (Boolean) -> Unit
    ) {
        // Reports through a callback because the lookup is asynchronous when it runs. Every shown
        // path sets isShowServiceUnavailableActivity to the answer before invoking callback with
        // it.
        try {
            if (iAdsEnabledForRussia == null) {
                // This local list shadows the object's countryList and adds the two- and
                // three-letter codes for Russia and Iraq.
                val countryList = arrayOf("RU", "RUS", "IR", "IRN", "IQ", "IRQ")
                // When offline, the cache stays null and false is reported, so the lookup is tried
                // again on the next call.
                if (ConnectivityChecker.isConnected(appCompatActivity)) {
                    // The Context is cast to Activity; a non-Activity Context throws
                    // ClassCastException, and the catch below turns that into a false answer.
                    AppUtils.fetchCountryAsync(appCompatActivity as Activity) { code, name ->
                        val present = countryList.any {
                            // A match on either the name or the code counts, so a callback of
                            // ("iq", "Iraq") gives true.
                            it.equals(name, ignoreCase = true) || it.equals(code, ignoreCase = true)
                        }
                        // Only positive matches are logged, as NonGoogleAdsCounty events carrying
                        // the code and the name.
                        if (present) {
                            val bundle = Bundle().apply {
                                putString("UserCountryCode", code)
                                putString("UserCountry", name)
                            }
                            EventLogger.sendEvent(
                                appCompatActivity, "NonGoogleAdsCounty", bundle
                            )
                        }
                        // Cached here, so later calls take the outer else branch without another
                        // lookup.
                        iAdsEnabledForRussia = present
                        isShowServiceUnavailableActivity = iAdsEnabledForRussia ?: false
                        callback.invoke(iAdsEnabledForRussia ?: false)
                    }
                } else {
                    isShowServiceUnavailableActivity = iAdsEnabledForRussia ?: false
                    callback.invoke(iAdsEnabledForRussia ?: false)
                }
            } else {
                isShowServiceUnavailableActivity = iAdsEnabledForRussia ?: false
                callback.invoke(iAdsEnabledForRussia ?: false)
            }
        } catch (e: Exception) {
            // Any exception, including the cast failure above, reports the cached value, or false
            // when nothing is cached.
            isShowServiceUnavailableActivity = iAdsEnabledForRussia ?: false
            callback.invoke(iAdsEnabledForRussia ?: false)
        }
    }

    /**
     * Checking AdType For add time
     */
    fun AdTypeForAddTime(context: Context): String {
        Firebase.initialize(context)
        return try {
            val remoteConfig = Firebase.remoteConfig
            val value = remoteConfig.getString("Ad_type_add_time_config")
            // An unset key reads as an empty string, which falls back to "Rewarded".
            value.ifEmpty { "Rewarded" }
        } catch (e: Exception) {
            "Rewarded"
        }
    }

    /**
     * Used to get decide weather add time fail case handle or not
     */
    fun haveAddMinuteFail(context: Context): Boolean {
        Firebase.initialize(context)
        val remoteConfig = Firebase.remoteConfig
        // There is no try block here, so a Remote Config error reaches the caller; an unset key
        // reads as false.
        return remoteConfig.getBoolean("Add_time_for_fail")
    }

    /**
     * Time that gets added to the vpn connected status, e.g. "5" or "5,10"
     */
    fun getAddTimeToConnected(context: Context): String {
        Firebase.initialize(context)
        return try {
            val remoteConfig = Firebase.remoteConfig
            val value = remoteConfig.getString("Add_time_for_connected_config")
            // The value may hold several minute counts separated by commas, as in the default
            // "15,35"; it is returned unsplit.
            value.ifEmpty { "15,35" }
        } catch (e: Exception) {
            "15,35"
        }
    }

    /**
     * Used to get the reward time
     */
    fun getRewardedTime(): String {
        Firebase.initialize(AppInitializer.context)
        return try {
            val remoteConfig = Firebase.remoteConfig
            val value = remoteConfig.getString("Reward_time_24_hours")
            // An empty value or a failing read gives "15".
            value.ifEmpty { "15" }
        } catch (e: Exception) {
            "15"
        }
    }

    /**
     * Used to get the default time
     */
    fun GetDefaultTime(): String {
        // Users detected in Iran get "2" without Remote Config being read; on first use this check
        // may run the telephony lookup.
        if (isUserInIran(AppInitializer.context)) {
            return "2"
        }

        Firebase.initialize(AppInitializer.context)
        return try {
            val remoteConfig = Firebase.remoteConfig
            val value = remoteConfig.getString("default_connection_time")
            // Returned as a string; an unset key gives "30".
            value.ifEmpty { "30" }
        } catch (e: Exception) {
            "30"
        }

    }

    /**
     * This is the same key that fetchFirebaseRemoteConfig copies into AppUtils.rewardedFreeTime;
     * here it is read live and gives 0 when unset.
     */
    fun getAdBreakTime(context: Context): Long {
        Firebase.initialize(context)
        val remoteConfig = Firebase.remoteConfig
        return remoteConfig.getLong("ad_break_time_in_sec")
    }

    /**
     * Ad frequency count for the first button
     */
    fun firstButtonAdsFrequencyCount(context: Context): Long {
        Firebase.initialize(context)
        val remoteConfig = Firebase.remoteConfig
        // Both button counts read as 0 when unset, with no fallback value and no try block.
        return remoteConfig.getLong("first_btn_adsShow_count")
    }

    /**
     * Ad frequency count for the second button
     */
    fun secondButtonAdsFrequencyCount(context: Context): Long {
        Firebase.initialize(context)
        val remoteConfig = Firebase.remoteConfig
        return remoteConfig.getLong("second_btn_adsShow_count")
    }

    fun serverListIntAdConfig(context: Context): String {
        Firebase.initialize(context)
        val remoteConfig = Firebase.remoteConfig
        // Returns the raw string, which is empty when the key is unset.
        return remoteConfig.getString("server_list_int_ad_config")
    }

    /**
     * Any exception reads as false, so force update stays off when Remote Config cannot be read.
     */
    fun getForceUpdate(appCompatActivity: Context): Boolean {
        return try {
            Firebase.initialize(appCompatActivity.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            remoteConfig.getBoolean("force_update_enable")
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Read live; fetchFirebaseRemoteConfig also copies this value into AppUtils.lastShownTime
     * after each successful fetch.
     */
    fun getAppOpenFrequencyCapTime(context: Context): Long {
        Firebase.initialize(context)
        val remoteConfig = Firebase.remoteConfig
        return remoteConfig.getLong("app_open_frequency_cap_seconds")
    }

    /**
     * Gives 0 when unset; fetchFirebaseRemoteConfig copies this value into AppUtils.cooldown only
     * when it is positive.
     */
    fun getAppOpenValidHours(context: Context): Long {
        Firebase.initialize(context)
        val remoteConfig = Firebase.remoteConfig
        return remoteConfig.getLong("app_open_valid_hours")
    }


    /**
     * Also copied into AppUtils.isInitialized by fetchFirebaseRemoteConfig; a read error gives
     * false.
     */
    fun getAppOpenBackFillEnabled(context: Context): Boolean {
        return try {
            Firebase.initialize(context.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            remoteConfig.getBoolean("app_open_back_fill")
        } catch (e: Exception) {
            false
        }
    }


    /**
     * The fallback of 24 applies only when the read throws; an unset key returns 0 through
     * getLong.
     */
    fun getUpdateTime(context: Context): Long {
        return try {
            Firebase.initialize(context.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            remoteConfig.getLong("update_time_rc_key")
        } catch (e: Exception) {
            24
        }
    }

    /**
     * Narrowed to Int with toInt, which keeps only the low 32 bits of larger values; an error
     * gives 0.
     */
    fun getLtoType(context: Context): Int {
        return try {
            Firebase.initialize(context.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            remoteConfig.getLong("lto_type_config").toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Users detected in Iran read RESTRICTED_VPN_SERVER_CONFIG_KEY and everyone else reads
     * VPN_SERVER_CONFIG_KEY_2026. Any Throwable gives an empty string, as does an unset key.
     */
    fun fetchServer(context: Context): String {
        return try {
            Firebase.initialize(context)
            val remoteConfig = Firebase.remoteConfig
            val isUserInIran = isUserInIran(context)
            val result = if (isUserInIran) {
                remoteConfig.getString("RESTRICTED_VPN_SERVER_CONFIG_KEY")
            } else {
                remoteConfig.getString("VPN_SERVER_CONFIG_KEY_2026")
            }

            if (result.isNotEmpty()) {
                result
            } else {
                ""
            }
        } catch (e: Throwable) {
            ""
        }
    }


    fun isShowAdBeforeConnectionStatus(context: Context): Boolean {
        return try {
            Firebase.initialize(context.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            remoteConfig.getBoolean("is_show_ad_before_connection_status")
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Clears the first-time-user flag, both country caches, the service-unavailable flag and the
     * premium state, so the next checks recompute them. It does not touch userCountry or
     * isRcInitialized.
     */
    fun reset() {

        //helper values
        AdHelper.setFirstTimeUser(false)

        // Country Config values
        isUnityAdsEnabledDataFetched = null
        isShowServiceUnavailableActivity = false
        iAdsEnabledForRussia = null
        AdEligibility.setPremiumState(null)
        AdEligibility.setPremiumChecked(false)
        AdEligibility.setPremiumInfo(null)
    }

    /**
     * Looks up the user's country and flags whether it is one of [countryList]
     */
    fun checkIsNonGoogleAdsCountry(context: Context) {
        // The result arrives later in the fetchDeviceCountry callback. When offline nothing is
        // written, so the cache stays as it was and isUserInIran can still fill it on demand.
        try {
            if (ConnectivityChecker.isConnected(context)) {
                // Unlike isUserInIran, this path overwrites the cache even when it already holds a
                // value, and it stores the country name rather than the code in userCountry.
                AppUtils.fetchDeviceCountry(context) { countryCode, countryName ->
                    userCountry = countryName
                    // Matched against the object's countryList, so only "IR" or "IRN" in either
                    // the name or the code sets true.
                    isUnityAdsEnabledDataFetched = countryList.any {
                        it.equals(countryName, ignoreCase = true) || it.equals(
                            countryCode, ignoreCase = true
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            isUnityAdsEnabledDataFetched = false
        }
    }

    /**
     * An empty value uses the rate_us string, while a read error uses the like string, so the two
     * fallbacks differ.
     */
    fun getRateUsPositiveButtonMessage(activity: Activity): String {
        return try {
            Firebase.initialize(activity.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            val btnMsg = remoteConfig.getString("app_rateus_positive_button_message")
            if (TextUtils.isEmpty(btnMsg)) activity.resources.getString(R.string.rate_us) else btnMsg
        } catch (e: Exception) {
            activity.resources.getString(R.string.like)
        }
    }

    fun getDisableBackOnRateUsFlag(appCompatActivity: Context): Boolean {
        return try {
            Firebase.initialize(appCompatActivity.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            val disableBackOnRateUsCfg = remoteConfig.getString("disable_back_on_rateus")
            // Only the text "false", in any case, turns the flag off. For example "False" gives
            // false, while "no", an empty value or a read error gives true.
            !disableBackOnRateUsCfg.equals("false", ignoreCase = true)
        } catch (e: Exception) {
            true
        }

    }

    /**
     * Gives 0 both when the key is unset and when the read fails.
     */
    fun getRecentConnectionsPos(context: Context): Int {
        return try {
            Firebase.initialize(context.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            remoteConfig.getLong("recent_connections_pos").toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Invalid JSON makes the parser throw JSONException, which is caught here and gives the
     * default dialog data.
     */
    fun getHowToConnectDialogData(appCompatActivity: Context): HowToConnectDialogData {
        return try {
            Firebase.initialize(appCompatActivity.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            val someData = remoteConfig.getString("how_to_connect_dialog_data")
            parseHowToConnectDialogDataJson(someData)
        } catch (e: Exception) {
            HowToConnectDialogData()
        }
    }


    /**
     * Does not call Firebase.initialize, so it relies on Firebase having been set up earlier; if
     * it was not, the exception from Firebase.remoteConfig is caught and defaults are returned.
     */
    fun getReconnectPopupData(): ReconnectPopupData {
        return try {
            val remoteConfig = Firebase.remoteConfig
            val jsonString = remoteConfig.getString("connectionReportReconnectPopup")
            if (jsonString.isNotEmpty()) {
                // Gson fills properties whose JSON names match, such as minsTime. Missing ones
                // keep the data class defaults, because every constructor parameter has a default,
                // which gives Gson a no-argument constructor.
                Gson().fromJson(jsonString, ReconnectPopupData::class.java)
            } else {
                ReconnectPopupData()
            }
        } catch (e: Exception) {
            ReconnectPopupData()
        }
    }

    /**
     * Expects an object shaped like {"data":{...}}. Text that is not JSON throws JSONException for
     * the caller to catch, and a missing or non-object "data" gives the defaults.
     */
    @Throws(JSONException::class)
    private fun parseHowToConnectDialogDataJson(dataCfg: String = ""): HowToConnectDialogData {
        if (TextUtils.isEmpty(dataCfg)) return HowToConnectDialogData()
        val jsonObject = JSONObject(dataCfg)
        if (jsonObject.has("data")) {
            val eachObject = jsonObject.optJSONObject("data") ?: return HowToConnectDialogData()
            // Fields missing inside "data" fall back to the opt defaults: false, an empty string
            // or 0.
            val isVisible = eachObject.optBoolean("is_visible")
            val freeConnectEarnMins = eachObject.optString("free_connect_earn_mins")
            val freeconnectMsg = eachObject.optString("free_connect_msg")
            val resumeTitle = eachObject.optString("resume_title")
            val resumeAdsTotal = eachObject.optInt("resume_ads_total")
            val resumeValidityHours = eachObject.optInt("resume_validity_hours")
            // The arguments are positional, so their order must match the HowToConnectDialogData
            // constructor; an empty resume_title becomes "Resume to Unlock 2 Hours".
            return HowToConnectDialogData(
                freeConnectEarnMins,
                freeconnectMsg,
                isVisible,
                resumeTitle.ifEmpty { "Resume to Unlock 2 Hours" },
                resumeAdsTotal,
                resumeValidityHours
            )
        }
        return HowToConnectDialogData()
    }

    /**
     * Uses the same {"data":{...}} shape as the dialog parser, reading fest_img_url and
     * offer_validity.
     */
    @Throws(JSONException::class)
    private fun parseFestJson(dataCfg: String = ""): FestData {
        if (TextUtils.isEmpty(dataCfg)) return FestData()
        val jsonObject = JSONObject(dataCfg)
        if (jsonObject.has("data")) {
            val eachObject = jsonObject.optJSONObject("data") ?: return FestData()

            val genre = eachObject.optString("fest_img_url")
            val desc = eachObject.optString("offer_validity")

            // The offer validity text is converted to milliseconds by
            // LimitedTimeOfferUtils.parseDateToMillis before FestData is built.
            val validity = LimitedTimeOfferUtils.parseDateToMillis(desc)
            return FestData(genre, validity)
        }
        return FestData()
    }

    /**
     * Malformed fest_data JSON is caught here and gives an empty FestData.
     */
    fun fetchFestBanner(appCompatActivity: Context): FestData {
        return try {
            Firebase.initialize(appCompatActivity.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            val fetchFest = remoteConfig.getString("fest_data")
            parseFestJson(fetchFest)

        } catch (e: Exception) {
            FestData()
        }
    }

    fun fetchFestSplashBg(appCompatActivity: Context): String {
        return try {
            Firebase.initialize(appCompatActivity.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            // Returns the raw string, which is empty when the key is unset or the read fails.
            val fetchFest = remoteConfig.getString("fest_splash_bg")
            fetchFest

        } catch (e: Exception) {
            ""
        }
    }
    /**
     * Function to set Firebase Remote config
     */
    fun setFirebaseRemoteConfig(context: Context, callBack: () -> Unit) {
        // Cleared first, so callers see Remote Config as not ready while this fetch is in flight.
        isRcInitialized = false
        Firebase.initialize(context)
        val remoteConfig = Firebase.remoteConfig
        // Minimum fetch interval (12 hours)
        val minimumFetchInterval = 43200L
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = minimumFetchInterval
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        // The callback, and setting isRcInitialized to true, happen only if fetchAndActivate
        // succeeds; on failure neither runs.
        fetchFirebaseRemoteConfig {
            isRcInitialized = true
            callBack.invoke()
        }
    }

    /**
     * Function to fetch Firebase Remote Config
     */
    private fun fetchFirebaseRemoteConfig(callBack: () -> Unit) {
        // On success, copies four values into AppUtils fields on an IO coroutine, then switches to
        // the main thread for the callback, so the callback may touch UI.
        val remoteConfig = Firebase.remoteConfig
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            if (it.isSuccessful) {
                CoroutineScope(Dispatchers.IO).launch {
                    // Update Cooldown value
                    val openFrequencyCapValue = remoteConfig.getLong("app_open_frequency_cap_seconds")  // In Seconds
                    // The frequency cap in seconds is stored in AppUtils.lastShownTime as read,
                    // which is 0 when unset.
                    AppUtils.lastShownTime = openFrequencyCapValue

                    val valididtyHours = remoteConfig.getLong("app_open_valid_hours")
                    // A zero or negative value leaves AppUtils.cooldown unchanged, so an unset key
                    // keeps whatever value it held before.
                    if (valididtyHours > 0L) {
                        AppUtils.cooldown = valididtyHours /* In Hours */
                    }

                    // Ad break time
                    val adBreakTime = remoteConfig.getLong("ad_break_time_in_sec")
                    AppUtils.rewardedFreeTime = adBreakTime

                    val appOpenBackFillFirebase = remoteConfig.getBoolean("app_open_back_fill")
                    // The back-fill flag is stored in AppUtils.isInitialized.
                    AppUtils.isInitialized = appOpenBackFillFirebase

                    withContext(Dispatchers.Main) {
                        // Invoke callback
                        callBack()
                    }
                }
            }
        }
    }

    fun getLtoTitle(context: Context): String {
        return try {
            Firebase.initialize(context.applicationContext)
            val rc = Firebase.remoteConfig
            val s = rc.getString("lto_card_title")
            // Non-English UIs always get the bundled lto_default_title. The remote title is used
            // only for English, and only when it is not empty.
            if (!isEnglishUi(context)) {
                context.getString(com.ixrovel.vpn.R.string.lto_default_title)
            } else if (s.isEmpty()) {
                context.getString(com.ixrovel.vpn.R.string.lto_default_title)
            } else {
                s
            }
        } catch (e: Exception) {
            context.getString(com.ixrovel.vpn.R.string.lto_default_title)
        }
    }


    fun getLtoSubtitle(context: Context): String {
        return try {
            Firebase.initialize(context.applicationContext)
            val rc = Firebase.remoteConfig

            val s = rc.getString("lto_card_subtitle")
            // For non-English UIs only the percentage is taken from the remote subtitle and placed
            // into the localized default.
            if (!isEnglishUi(context)) {
                val default = context.getString(
                    com.ixrovel.vpn.R.string.lto_default_subtitle
                )

                // Finds the first one- or two-digit number followed by optional spaces and a
                // percent sign; for "Save 40 % now" the captured group is "40".
                val rcValue = Regex(
                    pattern = """(\d{1,2})\s*%"""
                ).find(
                    input = s
                )?.groupValues?.get(index = 1)


                return if (rcValue != null) {
                    // Replaces every "35" in the localized default with the remote number; when no
                    // percentage is found, the default is returned unchanged.
                    default.replace("35", rcValue)
                } else {
                    default
                }
            } else {
                // English UIs use the remote text as it is, or the default when the text is empty.
                s.ifEmpty {
                    context.getString(com.ixrovel.vpn.R.string.lto_default_subtitle)
                }
            }
        } catch (e: Exception) {
            context.getString(com.ixrovel.vpn.R.string.lto_default_subtitle)
        }
    }

    private fun isEnglishUi(context: Context): Boolean {
        val uiLanguage = context.resources.configuration.locales[0]?.language  // e.g. "en"
        // Uses the first locale of the resource configuration; a null language counts as English.
        return uiLanguage?.equals("en", ignoreCase = true) ?: true
    }

    fun fetchLtoBadgeLottieUrl(appCompatActivity: Context): String {
        return try {
            Firebase.initialize(appCompatActivity.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            // Returns the raw string, which is empty when unset or on error.
            val lottieConfig = remoteConfig.getString("lto_badge_lottie")
            return lottieConfig
        } catch (e: Exception) {
            ""
        }
    }

    fun getChristmasFestiveDialogVisibilityData(context: Context): FestivalDialogData? {
        return try {
            Firebase.initialize(context)
            val remoteConfig = Firebase.remoteConfig
            // Returns null when the key is empty or the JSON cannot be parsed into
            // FestivalDialogData.
            val someData = remoteConfig.getString("festival_dialog_data")

            Gson().fromJson(someData, FestivalDialogData::class.java).also {
                it.toString()
            }
        } catch (e: Exception) {
            null
        }
    }

    fun fetchSplashDelayTime(context: Context): Long {
        Firebase.initialize(context)
        val remoteConfig = Firebase.remoteConfig
        // Gives 0 when the key is unset; there is no fallback value and no try block.
        return remoteConfig.getLong("SplashDelayTime")
    }

    /**
     * Activity is a Context, so calls with an Activity resolve to this overload; both overloads
     * read enable_in_app_review and give false on error.
     */
    fun enableInAppReview(context: Activity): Boolean {
        return try {
            Firebase.initialize(context.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            remoteConfig.getBoolean("enable_in_app_review")
        } catch (e: Exception) {
            false
        }
    }


    fun enableInAppReview(context: Context): Boolean {
        return try {
            Firebase.initialize(context.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            remoteConfig.getBoolean("enable_in_app_review")
        } catch (e: Exception) {
            false
        }
    }

    fun fetchHelpAdjustKey(appCompatActivity: Context): String {
        return try {
            Firebase.initialize(appCompatActivity.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            // Returns the raw string, which is empty when unset or on error.
            val adjustKey = remoteConfig.getString("helpAdjustKey")
            return adjustKey
        } catch (e: Exception) {
            ""
        }
    }

    fun getPrivacyPolicyUrl(): String {
        Firebase.initialize(AppInitializer.context)
        return try {
            val remoteConfig = Firebase.remoteConfig
            // An unset key returns an empty string; the fixed fallback address is used only when
            // the read throws.
            val value = remoteConfig.getString("privacy_policy_url_key")
            value
        } catch (e: Exception) {
            "https://www.company.example/privacy"
        }
    }

    fun getTermsOfUseUrl(): String {
        Firebase.initialize(AppInitializer.context)
        return try {
            val remoteConfig = Firebase.remoteConfig
            // Follows the same rule as getPrivacyPolicyUrl: the fixed address applies only when
            // the read throws.
            val value = remoteConfig.getString("terms_of_service_url_key")
            value
        } catch (e: Exception) {
            "https://pp.company.example/"
        }
    }


    fun isBannerAdShow(context: Context): Boolean {
        // Premium users get false before Remote Config is touched; for everyone else the flag is
        // read without a try block.
        if (AdEligibility.isPremiumUser(context)) return false
        Firebase.initialize(context)
        val remoteConfig = Firebase.remoteConfig
        return remoteConfig.getBoolean("banner_ad_config")
    }

    fun isAppOpenAd(context: Context):Boolean {
        Firebase.initialize(context)
        val remoteConfig = Firebase.remoteConfig
        // Reads appopen_ad_config directly; an unset key reads as false.
        return remoteConfig.getBoolean("appopen_ad_config")

    }



    fun isAllBannerAdShow(context: Context): Boolean {
        // Uses the same premium short-circuit as isBannerAdShow, but reads the all-banner key.
        if (AdEligibility.isPremiumUser(context)) return false
        Firebase.initialize(context)
        val remoteConfig = Firebase.remoteConfig
        return remoteConfig.getBoolean(ALL_BANNER_AD_CONFIG)
    }

    /**
     * Check if collapsible banner is enabled
     */
    fun isCollapsibleBannerEnabled(context: Context): Boolean {
        // Premium users get false, and read errors also give false.
        if (AdEligibility.isPremiumUser(context)) return false
        return try {
            Firebase.initialize(context.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            remoteConfig.getBoolean("is_collapsible_banner_enabled")
        } catch (e: Exception) {
            false
        }
    }

    fun isNativeAdShow(context: Context): Boolean {
        // Premium users get false; otherwise native_ad_config is read, and an unset key reads as
        // false.
        if (AdEligibility.isPremiumUser(context)) return false
        Firebase.initialize(context)
        val remoteConfig = Firebase.remoteConfig
        return remoteConfig.getBoolean("native_ad_config")

    }

    fun isHomeBannerAdShow(context: Context): Boolean {
        // Premium users get false; otherwise the home banner key is read through its constant.
        if (AdEligibility.isPremiumUser(context)) return false

        Firebase.initialize(context)
        val remoteConfig = Firebase.remoteConfig
        return remoteConfig.getBoolean(HOME_BANNER_AD_CONFIG)
    }

    fun isHuwaiBuild(): Boolean {
        // Always returns false; no config is read.
        return false
    }

    /**
     * Check if large banner should be shown on home screen
     * Based on remote config "is_home_large_ad_banner_enabled"
     */
    fun shouldShowLargeBannerOnHomeScreen(context: Context): Boolean {
        return try {
            Firebase.initialize(context.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            // Gives false when the key is unset or the read fails.
            remoteConfig.getBoolean("is_home_large_ad_banner_enabled")
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Check if native icon ad is enabled
     * Based on remote config "is_native_icon_ad_enabled"
     */
    fun isNativeIconAdEnabled(context: Context): Boolean {
        // Premium users get false before the read; read errors also give false.
        if (AdEligibility.isPremiumUser(context)) return false
        return try {
            Firebase.initialize(context.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            remoteConfig.getBoolean("is_native_icon_ad_enabled")
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Check if ad should be shown for first time users
     * Based on remote config "is_show_ad_for_first_time_user"
     */
    fun isShowAdForFirstTimeUser(context: Context): Boolean {
        return try {
            Firebase.initialize(context.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            // Gives false when the key is unset or the read fails.
            remoteConfig.getBoolean("is_show_ad_for_first_time_user")
        } catch (e: Exception) {
            false
        }
    }

    /**
     * True when fsn_backfill_config is 1 or 3, otherwise false.
     */
    fun fetchFullScreenNativeEnabled(context: Context): Boolean {
        return try {
            Firebase.initialize(context.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            val backfillConfig = remoteConfig.getLong("fsn_backfill_config")
            // For example, 1 or 3 return true, while 0, 2 or an unset key (read as 0) return
            // false.
            backfillConfig == 1L || backfillConfig == 3L
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Get notification of inactive users
     * @param context context
     * @return configured value, or 48 when missing or not positive
     */
    fun notificationUserUnActive(context: Context): Int {
        Firebase.initialize(context)
        try {
            val remoteConfig = Firebase.remoteConfig

            // The value is stored as a string and parsed with toInt. Text such as "" or "2d"
            // throws, the exception is swallowed and the method returns 48, as it also does for 0
            // or any negative number.
            val inactiveTimeConfig = remoteConfig.getString("inactive_users_config").toInt()
            if (inactiveTimeConfig > 0) {
                return inactiveTimeConfig
            }
        }
        catch (e :Exception){
        }
        return 48
    }

    fun getServerSelectionScreenVersion(context: Context): Int {
        return try {
            Firebase.initialize(context.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            // These version and shape getters all turn an unset key or an error into 0 and narrow
            // the Long with toInt.
            remoteConfig.getLong(SERVER_SELECTION_SCREEN_VERSION).toInt()
        } catch (e: Exception) {
            0
        }
    }

    fun getTimeAddedSheetVersion(context: Context): Int {

        return try {
            Firebase.initialize(context.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            remoteConfig.getLong(TIME_ADDED_SHEET_VERSION).toInt()
        } catch (e: Exception) {
            0
        }
    }

    fun getVpnConnectionStatusAdVersion(context: Context): Int {
        return try {
            Firebase.initialize(context.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            remoteConfig.getLong(VPN_CONNECTION_STATUS_AD_VERSION).toInt()
        } catch (e: Exception) {
            0
        }
    }

    fun getVpnConnectButtonShape(context: Context): Int {
        return try {
            Firebase.initialize(context.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            remoteConfig.getLong(VPN_CONNECT_BUTTON_SHAPE).toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Get the list of screens where large banner should be shown
     * Based on remote config "large_adaptive_banner_screens"
     * Example: "1,2,3"
     * @return List<Int> of screen numbers where large banner should be displayed
     */
    fun getLargeBannerScreenList(context: Context): List<Int> {
        return try {
            Firebase.initialize(context.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            val screenListString = remoteConfig.getString(LARGE_BANNER_SCREEN_LIST)
            
            // For example, "1, 2,x" gives [1, 2], because each piece is trimmed and pieces that
            // are not numbers are dropped; "0", "" and " 0 " all give no screens.
            if (screenListString.isEmpty() || screenListString.trim() == "0") {
                // Empty or 0 means no screens
                emptyList()
            } else {
                // Parse the comma-separated string into a list of integers
                screenListString.split(",")
                    .mapNotNull { it.trim().toIntOrNull() }
            }
        } catch (e: Exception) {
            // On error, return empty list
            emptyList()
        }
    }

    /**
     * Check if large banner should be shown on a specific screen
     * @param screenNumber The screen number to check
     * @return True if large banner should be shown on this screen
     */
    fun shouldShowLargeBannerOnScreen(context: Context, screenNumber: Int): Boolean {
        // Re-reads and re-parses the remote list on every call.
        val screenList = getLargeBannerScreenList(context)
        // Only show on screens in the list
        return screenList.contains(screenNumber)
    }

    /**
     * Get the list of screens where native ads should be shown
     * Based on remote config "native_ad_screen_list"
     * Example: "12,14,16,17,19" means show native ads on these screen IDs
     * @return List<Int> of screen IDs where native ads should be displayed
     */
    fun getNativeAdScreenList(context: Context): List<Int> {
        return try {
            Firebase.initialize(context.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            val screenListString = remoteConfig.getString(NATIVE_AD_SCREEN_LIST)
            
            // For example, "12,14,16" gives [12, 14, 16]; "0" or an empty value gives no screens.
            if (screenListString.isEmpty() || screenListString.trim() == "0") {
                // Empty or 0 means show native ads on no screens
                emptyList()
            } else {
                // Parse the comma-separated string into a list of integers
                screenListString.split(",")
                    .mapNotNull { it.trim().toIntOrNull() }
            }
        } catch (e: Exception) {
            // On error, return empty list (no native ads shown as fallback)
            emptyList()
        }
    }

    /**
     * Check if native ad should be shown on a specific screen
     * @param screenNumber The screen ID to check
     * @return True if native ad should be shown on this screen
     */
    fun shouldNativeAdOnScreen(context: Context, screenNumber: Int): Boolean {
        // Premium users are excluded before the list is read; otherwise membership decides, so
        // screen 14 with "12,14" gives true.
        if (AdEligibility.isPremiumUser(context)) return false
        val screenList = getNativeAdScreenList(context)
        return screenList.contains(screenNumber)
    }

    /**
     * Get app update sheet JSON from Firebase Remote Config.
     * @param activity activity context
     * @return AppUpdateData object or null if not available.
     */
    fun updateSheetJson(activity: Activity): AppUpdateData? {
        return try {
            Firebase.initialize(activity.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            val updateThemeJsonCfg = remoteConfig.getString("update_sheet_json")
            // An empty value gives null without calling Gson, and malformed JSON that throws
            // inside Gson also gives null.
            if (!TextUtils.isEmpty(updateThemeJsonCfg)) {
                Gson().fromJson(updateThemeJsonCfg, AppUpdateData::class.java)
            } else {
                null
            }
        } catch (e: Exception) {
            e.message
            null
        }
    }

    /**
     * Get the rating index array from Firebase Remote Config.
     */
    fun getNewRateUsValue_28_2025(activity: Activity): Array<Int> {
        return try {
            Firebase.initialize(activity.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            val paymentGatewaySetup = remoteConfig.getString("rating_index_28_2025")
            // Splits on commas, drops trailing empty pieces and parses each piece. "3,4,5," gives
            // [3, 4, 5] and an empty value gives an empty array, while any non-numeric piece
            // throws and falls back to Constants1.rating_index_07_2022.
            paymentGatewaySetup
                .split(",".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
                .map { it.toInt() }
                .toTypedArray()
        } catch (e: Exception) {
            Constants1.rating_index_07_2022
        }
    }

    /**
     * Get the rating dialog index array from Firebase Remote Config.
     */
    fun getratingDialogRc(activity: Activity): Array<Int> {
        try {
            Firebase.initialize(activity.applicationContext)
            val remoteConfig = Firebase.remoteConfig
            val ratingIndexCfg = remoteConfig.getString("rating_array_index")
            // Every comma-separated piece must parse as an integer. An empty value, a trailing
            // comma or a space as in "1, 2" makes parseInt throw, and the method returns
            // RatingConstants.rating_index_array_9_2024.
            val ratingIndexList = Arrays.asList(*ratingIndexCfg.split(",").toTypedArray())
            if (ratingIndexList != null) {
                val ratingIndexes = Array(ratingIndexList.size) { Integer.parseInt(ratingIndexList[it]) }
                ratingIndexes.toString()
                return ratingIndexes
            }
        } catch (e: Exception) {
        }
        return RatingConstants.rating_index_array_9_2024
    }

}
