/*
 * Holds one composable lambda that is created once and shared through lambda_1.
 */
package com.ixrovel.vpn.iap

import functions.ComposeIntSetterFunction
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$PremiumScreenKt` {
    /**
     * The lambda is untracked, has a fixed key and wraps PremiumScreenLambda.
     */
    internal val lambda_1: ComposeIntSetterFunction = composableLambdaInstance(
        1338734055, false,
        PremiumScreenLambda
    )
}
