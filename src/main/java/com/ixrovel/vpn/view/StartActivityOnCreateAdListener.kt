/*
 * Listener that takes no action when an ad is dismissed.
 */
package com.ixrovel.vpn.view

import ads.AdDismissListener

class StartActivityOnCreateAdListener : AdDismissListener {
    override fun onAdDismissed() {

    }
}
