/*
 * Connects to and disconnects from OpenVPN servers for a screen, handling the VPN-consent and
 * battery-optimization prompts along the way. prepareVpn is the entry point: it may schedule a
 * battery prompt, posts a connect record, records a traffic baseline, resets the ad counter, and
 * then either shows the system VPN consent dialog or calls startVpn. startVpn loads the server's
 * .ovpn text from its URL or from a bundled asset on an IO coroutine and hands it to OpenVpnApi.
 * The shared context field must be set, and be a ComponentActivity, before startVpn or the toast
 * helpers run; prepareVpn and checkPermission set it.
 */
package com.ixrovel.vpn.compose.com

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.TrafficStats
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.os.PowerManager
import android.os.RemoteException
import android.provider.Settings
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.zenlalin.monetization.FullScreenAdsManager
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import de.blinkt.openvpn.OpenVpnApi
import de.blinkt.openvpn.core.OpenVPNThread
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import toast.showToast

class VpnServerConnector {
    companion object {
        /**
         * Request codes passed to startActivityForResult, so the activity's result handling can
         * tell the VPN consent dialog (1) from the battery-optimization screen (101).
         */
        const val VPN_PERMISSION_REQUEST_CODE = 1
        const val BATTERY_OPT_REQ_CODE = 101
    }

    /**
     * Set by checkPermission and prepareVpn. It is read by the toast helper, the network check and
     * startVpn, which casts it to ComponentActivity.
     */
    var context: Context? = null

    // ---------------------------------------------------------------------------
    // Utility / helpers
    // ---------------------------------------------------------------------------

    private fun showToast(message: String) {
        context?.showToast(message)
    }

    private fun getInternetStatus(): Boolean {
        // A null context counts as offline, so startVpn falls back to the bundled asset.
        return context?.let { it.isNetworkConnected() } ?: false
    }

    private fun readVpnConfigFromAsset(server: ServerItem, activity: ComponentActivity): InputStream {
        // Lowercased so the asset name matches case-insensitively, e.g. city "Tokyo" opens
        // zenlalin-tokyo.ovpn.
        val cityName = server.city.lowercase()
        // These two cities reuse the japan asset. Every other city needs a matching
        // zenlalin-<city>.ovpn asset.
        val adjustedCityName = when (cityName) {
            "turkey", "thailand" -> "japan"
            else -> cityName
        }
        return activity.assets.open("zenlalin-$adjustedCityName.ovpn")
    }

    private fun startVpn(server: ServerItem) {
        // Runs on the IO dispatcher because opening a URL stream and reading assets are blocking
        // calls.
        CoroutineScope(Dispatchers.IO).launch {
            val activity = context as ComponentActivity
            try {
                val conf: BufferedReader

                // Load config file (URL → Asset fallback)
                val inputStream: InputStream = try {
                    // A server with an empty URL, or no connectivity, goes straight to the asset.
                    // A failed URL open lands in the catch below and also falls back to the asset.
                    if (getInternetStatus() && server.serverUrl.isNotEmpty()) {
                        URL(server.serverUrl).openStream()
                    } else {
                        readVpnConfigFromAsset(server, activity)
                    }
                } catch (e: Exception) {
                    // If the asset is missing too, its IOException propagates to the outer catch
                    // and produces the error toast.
                    readVpnConfigFromAsset(server, activity)
                }

                conf = BufferedReader(InputStreamReader(inputStream))

                var config = ""
                var line: String?

                // Read the config file line by line
                try {
                    // The assignment inside also stores each line while the loop tests for end of
                    // stream.
                    while (conf.readLine().also { line = it } != null) {
                        // trimIndent strips the template's indentation and its outer blank lines,
                        // so each ordinary config line is appended followed by a single newline.
                        config += """
                $line

                """.trimIndent()
                    }
                } finally {
                    // Closing in finally releases the stream even if a read fails midway.
                    conf.close()
                }

                // Start VPN
                OpenVpnApi.startVpn(activity, config, server.countryName, "", "")

            } catch (e: IOException) {
                e.printStackTrace()
                // Toasts must be shown on the main thread. runCatching keeps a failure to show the
                // toast, such as a context that is not an activity, from crashing the coroutine.
                withContext(Dispatchers.Main) {
                    runCatching {
                        Toast.makeText(
                            context,
                            ContextCompat.getString(context as ComponentActivity, R.string.something_went_wrong_msg),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    runCatching {
                        Toast.makeText(
                            context,
                            ContextCompat.getString(context as ComponentActivity, R.string.something_went_wrong_msg),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------------------
    // Permission public API
    // ---------------------------------------------------------------------------


    fun checkBatteryOptimizePermission(activity: Activity): Boolean {
        return try {
            // The check applies only on Android 12 and later. Older versions report true, so no
            // prompt is ever requested there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
                val packageName = activity.packageName
                powerManager.isIgnoringBatteryOptimizations(packageName)
            } else {
                true
            }
        } catch (e: Exception) {
            // Any failure reads as not exempt.
            false
        }
    }

    /**
     * Returns true only when VPN consent is already granted. Otherwise it launches the consent
     * dialog, or does nothing if the context is not a ComponentActivity, and returns false.
     */
    fun checkPermission(context: Context): Boolean {
        try {
            this.context = context

            // VpnService.prepare returns null when this app already holds VPN consent, and
            // otherwise returns the intent for the consent dialog.
            val intent = VpnService.prepare(context)
            val activity = context as? ComponentActivity
            if (intent != null) {
                // Start a dialog asking the user for permission to create the VPN connection
                activity?.startActivityForResult(intent, VPN_PERMISSION_REQUEST_CODE)
                return false
            } else {
                return true
            }

        } catch (e: Throwable) {
            return false
        }
    }

    // ---------------------------------------------------------------------------
    // VPN connect / disconnect
    // ---------------------------------------------------------------------------

    fun prepareVpn(
        context: Context,
        server: ServerItem,
        interstitialAdsManager: FullScreenAdsManager,
        bodySetViewModel: BodySetViewModel,
        isShow: Boolean
    ) {
        if (bodySetViewModel.serverInPref.countryName != server.countryName) {

        }
        if (bodySetViewModel.server.countryName != bodySetViewModel.serverInPref.countryName) {

        }
        val alreadyGrantedBatteryPermission =
            bodySetViewModel.hasBatteryOptimizePermission.value

        // The battery prompt is scheduled independently and does not hold up the connection steps
        // below.
        if (!alreadyGrantedBatteryPermission) {
            requestBatteryOptimizePermissionWhenScreenFree(context as Activity?)
        }

        try {
            // A failure to record history is swallowed so it cannot stop the connection attempt.
            // The pref server is used when the current server has no URL.
            bodySetViewModel.postUserHistoryToFireStore(
                bodySetViewModel = bodySetViewModel,
                currentServerItem = if (bodySetViewModel.server.serverUrl.isEmpty()) bodySetViewModel.serverInPref else bodySetViewModel.server,
                connectionStatus = "Connect",
                context = context
            )
        } catch (_: Exception) {
        }

        CoroutineScope(Dispatchers.Default).launch {
            val uid = context.applicationInfo.uid
            // Records this app uid's received-byte counter as the baseline for data-usage
            // monitoring.
            val up = TrafficStats.getUidRxBytes(uid).also {
                TrafficStats.getUidTxBytes(uid)
            }
            // Start data usage monitoring
            BodySetViewModel.dataUsageStart = up
        }
        try {
            val adInRemote = RemoteConfigUtils.serverListIntAdConfig(context)
            // Remote config is a comma list such as "2, 5, 8". When the counter reaches the last
            // value, e.g. a counter of 8 against 8, it resets to 0. A malformed entry throws
            // NumberFormatException, which is ignored.
            val list = adInRemote.split(",").map { it.trim().toInt() }
            if (list.last() <= bodySetViewModel.adShowCounter) {
                bodySetViewModel.setShowCounter(0)
            }

        } catch (_: Exception) {
        }

        this.context = context

        if (getInternetStatus()) {
            val intent = VpnService.prepare(context)
            val activity = context as? ComponentActivity
            // With a consent dialog pending, this method does not start the VPN. startVpn runs
            // here only when consent already exists.
            if (intent != null) {
                // Start a dialog asking the user for permission to create the VPN connection
                activity?.startActivityForResult(intent, VPN_PERMISSION_REQUEST_CODE)
            } else {
                // Already granted, start the VPN connection immediately
                startVpn(server)
            }
        } else {
            try {
                showToast(ContextCompat.getString(context as ComponentActivity, R.string.you_have_no_connections))
            } catch (_: Throwable) {

            }
        }
    }


    // ---------------------------------------------------------------------------
    // Battery optimization
    // ---------------------------------------------------------------------------

    private fun requestBatteryOptimizePermissionWhenScreenFree(activity: Activity?) {
        // A null activity also takes this branch, and requestBatteryOptimizePermission then
        // returns immediately.
        val componentActivity = activity as? ComponentActivity ?: run {
            // If activity is not a ComponentActivity, just request immediately
            requestBatteryOptimizePermission(activity)
            return
        }

        // Use lifecycleScope to delay and check lifecycle
        componentActivity.lifecycleScope.launch {
            // The 1500 ms wait lets the VPN consent dialog appear first. withResumed then suspends
            // until the activity is resumed, and lifecycleScope cancels the whole wait if the
            // activity is destroyed.
            delay(1500)
            componentActivity.lifecycle.withResumed {
                // Runs once the activity is resumed
                requestBatteryOptimizePermission(activity)
            }
        }
    }


    /**
     * Request permission to ignore battery optimizations (Android 12+)
     */
    fun requestBatteryOptimizePermission(activity: Activity?) {
        if (activity == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The exemption is checked again right before launching, because the 1500 ms delay may
            // have left the state different from when the prompt was scheduled.
            if (!checkBatteryOptimizePermission(activity)) {
                try {
                    val intent = Intent()
                    val packageName = activity.packageName
                    val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
                    if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                        intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                        intent.data = Uri.parse("package:$packageName")
                        // Errors from the settings intent, for example no activity able to handle
                        // it, are swallowed, so the user simply sees no prompt.
                        activity.startActivityForResult(intent, BATTERY_OPT_REQ_CODE)
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }

    fun stopVpn(context: Context, bodySetViewModel: BodySetViewModel): Boolean {
        try {
            // The disconnect record carries the session length derived from vpnConnectedTime. Its
            // failure is ignored so that stopping still proceeds.
            bodySetViewModel.postUserHistoryToFireStore(
                bodySetViewModel = bodySetViewModel,
                currentServerItem = if (bodySetViewModel.server.serverUrl.isEmpty()) bodySetViewModel.serverInPref else bodySetViewModel.server,
                connectionStatus = "DisConnect",
                connectionDuration = bodySetViewModel.getUserSessionDuration(bodySetViewModel.vpnConnectedTime.value.toLong()),
                context = context
            )

        } catch (_: Exception) {
        }
        try {
            OpenVPNThread.stop()
            // True means only that OpenVPNThread.stop returned without throwing.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }
}
