/*
 * Holds one composable lambda as a singleton, created once on the object's first access and shared
 * instead of being rebuilt each time.
 */
package com.ixrovel.vpn

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$SplashActivityKt` {
    // Cached composable lambda shared by SplashActivity's content
    @Suppress("UNCHECKED_CAST")
    internal var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-30878151, false, SplashActivityLambda1) as Function2<Composer, Int, Unit>
}
