/*
 * Passes the referrer on only while the activity is alive; any thrown error is ignored.
 */
package com.ixrovel.vpn

import com.zenlalin.core_pulgin.core.utils.AppUtils

internal fun SplashActivity.notifyRefererIfAlive(dbReferer: String) {
    try {
        if (AppUtils.isActivityAlive(this)) {
            onRefererFetched(dbReferer)
        }
    } catch (t: Throwable) {

    }

}
