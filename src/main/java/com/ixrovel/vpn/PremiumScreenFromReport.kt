/*
 * Hosts the premium purchase screen in its own activity, pairing an activity-scoped
 * BodySetViewModel with a Koin-provided IapBillingViewModel. The saved locale is applied to the
 * base context before any resources load. onCreate then sets up edge-to-edge drawing with
 * transparent bars and light bar icons before calling setContent. The themed Scaffold pads itself
 * by the safe-drawing insets, clears the PremiumPacksBottomSheet shown-once flag and renders
 * PremiumScreen with both view models.
 */
package com.ixrovel.vpn

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import androidx.navigation.compose.rememberNavController
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.zenlalin.core_pulgin.payment.in_app_purchase.presentation.IapBillingViewModel
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.iap.PremiumScreen
import com.ixrovel.vpn.ui.theme.CakeVPNTheme
import com.ixrovel.vpn.view.PremiumPacksBottomSheet
import org.koin.androidx.viewmodel.ext.android.viewModel

class PremiumScreenFromReport : ComponentActivity() {
    private val bodySetViewModel: BodySetViewModel by viewModels()
    private val iapViewModel by viewModel<IapBillingViewModel>()

    /**
     * Runs before onCreate, so every resource lookup in this activity already uses the saved
     * locale.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppUtils.applySavedLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Below API 35 the bar colours must be cleared by hand; from API 35 on, edge-to-edge is
        // enforced and these setters no longer take effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }
        // Stops the system from drawing a contrast scrim behind a transparent navigation bar.
        window.isNavigationBarContrastEnforced = false
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // False selects light icons, meant to sit on dark content behind the bars.
        insetsController.isAppearanceLightStatusBars = false
        insetsController.isAppearanceLightNavigationBars = false

        setContent {
            CakeVPNTheme {
                // Zero contentWindowInsets keeps the Scaffold from adding insets again on top of
                // its own safeDrawing padding, so innerPadding is left unused.
                Scaffold(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(WindowInsets.safeDrawing.asPaddingValues()),
                    contentWindowInsets = WindowInsets(0, 0, 0, 0),
                ) { innerPadding ->

                    val navController = rememberNavController()
                    // Runs on every composition of this content, so the flag is false whenever
                    // PremiumScreen is shown from here.
                    if (PremiumPacksBottomSheet.isSmallPackScreenShownOnce) {
                        PremiumPacksBottomSheet.isSmallPackScreenShownOnce = false
                    }
                    PremiumScreen(true, bodySetViewModel, navController,iapViewModel)

                }
            }
        }


    }

}
