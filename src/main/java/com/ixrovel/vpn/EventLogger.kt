/*
 * Sends analytics events to Firebase Analytics and catches failures, so logging does not interrupt
 * the caller. sendEventUsingParameter moves its work to an IO coroutine, while the other senders
 * log on the calling thread. logSessionCountEvent keeps a persisted session counter and fires
 * milestone events, both to Firebase through sendEventOnly and through logFbEvent.
 */
package com.ixrovel.vpn

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenlalin.core_pulgin.payment.logEvent2 as logFbEvent
import com.ixrovel.vpn.compose.com.SharedPreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.ConnectivityChecker
import java.util.Locale

object EventLogger {
    /**
     * Write custom events. Example event Successful user registrations,  users achievement levels,... or any custom events
     */
    fun sendEvent(context: Context, event: String, parameterName: String, parameterValue: String) {
        try {
            FirebaseAnalytics.getInstance(context).logEvent(
                event,
                Bundle().apply {
                    // The event carries exactly one string parameter built from the given name and
                    // value.
                    putString(parameterName, parameterValue)
                })
        } catch (e: Throwable) {
        }
    }

    /**
     * Write custom events. Example event Successful user registrations,  users achievement levels,... or any custom events
     */
    fun sendEvent(context: Context, event: String, params: Bundle = Bundle()) {
        // params defaults to an empty Bundle, so the event is logged without parameters when none
        // are passed.
        try {
            FirebaseAnalytics.getInstance(context).logEvent(
                event,
                params
            )
        } catch (e: Throwable) {
        }
    }

    /**
     * Write custom events. Example event Successful user registrations,  users achievement levels,... or any custom events
     */
    @JvmStatic
    fun sendEventUsingParameter(
        context: Context?,
        event: String?,
        parameterName: String?,
        parameterValue: String?,
        secondParameterName: String?,
        secondParameterValue: String?
    ) {
        // The call returns at once and the event is logged later on an IO coroutine. A null
        // context skips logging, and a null event makes event!! throw, which the catch swallows.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (context != null) {
                    FirebaseAnalytics.getInstance(context).logEvent(event!!, Bundle().apply {
                        putString(parameterName, parameterValue)
                        putString(secondParameterName, secondParameterValue)
                    })
                }
            } catch (e: Exception) {
            } catch (e: Error) {
            }
        }
    }

    /**
     * Upper-cases the default locale's region with the root locale so the result does not depend
     * on locale-specific casing; it is empty when the default locale has no region.
     */
    fun getDeviceCountryCode(): String =
        Locale.getDefault().country.uppercase(Locale.ROOT)

    suspend fun logSessionCountEvent(context: Context) {
        try {
            // The counter is written back before any event fires, so it advances even if logging
            // fails afterwards.
            val currentSessionCount = SharedPreference.getInt(
                context,
                "session_count"
            )
            SharedPreference.putInt(
                context,
                "session_count",
                currentSessionCount + 1
            )
            val updatedSessionCount = currentSessionCount + 1
            // Only the new counts 1, 2, 5, 15 and 20 fire events. For example, a stored 4 becomes
            // 5 and sends session_count_5, while a stored 5 becomes 6 and only updates the
            // counter.
            when (updatedSessionCount) {
                1 -> {
                    // Each milestone goes to two sinks: Firebase through sendEventOnly, which
                    // needs connectivity, and logFbEvent with no parameters.
                    sendEventOnly(
                        context,
                        "first_session"
                    )
                    logFbEvent(
                        context,
                        "first_session",
                        null
                    )
                }
                2 -> {
                    sendEventOnly(
                        context,
                        "second_session"
                    )
                    logFbEvent(
                        context,
                        "second_session",
                        null
                    )
                }
                5 -> {
                    sendEventOnly(
                        context,
                        "session_count_$updatedSessionCount"
                    )
                    logFbEvent(
                        context,
                        "session_count_$updatedSessionCount",
                        null
                    )
                }
                15 -> {
                    sendEventOnly(
                        context,
                        "session_count_$updatedSessionCount"
                    )
                    logFbEvent(
                        context,
                        "session_count_$updatedSessionCount",
                        null
                    )
                }
                20 -> {
                    sendEventOnly(
                        context,
                        "session_count_$updatedSessionCount"
                    )
                    logFbEvent(
                        context,
                        "session_count_$updatedSessionCount",
                        null
                    )
                }
            }
        } catch (e: Throwable) {
        }
    }

    fun sendEventOnly(context: Context, eventName: String) {
        try {
            // Events are dropped, not queued, when ConnectivityChecker reports no connection.
            if (ConnectivityChecker.isConnected(context)) {
                FirebaseAnalytics.getInstance(context).logEvent(eventName, null)
            }
        } catch (e: Throwable) {
        }
    }

    fun sendEventWithValue(context: Context?, event: String?, parameterValue : String?) {
       // A null context does nothing. The value is logged under item_name, and a null event throws
       // at event!!, which the catch below swallows.
       context?.let {
           try {
               FirebaseAnalytics.getInstance(context).logEvent(
                   event!!,
                   Bundle().apply {
                       putString("item_name", parameterValue)
                   })
           } catch (e: Exception) {
           }
       }
    }
}
