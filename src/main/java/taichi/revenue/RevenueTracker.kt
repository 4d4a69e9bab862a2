/*
 * Accumulates paid ad revenue reported in micros and turns it into analytics events, driven by a
 * JSON remote config. Each report goes onto one worker thread. That thread refreshes the config,
 * updates a JSON state object kept in shared preferences, queues any milestone events inside that
 * state, saves it, and only then flushes the queue to Firebase Analytics and the imported Facebook
 * helpers. Two accumulators share the state: a per-UTC-day total checked against five ascending
 * tier thresholds, each firing at most once a day, and a running total that fires and resets
 * whenever it reaches one threshold. Only positive USD amounts count.
 */
package taichi.revenue

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfigProvider
import com.zenlalin.core_pulgin.payment.isFacebookTrackingEnabled as isFacebookLoggingEnabled
import com.zenlalin.core_pulgin.payment.logEvent2 as logFacebookEvent
import com.zenlalin.core_pulgin.payment.logValueEvent as logFacebookEventWithValue
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors

/**
 * Process-wide singleton; the private constructor means instances come only from getInstance,
 * which passes the application context.
 */
class RevenueTracker private constructor(context: Context) {
    /**
     * The defaults describe the disabled state, which is also the fallback when no cached config
     * can be parsed.
     */
    private data class Config(
        val enabled: Boolean = false,
        val geo: String = "DEFAULT",
        val version: Long = 1L,
        val tcpaEnabled: Boolean = false,
        val troasEnabled: Boolean = false,
        val tiers: List<Long> = emptyList(),
        val threshold: Long = 0L,
        val troasEventName: String = "Total_Ads_Revenue_001"
    ) {
        override fun toString() =
            "Config(enabled=$enabled, geo=$geo, version=$version, tcpa=$tcpaEnabled, troas=$troasEnabled, tiers=$tiers, threshold=$threshold, troasEventName=$troasEventName)"
    }

    companion object {
        @Volatile
        private var instance: RevenueTracker? = null
        /**
         * Index i ties together the config key top<label>, the i-th threshold in Config.tiers and
         * bit i of the daily flags mask.
         */
        private val tierMicros = listOf(50, 40, 30, 20, 10)
        /**
         * A name must start with a letter and have at most 37 letters, digits or underscores in
         * all.
         */
        private val eventNamePattern = Regex("^[A-Za-z][A-Za-z0-9_]{0,36}$")
        private val reservedPrefixes = listOf("firebase_", "google_", "ga_")

        /**
         * Double-checked locking: the volatile read avoids the lock once built, and the second
         * check inside the lock stops two threads from each creating an instance.
         */
        fun getInstance(context: Context): RevenueTracker =
            instance ?: synchronized(this) {
                instance ?: RevenueTracker(context.applicationContext).also { instance = it }
            }

        /**
         * Null context or currency drops the report, and any exception is logged rather than
         * thrown to the caller.
         */
        fun trackPaidRevenue(context: Context?, micros: Long, currencyCode: String?, precisionType: String?, adUnitId: String?) {
            if (context == null || currencyCode == null) return
            runCatching { getInstance(context).trackRevenue(micros, currencyCode) }
                .onFailure { Log.e(LOG, "trackPaidRevenue failed", it) }
        }

        private fun tierLabel(tier: Int) = "Top$tier"

        private const val LOG = "TAICHI"
        private const val PREFS = "taichi_v1"
        private const val KEY_STATE = "state_v1"
        private const val KEY_LAST_CONFIG = "last_config"
        private const val CONFIG_KEY = "taichi_revenue_config"
        private const val EVENT_PREFIX = "AdLTV_OneDay_"
        private const val DAY_MILLIS = 86_400_000L
        private const val DEFAULT_CONFIG = """{"enabled":false,"geo":"DEFAULT","version":1,"tcpa":{"enabled":false},"troas":{"enabled":false,"event_name":"Total_Ads_Revenue_001"}}"""
    }

    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val analytics = FirebaseAnalytics.getInstance(context)
    private val appContext = context.applicationContext
    /**
     * Every read-modify-write of config and saved state runs on this one thread, so reports are
     * applied in submission order and never interleave.
     */
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "taichi-revenue") }
    private var config = Config()
    /**
     * Tells refreshConfig whether a usable config exists yet, which decides between keeping the
     * current one and loading the cache after a failure.
     */
    private var configLoaded = false
    private var lastConfigJson: String? = null

    fun trackRevenue(micros: Long, currencyCode: String, t: Long = System.currentTimeMillis()) =
        runAsync { processPaidRevenue(micros, t, currencyCode) }

    private fun runAsync(block: () -> Unit) {
        executor.execute { runSafely(block) }
    }

    private fun runSafely(block: () -> Unit) {
        try { block() } catch (e: Exception) { Log.e(LOG, "Taichi processing failed", e) }
    }

    private fun processPaidRevenue(micros: Long, t: Long, currencyCode: String) {
        refreshConfig()
        if (!config.enabled) return
        // Config is refreshed first so a disabled config stops work before any state is read.
        if (micros <= 0L || t < 0L || !currencyCode.equals("USD", true)) return
        val state = loadState()
        if (config.tcpaEnabled) accumulateTcpa(state, micros, t)
        if (config.troasEnabled) accumulateTroas(state, micros)
        // Events are flushed only after the state holding them has been committed.
        if (saveState(state)) flushPendingEvents()
    }

    /**
     * If the remote lookup or parse fails, a config already in memory is kept; before the first
     * success the cached copy is used instead.
     */
    private fun refreshConfig() {
        val json = try {
            RemoteConfigProvider.getInstance().getString(CONFIG_KEY)
        } catch (e: Exception) {
            if (!configLoaded) loadCachedConfig()
            return
        }
        // Once loaded, an unchanged remote string is skipped, including one that failed to parse,
        // because lastConfigJson is set before parsing.
        if (configLoaded && json == lastConfigJson) return
        lastConfigJson = json
        // A blank remote value parses as the built-in default, which is disabled.
        val configJson = json.ifBlank { DEFAULT_CONFIG }
        val parsed = try {
            parseConfig(configJson)
        } catch (e: Exception) {
            if (!configLoaded) loadCachedConfig()
            return
        }
        config = parsed
        configLoaded = true
        if (!prefs.edit().putString(KEY_LAST_CONFIG, configJson).commit()) {
            Log.e(LOG, "Config cache write failed")
        }
    }

    private fun loadCachedConfig() {
        config = try {
            parseConfig(prefs.getString(KEY_LAST_CONFIG, DEFAULT_CONFIG)!!)
        } catch (e: Exception) {
            Config()
        }
        configLoaded = true
    }

    private fun parseConfig(json: String): Config {
        val o = JSONObject(json)
        val geo = o.optString("geo", "DEFAULT").ifBlank { "DEFAULT" }
        // getBoolean throws if "enabled" is missing, failing the whole parse; a disabled config
        // keeps only the geo.
        if (!o.getBoolean("enabled")) return Config(geo = geo)
        val v = o.positiveLong("version")
        val tcpa = o.optJSONObject("tcpa")
        val troas = o.optJSONObject("troas")
        val tcpaEnabled = tcpa?.getBoolean("enabled") == true
        val troasEnabled = troas?.getBoolean("enabled") == true
        // Thresholds are read in tierMicros order, keys top50 through top10, e.g.
        // {"top50":1000,"top40":2000,"top30":3000,"top20":4000,"top10":5000} gives [1000, 2000,
        // 3000, 4000, 5000].
        val tiers = if (tcpaEnabled) tierMicros.map { tcpa!!.positiveLong("top$it") } else emptyList()
        require(tiers.zipWithNext().all { (a, b) -> a <= b }) { "tcpa tiers must be ascending" }
        val threshold = if (troasEnabled) troas!!.positiveLong("threshold") else 0L
        val troasEventName = resolveEventName(troas)
        return Config(true, geo, v, tcpaEnabled, troasEnabled, tiers, threshold, troasEventName)
    }
    /**
     * Any missing, malformed or reserved-prefix name falls back to Total_Ads_Revenue_001; the
     * reserved-prefix check ignores case.
     */
    private fun resolveEventName(troasJson: JSONObject?): String {
        val candidate = troasJson?.optString("event_name", "")?.trim().orEmpty()
        if (candidate.isEmpty()) return "Total_Ads_Revenue_001"
        if (!eventNamePattern.matches(candidate)) return "Total_Ads_Revenue_001"
        if (reservedPrefixes.any { candidate.startsWith(it, ignoreCase = true) }) {
            return "Total_Ads_Revenue_001"
        }
        return candidate
    }

    /**
     * Accepts numbers or numeric strings. "5" and "5.0" give 5; "1.5" or a value beyond Long range
     * throws ArithmeticException, "0" fails the require, and a missing key throws JSONException.
     */
    private fun JSONObject.positiveLong(key: String): Long {
        val v = BigDecimal(get(key).toString().trim()).longValueExact()
        require(v > 0L) { "$key must be > 0" }
        return v
    }

    /**
     * State keys: day, tcpaRevenue, flags, snapshot, troasRevenue and the pending event array.
     */
    private fun loadState() = JSONObject(prefs.getString(KEY_STATE, "{}")!!)

    private fun accumulateTcpa(state: JSONObject, micros: Long, t: Long) {
        val day = t / DAY_MILLIS
        val currentDay = state.optLong("day", -1L)
        // Revenue stamped on a UTC day earlier than the stored one is ignored; a later day clears
        // the daily totals first.
        if (day < currentDay) return
        if (day > currentDay) resetDayState(state, day)
        // The snapshot freezes geo, version and thresholds at the day's first revenue, so config
        // changes later that day do not move the thresholds.
        if (!state.has("snapshot")) state.put("snapshot", JSONObject()
            .put("geo", config.geo).put("version", config.version).put("tiers", JSONArray(config.tiers)))
        val snapshot = state.getJSONObject("snapshot")
        val tiers = snapshot.getJSONArray("tiers")
        val total = addRevenueChecked(state.optLong("tcpaRevenue", 0L), micros)
        var flags = state.optInt("flags", 0)

        // With thresholds [1000, 2000, 3000, 4000, 5000] and a total of 2500, bits 0 and 1 are
        // newly set, queuing Top50 and Top40 events and leaving flags = 3; a later 3100 adds only
        // Top30.
        for (i in tierMicros.indices) {
            val threshold = tiers.getLong(i)
            val flag = 1 shl i
            if (total >= threshold && flags and flag == 0) {
                val tier = tierMicros[i]
                queueTcpaTierEvent(state, tier, total, threshold, day, snapshot)
                flags = flags or flag
            }
        }
        state.put("tcpaRevenue", total).put("flags", flags)
        formatDay(day)
        describeTierMask(flags)
        formatEndOfDay(day)
    }

    /**
     * With threshold 1,000,000, reports of 600,000 then 500,000 reach 1,100,000, queue an event
     * with value 1.1 and reset the total to 0; any excess beyond the threshold is not carried
     * over.
     */
    private fun accumulateTroas(state: JSONObject, micros: Long) {
        val total = addRevenueChecked(state.optLong("troasRevenue", 0L), micros)
        if (total >= config.threshold) {
            queueTroasEvent(state, total)
            resetTroasState(state)
        } else {
            state.put("troasRevenue", total)
        }
    }

    /**
     * Tier 30 produces the event name AdLTV_OneDay_Top30Percent.
     */
    private fun queueTcpaTierEvent(state: JSONObject, tier: Int, total: Long, threshold: Long, day: Long, snapshot: JSONObject) {
        queuePendingEvent(state, "tcpa", "${EVENT_PREFIX}${tierLabel(tier)}Percent", JSONObject()
            .put("geo", snapshot.getString("geo")).put("config_version", snapshot.getLong("version"))
            .put("user_tier", tier).put("daily_revenue_micros", total)
            .put("threshold_micros", threshold).put("utc_day", day))
    }

    private fun resetDayState(state: JSONObject, day: Long) {
        state.put("day", day).put("tcpaRevenue", 0L).put("flags", 0).remove("snapshot")
    }

    private fun queueTroasEvent(state: JSONObject, total: Long) = queuePendingEvent(
        state, "troas", config.troasEventName, JSONObject()
            .put("value", total / 1_000_000.0).put("currency", "USD").put("revenue_micros", total)
            .put("threshold_micros", config.threshold).put("geo", config.geo).put("config_version", config.version)
    )
    private fun resetTroasState(state: JSONObject) = state.put("troasRevenue", 0L)

    /**
     * The pending array is created on first use, and each event gets its own random
     * taichi_event_id.
     */
    private fun queuePendingEvent(state: JSONObject, engine: String, name: String, params: JSONObject) {
        val pending = state.optJSONArray("pending") ?: JSONArray().also { state.put("pending", it) }
        params.put("taichi_event_id", UUID.randomUUID().toString())
        pending.put(JSONObject().put("engine", engine).put("name", name).put("params", params))
    }

    /**
     * Reloads the state just saved; each delivered event is removed and the state saved again
     * before the next, so a partial flush leaves the rest queued.
     */
    private fun flushPendingEvents() {
        if (!config.enabled) return
        val state = loadState()
        val pending = state.optJSONArray("pending") ?: return
        var i = 0
        while (i < pending.length()) {
            val event = pending.getJSONObject(i)
            val engine = event.getString("engine")
            // Events whose engine is now disabled stay queued and are skipped without being sent.
            if ((engine == "tcpa" && !config.tcpaEnabled) || (engine == "troas" && !config.troasEnabled)) {
                i += 1
                continue
            }
            val params = event.getJSONObject("params")
            val b = Bundle()
            val it = params.keys()
            while (it.hasNext()) {
                val k = it.next()
                // After the JSON round trip, small whole numbers come back as Int and are widened
                // to Long; fractional values such as value become doubles.
                when (val v = params.get(k)) {
                    is String -> b.putString(k, v)
                    is Long -> b.putLong(k, v)
                    is Int -> b.putLong(k, v.toLong())
                    is Number -> b.putDouble(k, v.toDouble())
                    else -> error("Unsupported event parameter: $k")
                }
            }
            analytics.logEvent(event.getString("name"), b)
            val fbEventName = event.getString("name")
            forwardToFacebook(fbEventName, b)
            pending.remove(i)
            if (!saveState(state)) return // keep event queued if commit failed
        }
    }

    /**
     * A copy of the bundle goes out under the name plus _fb; events carrying value are sent with
     * that amount and fb_currency, and failures are silently dropped.
     */
    private fun forwardToFacebook(eventName: String, taichiParams: Bundle) {
        runCatching {
            val fbEventName = "${eventName}_fb"
            if (!isFacebookLoggingEnabled(appContext)) return@runCatching
            val fbParams = Bundle(taichiParams)
            if (taichiParams.containsKey("value")) {
                fbParams.putString("fb_currency", taichiParams.getString("currency", "USD"))
                logFacebookEventWithValue(appContext, fbEventName, (taichiParams.get("value") as? Number)?.toDouble() ?: 0.0, fbParams)
            } else {
                logFacebookEvent(appContext, fbEventName, fbParams)
            }
        }
    }

    /**
     * commit writes synchronously and returns whether the write succeeded, which callers use to
     * decide whether to flush.
     */
    private fun saveState(state: JSONObject): Boolean {
        return prefs.edit().putString(KEY_STATE, state.toString()).commit().also {
            if (!it) Log.e(LOG, "State commit failed; reconcile revenue")
        }
    }

    /**
     * Negative input or a sum past Long.MAX_VALUE throws IllegalArgumentException, which runSafely
     * logs, dropping that report.
     */
    private fun addRevenueChecked(current: Long, delta: Long): Long {
        require(current >= 0L && delta >= 0L && current <= Long.MAX_VALUE - delta)
        return current + delta
    }

    /**
     * Day numbers count whole UTC days since the epoch, so day * DAY_MILLIS is that day's UTC
     * midnight.
     */
    private fun formatDay(day: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(Date(day * DAY_MILLIS))

    private fun formatEndOfDay(day: Long) = SimpleDateFormat("dd MMM yyyy hh:mm a z", Locale.US)
        .format(Date((day + 1) * DAY_MILLIS))

    private fun describeTierMask(mask: Int) = safeLabelsFromBits(mask)

    /**
     * A mask of 3 gives "[Top50, Top40]"; a mask of 0 gives "[]".
     */
    private fun safeLabelsFromBits(bits: Int): String {
        return tierMicros
            .filterIndexed { index, _ -> bits and (1 shl index) != 0 }
            .joinToString(prefix = "[", postfix = "]") { tierLabel(it) }
    }

}
