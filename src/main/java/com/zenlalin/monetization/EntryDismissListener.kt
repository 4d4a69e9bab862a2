/*
 * Adapts a plain lambda to AdDismissListener and runs it when the ad is dismissed.
 */
package com.zenlalin.monetization

import ads.AdDismissListener

class EntryDismissListener( private val onDismissed: () -> Unit) : AdDismissListener{
    override fun onAdDismissed(){
        onDismissed.invoke()
    }
}
