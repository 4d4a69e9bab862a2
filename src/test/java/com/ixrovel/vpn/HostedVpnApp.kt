package com.ixrovel.vpn

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.provider.Settings
import org.robolectric.Robolectric

/**
 * VpnApp as a device starts it. The platform creates the manifest's content providers (Firebase's
 * FirebaseInitProvider, androidx.startup's InitializationProvider) before Application.onCreate;
 * Robolectric does not, so this does it first, highest initOrder first; and a device has an
 * ANDROID_ID, which Robolectric leaves unset. VpnApp's crash handler
 * restarts the app and exits the process; in the test JVM an uncaught exception is reported instead.
 */
class HostedVpnApp : VpnApp() {
    override fun onCreate() {
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers
            ?.sortedByDescending { it.initOrder }
            ?.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
            }
        super.onCreate()
        Thread.setDefaultUncaughtExceptionHandler { thread, error -> System.err.println("Uncaught in $thread: " + error.stackTraceToString()) }
    }
}
