/*
 * Wraps one SharedPreferences file for plain values, doubles, and string sets, and keeps a revenue
 * map for this process only. It derives the premium gate from two stored facts: a premium flag
 * keyed by the package name, and a non-empty "item_purchased" set. Every gate function returns
 * isPremiumUser, which also records its answer in premiumState and premiumChecked on each call.
 * Calls without a Context read through AppInitializer.context, so initialize must run first; the
 * rest use the given context with the same file name, so both paths see the same data.
 */
package eligibility

import android.content.Context
import android.content.SharedPreferences
import com.ixrovel.vpn.compose.com.SharedPreference
import startup.AppInitializer

/**
 * The app's preference reads and writes that need no context of their own (one file, the one
 * SharedPreference uses), the purchased-items sets, and the gates that follow from them: a user
 * who owns any purchase, or whose purchase was verified, is premium, and a premium user is ad-free
 * and sees no offer.
 */
object AdEligibility {
    /**
     * This is a getter, so the file is looked up on each call. Reading it before
     * AppInitializer.initialize throws UninitializedPropertyAccessException from the lateinit
     * context.
     */
    private val prefs: SharedPreferences
        get() = AppInitializer.context.getSharedPreferences(SharedPreference.APP_PREFS_NAME, Context.MODE_PRIVATE)

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(SharedPreference.APP_PREFS_NAME, Context.MODE_PRIVATE)

    // Plain values
    @JvmOverloads fun getString(key: String, default: String = ""): String = prefs.getString(key, default) ?: default
    fun readString(key: String): String = getString(key)
    /**
     * apply updates memory at once and writes to disk later. A null value removes the key, so
     * getString then returns the default.
     */
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
    fun setValue(key: String, value: String?) = putString(key, value)
    fun saveValue(key: String, value: String?) = putString(key, value)

    @JvmOverloads fun getInt(key: String, default: Int = 0): Int = prefs.getInt(key, default)
    fun getIntPref(key: String, default: Int = 0): Int = getInt(key, default)
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    fun putInt(context: Context, key: String, value: Int) = prefs(context).edit().putInt(key, value).apply()
    fun setIntPref(key: String, value: Int) = putInt(key, value)

    @JvmOverloads fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    fun saveBoolean(key: String, value: Boolean) = putBoolean(key, value)

    @JvmOverloads fun getLong(key: String, default: Long = 0L): Long = prefs.getLong(key, default)
    fun readLong(key: String, default: Long = 0L): Long = getLong(key, default)
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    fun saveLong(key: String, value: Long) = putLong(key, value)
    fun writeLong(key: String, value: Long) = putLong(key, value)
    fun saveLtoOfferValidity(key: String, value: Long) = putLong(key, value)

    /**
     * Doubles are stored as their raw long bits, so no precision is lost. The default 0.0 has raw
     * bits 0, so a missing key reads back as 0.0.
     */
    fun getDoubleValue(context: Context, key: String): Double =
        java.lang.Double.longBitsToDouble(prefs(context).getLong(key, 0.0.toRawBits()))
    fun putDoubleValue(context: Context, key: String, value: Double) =
        prefs(context).edit().putLong(key, value.toRawBits()).apply()

    /** Values kept for this process only (the running revenue total). */
    private val revenueMap = HashMap<String, Any>()
    /**
     * Returns the map itself, not a copy, so every caller's changes are shared.
     */
    fun getRevenueMap(): HashMap<String, Any> = revenueMap

    // String sets, e.g. "item_purchased": the product ids the user owns
    fun getStringSet(context: Context, key: String): HashSet<String> =
        HashSet(prefs(context).getStringSet(key, emptySet()) ?: emptySet())
    fun getPurchasedSet(context: Context, key: String) = getStringSet(context, key)
    fun getPurchasedItems(context: Context, key: String) = getStringSet(context, key)
    fun purchasedItems(context: Context, key: String) = getStringSet(context, key)

    /**
     * Builds a new set (the stored ids plus value) before putStringSet, so the editor gets a fresh
     * instance. Adding a value already present leaves the content unchanged, e.g. {a} plus a stays
     * {a}.
     */
    fun addToStringSet(context: Context, key: String, value: String) =
        prefs(context).edit().putStringSet(key, getStringSet(context, key) + value).apply()
    fun addStringToSet(context: Context, key: String, value: String) = addToStringSet(context, key, value)
    fun logEvent(context: Context, key: String, value: String) = addToStringSet(context, key, value)

    // Premium state
    private var premiumState: Boolean? = null
    private var premiumChecked = false
    private var premiumInfo: String? = null
    fun setPremiumState(state: Boolean?) { premiumState = state }
    fun setPremiumChecked(checked: Boolean) { premiumChecked = checked }
    fun setPremiumInfo(info: String?) { premiumInfo = info }

    /**
     * True once the "item_purchased" set holds any product id at all.
     */
    fun hasPurchase(context: Context): Boolean = getStringSet(context, "item_purchased").isNotEmpty()
    /**
     * The key carries the package name: for package a.b it is a.b-premium_user_prefs_key. When the
     * key is absent, the result is false.
     */
    fun hasPremium(context: Context): Boolean =
        prefs(context).getBoolean("${context.packageName}-premium_user_prefs_key", false)

    /**
     * Either source makes the user premium. The result overwrites any value set through
     * setPremiumState, and premiumChecked becomes true even when the answer is false.
     */
    fun isPremiumUser(context: Context): Boolean {
        val premium = hasPremium(context) || hasPurchase(context)
        premiumState = premium
        premiumChecked = true
        return premium
    }
    fun isPremium(context: Context) = isPremiumUser(context)
    fun isSubscribed(context: Context) = isPremiumUser(context)
    fun isSubscribedUser(context: Context) = isPremiumUser(context)
    fun hasActiveSubscription(context: Context) = isPremiumUser(context)
    fun isEligible(context: Context) = isPremiumUser(context)

    // Ads and offers are off for premium users
    fun isAdFree(context: Context) = isPremiumUser(context)
    fun isBlocked(context: Context) = isPremiumUser(context)
    fun isSuppressed(context: Context) = isPremiumUser(context)
    fun areAdsDisabled(context: Context) = isPremiumUser(context)
    fun isAdsDisabled(context: Context) = isPremiumUser(context)
    fun isRestricted(context: Context) = isPremiumUser(context)
    fun isBlockedByPlanOrRemindLater(context: Context) = isPremiumUser(context)
    fun isOfferRestricted(context: Context) = isPremiumUser(context)
    fun isLtoRestricted(context: Context) = isPremiumUser(context)

    // Ad consent, set before the ads initialise and load
    fun setConsent(consent: Boolean) = putBoolean("ADS_CONSENT", consent)
    /**
     * Each writes a flag under its fixed key through the context-free prefs; initAds and loadAds
     * always write true.
     */
    fun setPersonalized(personalized: Boolean) = putBoolean("ADS_PERSONALIZED", personalized)
    fun initAds() = putBoolean("ADS_INITIALIZED", true)
    fun loadAds() = putBoolean("ADS_LOAD_REQUESTED", true)

    // Keys
    fun firstTimeUserKey() = "IS_FIRST_TIME_USER"
    /**
     * Aliases return the same string, so values saved under either name are one preference.
     */
    fun getKey() = firstTimeUserKey()
    fun ltoKey() = "LTO_OFFER_VALIDITY"
    fun ltoPreferenceKey() = ltoKey()
    fun ltoValidityKey() = ltoKey()
    fun getLtoKey() = ltoKey()
    fun ltoEndTimeKey() = "LTO_END_TIME"
    fun superDurationEndTimeKey() = "LTO_SUPER_DURATION_END_TIME"
    fun getOfferExpiredKey() = "LTO_OFFER_EXPIRED"
    fun getOfferFlagKey() = "LTO_OFFER_FROM_NOTIFICATION"
    fun getLtoFirstLaunchKey() = "LTO_FIRST_LAUNCH"
    /**
     * Returns the key "LTO_SHOWN", not the stored flag. Pass it to setLtoShown to write the flag,
     * and to getBoolean to read it.
     */
    fun isLtoShown() = "LTO_SHOWN"
    fun setLtoShown(key: String, value: Boolean) = putBoolean(key, value)

    // Retention event names
    fun firstLaunchEvent() = "first_launch"
    fun day1Event() = "day_1"
    fun day3Event() = "day_3"
    fun day7Event() = "day_7"
    fun day14Event() = "day_14"
    fun day21Event() = "day_21"
    fun day30Event() = "day_30"
    fun day60Event() = "day_60"
    fun day90Event() = "day_90"
}
