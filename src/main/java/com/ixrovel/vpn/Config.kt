/*
 * Extension helpers used by activities for the notification permission state, opening the store
 * listing, sharing the app link and composing a feedback email. The feedback body is built from
 * getAppVersionName and getDeviceName. Each intent launch is wrapped in runCatching, so a missing
 * handler app fails silently instead of crashing.
 */
package com.ixrovel.vpn

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import java.util.Locale

const val FEEDBACK_EMAIL = "feedback@mail.example"

/**
 * This is true only on API 33 or newer with the permission granted. Below 33 both this and
 * checkNotification return false.
 */
fun Context.hasNotification() =
    is33() && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

fun Context.checkNotification() =
    is33() && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED

/**
 * The annotation tells lint that a true result guarantees API 33, so callers can use newer APIs
 * without a warning.
 */
@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.TIRAMISU)
fun is33() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

fun ComponentActivity.rateUs() {
    // runCatching absorbs ActivityNotFoundException when no app can open the store URL.
    runCatching {
        val i = Intent()
        i.action = Intent.ACTION_VIEW
        i.data = Uri.parse("http://play.google.com/store/apps/details?id=com.example.vpnapp")
        startActivity(i)
    }
}

fun ComponentActivity.sendFeedbackEmail() {
    runCatching {

        // Three leading newlines leave blank space for the user to type above the version and
        // device lines.
        val appVersion = "\n\n\n${getString(R.string.app_version)}\n${getAppVersionName(this)}" +
                "\n${getString(R.string.device)} - ${getDeviceName()}"
        Intent(Intent.ACTION_SENDTO).apply {
            // A bare mailto URI limits handlers to email apps, and the recipient comes from
            // EXTRA_EMAIL.
            data = Uri.Builder().scheme("mailto").build()
            putExtra(Intent.EXTRA_EMAIL, arrayOf(FEEDBACK_EMAIL))
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.vpn_app_feedback))
            putExtra(Intent.EXTRA_TEXT, appVersion)
            startActivity(Intent.createChooser(this, getString(R.string.send_mail)))
        }
    }
}


fun ComponentActivity.shareApp() {
    runCatching {
        ShareCompat.IntentBuilder.from(this).setType("text/plain").setChooserTitle(getString(R.string.share_app))
            .setText("http://play.google.com/store/apps/details?id=com.example.vpnapp").startChooser()
    }
}

fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // Example: manufacturer "Acme" with model "acme One" gives "Acme One", while model "X1" gives
    // "Acme X1".
    return if (model.lowercase(Locale.getDefault()).contains(manufacturer.lowercase(Locale.getDefault()))) {
        model.capitalize()
    } else {
        manufacturer.capitalize() + " " + model
    }
}

/**
 * Returns "" when the package is not found; versionName itself may still be null.
 */
fun getAppVersionName(context: Context): String? {
    return try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    }
}

/**
 * Uppercases only the first character and leaves the rest as they are; an empty string is returned
 * unchanged.
 */
private fun String.capitalize(): String {
    return replaceFirstChar { if (it.isUpperCase()) it else it.uppercaseChar() }
}
