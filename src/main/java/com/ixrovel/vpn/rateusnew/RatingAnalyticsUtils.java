/*
 * Static helpers that log Firebase Analytics events. Each one gets the FirebaseAnalytics instance
 * for the given context and builds a one-entry Bundle, or passes no Bundle, for logEvent. Failures
 * are swallowed silently, except in sendEventOnly, which prints the stack trace. Only
 * sendEventUsingParameter is gated by a flag, and only it runs its logging inside an asynchronous
 * helper.
 */
package com.ixrovel.vpn.rateusnew;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixrovel.CoroutineThreadMusic;

import network.ConnectivityChecker;

public class RatingAnalyticsUtils {

    /**
     * Defaults to true, so sendEventUsingParameter logs nothing until something sets this to
     * false.
     */
    public static boolean disbaleSendEvent = true;
    public static boolean disbaleSendScreen = true;

    public static void sendEventWithValue(Context context,String type,String value)
    {
        try {
            if (context != null) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, value);
                mFirebaseAnalytics.logEvent(type, params);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The event is logged under title, and value goes under ITEM_NAME. A null context quietly does
     * nothing.
     */
    public static void sendEventWithValue(Context context,String title,String type,String value)
    {
        try {
            if (context != null) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, value);
                mFirebaseAnalytics.logEvent(title, params );
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Nothing is logged if the context is null or either string is null or empty.
     */
    public static void sendEvent(Context context, String event_name, String paramet) {
        if(context == null||TextUtils.isEmpty(event_name)||TextUtils.isEmpty(paramet)){
            return;
        }

        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle params = new Bundle();
            // The roles are crossed: event_name goes in as the value of the "click_event"
            // parameter, and paramet becomes the Firebase event name. For example, sendEvent(ctx,
            // "rate_btn", "rating_screen") logs event "rating_screen" with click_event=rate_btn.
            params.putString("click_event", event_name);
            mFirebaseAnalytics.logEvent(paramet, params);
        } catch (Exception ignored) {
        }
    }

    public static void sendEventOnly(Context context, String event_name) {
        try {
            // With no network connection the event is dropped and not queued. A failure in the
            // connectivity check lands in the catch below.
            if (context == null || !ConnectivityChecker.INSTANCE.isConnected(context)) {
                return;
            }

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            // A null Bundle logs the bare event with no parameters.
            mFirebaseAnalytics.logEvent(event_name, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once while disbaleSendEvent is set. Otherwise the logging runs in the
     * doInBackground callback of an anonymous CoroutineThreadMusic started by execute(), so the
     * caller does not wait for it.
     */
    public static void sendEventUsingParameter(Context context, String event_name, String parameter,
                                               String parameterValue) {

        if (disbaleSendEvent) return;

        // context, parameter and parameterValue are captured by the anonymous class, so they must
        // stay effectively final.
        new CoroutineThreadMusic() {
            @Override
            public void doInBackground() {
                try {
                    if (context != null) {
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                        Bundle params = new Bundle();
                        params.putString(parameter, parameterValue);
                        mFirebaseAnalytics.logEvent(event_name, params);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPostExecute() {

            }
        }.execute();
    }

    /**
     * Same as the parameter version above, but synchronous and not gated by disbaleSendEvent. The
     * caller picks both the Bundle key and the event name.
     */
    public static void sendEventWithParameterValue(Context context, String type, String parameter, String value) {
        try {
            if (context != null) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle params = new Bundle();
                params.putString(parameter, value);
                mFirebaseAnalytics.logEvent(type, params);
            }
        } catch (Exception ignored) {
        }
    }
}
