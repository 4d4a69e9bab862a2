/*
 * Shows the premium screen as a navigation destination and passes it the nav controller and the
 * activity's body-set and in-app-purchase view models.
 */
package com.ixrovel.vpn.view

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixrovel.vpn.iap.PremiumScreen

internal class StartActivityPremiumContent(
    private val activity: StartActivity,
    private val navController: NavHostController,
) {
    /**
     * The parameter list matches an AnimatedContentScope plus NavBackStackEntry content lambda, so
     * an instance can be called wherever such destination content is expected.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The first parameter keeps its default value
        PremiumScreen(
            bodySetViewModel = activity.bodySetViewModel,
            navController = navController,
            iapViewModel = activity.iapViewModel,
        )
    }

}
