/*
 * Shows a static blocked-service screen and lets the user leave the app. Insets go on the first
 * child of the content root. The display and the exit tap each log an event carrying the user's
 * country from RemoteConfigUtils. Logging failures are swallowed so neither showing the screen nor
 * exiting depends on them.
 */
package com.ixrovel.vpn

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.ixrovel.vpn.compose.data.RemoteConfigUtils

class ServiceUnavailableActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_blocked_country)

        // Setup edge-to-edge display
        AppUtils.setupEdgeToEdge(window)
        val rootView = findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
        // getChildAt returns null when the root has no children, which the next check handles.
        val mainView = rootView!!.getChildAt(0)
        if (mainView != null) {
            AppUtils.applyInsets(mainView)
        }
        val btnExit = findViewById<Button>(R.id.btnExit)

        // Any exception from reading the country or sending the event is dropped, so the screen
        // still appears.
        runCatching {
            val country = RemoteConfigUtils.userCountry
            val bundle = Bundle().apply { putString("UserCountry", country) }
            EventLogger.sendEvent(this, "ServiceUnavailableScreenShow", bundle)
        }

        // Exit button
        btnExit!!.setOnClickListener {
            runCatching {
                // The inner catch lets finishAffinity run even if logging fails; if finishAffinity
                // itself throws, onFailure falls back to finishing only this activity.
                try {
                    val country = RemoteConfigUtils.userCountry
                    val bundle = Bundle().apply { putString("UserCountry", country) }
                    EventLogger.sendEvent(this, "ServiceUnavailableScreenExitApp", bundle)
                } catch (e: Exception) {
                }
                finishAffinity()
            }.onFailure {
                finish()
            }
        }
    }
}
