/*
 * Runs the first-launch flow: onCreate sets up edge-to-edge layout, records the instance in the
 * companion, starts remote-config work, then hands rendering to AppIntroContent. That composable
 * reads a saved agreement flag on a background thread and only then builds a NavHost whose start
 * screen depends on the flag. The agreement screen leads to the first intro screen. If
 * AppIntroContent throws, StartActivity is opened instead and this activity finishes.
 */
package com.ixrovel.vpn.compose

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.ixrovel.vpn.BaseComponentActivity
import com.ixrovel.vpn.compose.com.AgreementScreen
import com.ixrovel.vpn.compose.com.FirstIntroScreen
import com.ixrovel.vpn.compose.com.SecondIntroScreen
import com.ixrovel.vpn.compose.com.ThirdIntroScreen
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import com.ixrovel.vpn.ui.theme.CakeVPNTheme
import com.ixrovel.vpn.view.StartActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppIntroActivity : BaseComponentActivity() {
    companion object {
        /**
         * Set in onCreate to the most recently created instance; nothing shown here clears it.
         */
        var appIntroActivity: AppIntroActivity? = null
        var isCalledOnce = false
    }

    @Composable
    fun AppIntroContent() {
        val navController = rememberNavController()
        // Stays null until the preference read finishes, so nothing is drawn before the first
        // screen is known.
        var startDestination by remember { mutableStateOf<String?>(null) }

        LaunchedEffect(Unit) {
            // The preference read runs on the IO dispatcher, and the result is written back on
            // Main because it is Compose state.
            withContext(Dispatchers.IO) {
                val hasAgreed =
                    this@AppIntroActivity.getSharedPreferences("APP_VPN", MODE_PRIVATE)
                        .getBoolean("AGREEMENT", false)
                withContext(Dispatchers.Main) {
                    // Example: AGREEMENT true in "APP_VPN" starts at FirstIntroScreen; a false or
                    // missing flag starts at AgreementScreen.
                    startDestination = if (hasAgreed) "FirstIntroScreen" else "AgreementScreen"
                }
            }
        }

        startDestination?.let {
            NavHost(
                navController = navController,
                startDestination = it // This decides the first screen to be shown
            ) {
                composable("AgreementScreen") {
                    // Accepting only navigates forward; the AGREEMENT flag is not written here.
                    AgreementScreen(
                        onAgreementAccepted = {
                            navController.navigate("FirstIntroScreen")
                        }
                    )
                }
                composable("FirstIntroScreen") {
                    FirstIntroScreen(navController)
                }
                composable("SecondIntroScreen") {
                    SecondIntroScreen(navController)
                }
                composable("ThirdIntroScreen") {
                    ThirdIntroScreen(navController)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge setup runs before super.onCreate, and the insets listener is attached after
        // it.
        enableEdgeToEdge()
        AppUtils.setupEdgeToEdge(window)
        super.onCreate(savedInstanceState)
        AppUtils.applySystemBarInsetsListener(window.decorView)

        appIntroActivity = this

        // The first time, remote config is initialized; once initialized, the offer data fetch
        // runs instead. Both callbacks are empty.
        if (!RemoteConfigUtils.isRcInitialized) {
            RemoteConfigUtils.setFirebaseRemoteConfig(this) {
            }

        } else {
            fetchLimitedTimerOfferData {}
        }

        setContent {
            CakeVPNTheme {
                // If AppIntroContent throws here, StartActivity opens and this activity finishes.
                runCatching {
                    AppIntroContent()
                }.onFailure {
                    startActivity(Intent(this@AppIntroActivity, StartActivity::class.java))
                    finish()
                }
            }
        }
    }
}
