package com.zenlalin.monetization

import ads.AdDismissedCallback

/**
 * Adapts the native full-screen dismiss callback to a plain lambda.
 */
class EntryDismissListener( private val onDismissed: () -> Unit) : AdDismissedCallback{
    override fun onAdDismissed(){
        onDismissed.invoke()
    }
}
