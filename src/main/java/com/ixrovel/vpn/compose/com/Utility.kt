/*
 * Helpers shared across the app's Compose screens: looping Lottie animations, elapsed-time and
 * clock formatting, navigation drawer item lists, gradient brushes, connectivity checks, flag
 * drawable lookup and a fixed server list. The functions are mostly independent. formatTime and
 * timeHMS build their text from convertTime and convertTimeHMS, formatTimestampToTimeOfDay falls
 * back to formatTime, and rememberNetworkConnected takes its first value from isNetworkConnected.
 * The @Composable functions must be called from inside a composition because they read resources,
 * the local context or remembered state.
 */
package com.ixrovel.vpn.compose.com

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.firebase.auth.FirebaseAuth
import com.ixrovel.vpn.R.drawable
import com.ixrovel.vpn.R.string
import com.ixrovel.vpn.view.VpnBaseComponentActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Shows a Lottie animation that loops forever at a fixed height and width; the composition loads
 * asynchronously, so nothing is drawn until it is ready.
 */
@Composable
fun LottieSet(rawRes: Int, height: Dp, width: Dp, scale: ContentScale = ContentScale.Fit) {
    val composition by rememberLottieComposition(
       LottieCompositionSpec.RawRes(rawRes))
    LottieAnimation(
        composition = composition,
        modifier = Modifier
            .height(height)
            .width(width),
        iterations = LottieConstants.IterateForever,
        contentScale = scale
    )
}

/**
 * Same looping animation, but it stretches to the full available width and uses LottieAnimation's
 * default content scale.
 */
@Composable
fun LottieSetCustom(rawRes: Int, height: Dp) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(rawRes))
    LottieAnimation(
        composition = composition,
        modifier = Modifier
            .height(height)
            .fillMaxWidth(),
        iterations = LottieConstants.IterateForever,
    )
}

/**
 * Left-pads values below 10 with one zero, e.g. 7 becomes "07" and 12 stays "12".
 */
fun convertTime(timeUnit: Long): String {
    return if (timeUnit.toInt() < 10) {
        "0$timeUnit"
    } else {
        "" + timeUnit
    }
}

/**
 * Both branches give the plain decimal text, so nothing is padded: 7 becomes "7".
 */
fun convertTimeHMS(timeUnit: Long): String {
    return if (timeUnit.toInt() < 10) {
        "$timeUnit"
    } else {
        "" + timeUnit
    }
}


/**
 * Splits a duration into hours, minutes within the hour and seconds within the minute, e.g.
 * 3,725,000 ms gives 1, 62 - 60 = 2 and 3725 - 3720 = 5, so "01:02:05". Hours do not wrap, so 100
 * hours prints as "100:00:00".
 */
fun formatTime(milliseconds: Long): String {

    val hour: Long = TimeUnit.MILLISECONDS.toHours(milliseconds)

    val minute: Long = TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS
        .toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds))
    val second: Long = TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES
        .toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
    val time = "${convertTime(hour)}:${convertTime(minute)}:${convertTime(second)}"

    return time
}

/**
 * Formats an epoch timestamp as a 12-hour clock time with an AM/PM marker, using the default
 * locale and time zone; if formatting throws, the value is treated as a duration instead.
 */
fun formatTimestampToTimeOfDay(milliseconds: Long): String {
    return try {
        val dateFormat = SimpleDateFormat("hh:mm:ss a", Locale.getDefault())
        dateFormat.format(Date(milliseconds))
    } catch (e: Throwable) {
        formatTime(milliseconds)
    }
}



/**
 * Builds the four fixed drawer entries in order: rate, feedback, share and language. The share
 * entry uses the same string for both text arguments.
 */
@Composable
fun getDrawerItemList(): List<MenuItem> {

    val list = listOf(
        MenuItem(
            "RATE",
            stringResource(string.rate_us),
            stringResource(string.cd_go_to_rate_screen),
            drawable.group_54
        ),
        MenuItem(
            "REPORT",
            stringResource(string.feed_back),
            stringResource(string.cd_go_to_feedback_screen),
            drawable.path_29
        ),
        MenuItem(
            "SHARE",
            stringResource(string.share_app),
            stringResource(string.share_app),
            drawable.send__3_
        ),
        MenuItem(
            "Language",
            stringResource(string.language),
            stringResource(string.cd_change_language),
            drawable.language_logo
        )
    )
    return list
}

/**
 * The context must be a VpnBaseComponentActivity or the cast throws. When logout is shown, the
 * list adds logout and a profile entry labelled with the Firebase user's email; with no signed-in
 * user the template gives the text "null".
 */
@Composable
fun getDrawerItemList2(activity: Context): List<MenuItem> {
    val isShowLogoutBtn =
        (activity as VpnBaseComponentActivity).isShowLogoutBtn()
    return if (isShowLogoutBtn) {
        listOf(
            MenuItem(
                "privacy_policy",
                stringResource(string.privacy_policy_text),
                stringResource(string.cd_go_to_privacy_policy),
                drawable.icons_q2__2_
            ),
            MenuItem(
                "log_out",
                stringResource(string.log_out),
                stringResource(string.cd_go_to_sign_in),
                drawable.ic_logout
            ),

            MenuItem(
                "Profile",
                "${FirebaseAuth.getInstance().currentUser?.email}",
                stringResource(string.cd_user_profile),
                drawable.account_profile
            )
        )
    } else {
        listOf(
            MenuItem(
                "privacy_policy",
                stringResource(string.privacy_policy_text),
                stringResource(string.cd_go_to_privacy_policy),
                drawable.icons_q2__2_
            )
        )
    }
}

 /**
  * Dark diagonal gradient from the top-left corner; Offset.Infinite makes the end point the far
  * corner of the drawn area, and Mirror reflects the colours beyond it.
  */
 fun getGradientBrush(): Brush {

    return Brush.linearGradient(
        colorStops = arrayOf(
            0.5f to Color(0xFF010F2D),
            50f to Color(0xFF200857)
        ),
        start = Offset.Zero,
        end = Offset.Infinite,
        tileMode = TileMode.Mirror
    )
}

/**
 * Same layout as getGradientBrush, with a different pair of dark colours.
 */
fun makeBackgroundPremium(): Brush {
    return Brush.linearGradient(
        colorStops = arrayOf(
            0.01f to Color(1, 15, 45,255),
            50f to Color(12, 22, 54, 255)
        ),
        start = Offset.Zero,
        end = Offset.Infinite,
        tileMode = TileMode.Mirror
    )
}

 /**
  * Yellow-to-orange diagonal gradient, built the same way as the background brushes.
  */
 fun getGradientButton(): Brush {
    return Brush.linearGradient(
        colorStops = arrayOf(
            0.1f to Color(252, 213, 7, 255),
            10f to Color(241, 139, 19, 255)
        ),
        start = Offset.Zero,
        end = Offset.Infinite,
        tileMode = TileMode.Mirror
    )
}

/**
 * Returns false when there is no active network or its capabilities can't be read. Otherwise it
 * reports only whether the network claims internet capability, not whether internet access was
 * validated.
 */
fun Context.isNetworkConnected(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/**
 * Counts as fast only when the estimated downstream bandwidth is strictly above 1500 kbps, so
 * exactly 1500 gives false. Any exception also gives false.
 */
fun Context.isFastNetwork(): Boolean {
    return try {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val net = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(net) ?: return false


        caps.linkDownstreamBandwidthKbps > 1500
    } catch (_: Exception) {
        false
    }
}

/**
 * State that recomposes callers when the default network changes. It starts from a one-off
 * synchronous check, so the first frame already has a value.
 */
@Composable
fun rememberNetworkConnected(): Boolean {
    val context = LocalContext.current
    val connected = remember { mutableStateOf(context.isNetworkConnected()) }

    // Keyed on the context, so a new context unregisters the old callback and registers a fresh
    // one.
    DisposableEffect(context) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val callback = object : ConnectivityManager.NetworkCallback() {
            // Any newly available default network marks the device as connected, without checking
            // capabilities.
            override fun onAvailable(network: Network) {
                connected.value = true
            }

            override fun onLost(network: Network) {
                connected.value = false
            }
        }

        cm.registerDefaultNetworkCallback(callback)

        // Unregistering on dispose stops the callback from writing to state that has left the
        // composition.
        onDispose {
            cm.unregisterNetworkCallback(callback)
        }
    }

    return connected.value
}


/**
 * Same split as formatTime, but unpadded and with unit suffixes: 3,725,000 ms gives "1h:2m:5s".
 */
fun timeHMS(milliseconds:Long):String{

    val hour: Long = TimeUnit.MILLISECONDS.toHours(milliseconds)

    val minute: Long = TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS
        .toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds))
    val second: Long = TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES
        .toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
    val time = "${convertTimeHMS(hour)}h:${convertTimeHMS(minute)}m:${convertTimeHMS(second)}s"

    return time

}

/**
 * Seconds within the current minute, 0 to 59 for non-negative input, e.g. 125,000 ms gives 5.
 */
fun toFormatInSec(milliseconds:Long):Int{


    val second: Long = TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES
        .toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
    val time = second.toInt()
    return time

}

/**
 * Minutes within the current hour, e.g. 3,725,000 ms gives 2.
 */
fun toMinutes(milliseconds:Long):Long{

    return TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS
        .toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds))

}


 /**
  * Normalises the name into a resource key: lowercase, trimmed, spaces turned into underscores and
  * "hongkong" split, so "United States " becomes "united_states". getIdentifier returns 0 when no
  * resource matches.
  */
 fun getLocalFlag(context: Context, countryName: String): Int {
    return try {
        val normalized = countryName.lowercase().trim()
            .replace(" ", "_")
            .replace("hongkong", "hong_kong")
            .replace("Hong Kong", "hong_kong")

        // Prefer a "flag_"-prefixed drawable, then the bare name, then the generic fallback.
        val flagRes = context.resources.getIdentifier(
            "flag_$normalized",
            "drawable",
            context.packageName
        )

        if (flagRes != 0) return flagRes

        val fallback = context.resources.getIdentifier(
            normalized,
            "drawable",
            context.packageName
        )

        if (fallback != 0) fallback else drawable.fallback_flag

    } catch (e: Exception) {
        drawable.fallback_flag
    }
}

 /**
  * Two positional values with defaults "60" and "150", e.g. "90," gives ["90", "150"] and "" keeps
  * both defaults. Emptiness is checked before trimming, so " " replaces a default with "". A third
  * comma-separated part throws IndexOutOfBoundsException.
  */
 fun getTimeArray(time: String): MutableList<String> {
    val list = mutableListOf("60", "150")
    // Non-empty comma-separated values replace the defaults at the same position.
    val listSub = time.split(",")
    for (index in listSub.indices) {
        if (listSub[index].isNotEmpty())
            list[index] = listSub[index].trim()
    }
    return list
}

/**
 * Fixed three-server list in the order USA, Thailand, Japan; the last argument runs 0, 1, 2 in
 * that order.
 */
fun getserverList() = listOf(
    ServerItem("USA", "7", "USA", "", "zenlalin-usa.ovpn", false, "", false, "", 1, "",  false, "Fast", 0),
    ServerItem("Thailand", "4", "Thailand", "", "zenlalin-thailand.ovpn", false, "", false, "", 0, "", false, "Fast",1),
    ServerItem("Japan", "2", "Japan", "", "zenlalin-japan.ovpn", false, "", false, "", 0, "", false,"",2)

    )


/**
 * Flag drawables in the order Thailand, USA, Japan.
 */
fun imageList() = listOf(
    drawable.flag_thailand,
    drawable.flag_usa,
    drawable.flag_japan,
)
