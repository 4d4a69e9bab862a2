/*
 * Logs one Firebase Analytics event with up to three string parameters as a CoroutineThread task.
 * The work happens in onPreExecute, and onPostExecute is empty. If the context is null, nothing is
 * logged. Any exception from logging is swallowed, so the caller never sees it.
 */
package com.zenlalin.monetization

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsLogThread(
    private val context: Context?,
    private val key1: String?,
    private val value1: String?,
    private val key2: String?,
    private val value2: String?,
    private val key3: String?,
    private val value3: String?,
    private val eventName: String
) : CoroutineThread() {

    override fun onPreExecute() {
        try {
            context?.let {
                FirebaseAnalytics.getInstance(it).logEvent(eventName, Bundle().apply {
                    putString(key1, value1)
                    putString(key2, value2)
                    putString(key3, value3)
                })
            }
        } catch (ignore: Exception) {
        }
    }

    override fun onPostExecute() {
        // Do nothing
    }
}
