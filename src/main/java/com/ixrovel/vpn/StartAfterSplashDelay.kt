package com.ixrovel.vpn

/**
 * Starts the next activity unless the app has already been started.
 */
fun SplashActivity.startAfterSplashDelay() {
    if (!isAppStarted) {
        // Set before starting, so a repeated call never starts it twice.
        isAppStarted = true
        startNextActivity(this)
    }
}
