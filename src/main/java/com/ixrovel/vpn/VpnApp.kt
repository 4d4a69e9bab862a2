/*
 * Application entry point that applies the saved locale, initializes SDKs and dependency
 * injection, runs ad consent, and installs a crash handler that relaunches the splash screen.
 * onCreate starts consent on an IO coroutine, and its callback builds the AppOpenManager on the
 * main thread. So appOpenManager stays null until consent has answered. Koin is started, and a
 * session-count event is logged on a Default coroutine. The crash handler is installed last.
 */
package com.ixrovel.vpn
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers

import app.ads.AdUnitIdProvider
import android.app.Application
import android.content.Context
import android.content.Intent
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.zenlalin.core_pulgin.payment.initFacebookSdk
import com.ixrovel.vpn.ads.HomeCollapsibleBannerState
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import consent.ConsentManager
import consentrequest.ConsentRequestParameters
import dagger.hilt.android.HiltAndroidApp
import di.KoinModules
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import kotlin.system.exitProcess
import startup.AppInitializer

@HiltAndroidApp
open class VpnApp : Application() {
    /**
     * Stays null until the consent callback has run, so readers must allow for null.
     */
    var appOpenManager: AppOpenManager? = null
    /**
     * The handler that was in place before setupCrashHandler, kept so crashes are still passed on
     * to it.
     */
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    override fun attachBaseContext(base: Context) {
        // The base context is wrapped with the saved locale before the application uses it.
        super.attachBaseContext(AppUtils.applySavedLocale(base))
    }

    override fun onCreate() {
        super.onCreate()
        AppInitializer.initialize(this)
        initFacebookSdk(this)
        registerActivityLifecycleCallbacks(HomeCollapsibleBannerState)
        // This scope is never cancelled, so its coroutines can run for the life of the process.
        val applicationScope = CoroutineScope(Dispatchers.IO)

        // Consent flow first, then App Open setup
        applicationScope.launch {
            ConsentManager.requestConsent(
                applicationContext,
                ConsentRequestParameters.Builder(AdUnitIdProvider.isUnderAgeOfConsent())
                    .build()
            ) { _ ->
                applicationScope.launch(Dispatchers.Main) {
                    // Both the ad unit id and the remote-config flag are read only after consent
                    // has returned.
                    val appOpenAdId = AdUnitIdProvider.getAppOpenAdUnitId(applicationContext)
                    val isAppOpenAd = RemoteConfigUtils.isAppOpenAd(applicationContext)

                    appOpenManager = AppOpenManager(
                        this@VpnApp,
                        appOpenAdId,
                        isAppOpenAd,
                        applicationContext
                    )
                }
            }
        }

        startKoin {
            androidContext(this@VpnApp)
            modules(KoinModules.appModule())
        }

        // Crash collection is forced on, and reports kept from earlier runs are sent now.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        FirebaseCrashlytics.getInstance().sendUnsentReports()

        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch {
            EventLogger.logSessionCountEvent(this@VpnApp)
        }


        setupCrashHandler()

    }

    private fun setupCrashHandler() {
        // This replaces the default handler; the previous handler is still called after the restart request.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            handleUncaughtException(thread, throwable)
        }
    }

    private fun handleUncaughtException(
        thread: Thread?,
        throwable: Throwable
    ) {
        val intent = Intent(this.applicationContext, SplashActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Every stack frame is checked for a class name that begins with SplashActivity's name,
        // which also matches its nested and lambda classes. Relaunching a splash screen that
        // itself crashed could repeat the crash on every start.
        val crashedInSplash = throwable.stackTrace.any {
            it.className.startsWith(SplashActivity::class.java.name)
        }
        if (!crashedInSplash) {
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an activity.
            this.startActivity(intent)
        }
        // A null thread falls back to the current thread before the crash is passed on.
        previousHandler?.uncaughtException(thread ?: Thread.currentThread(), throwable)
        // The process exits with code 1 if the previous handler has not already ended it.
        exitProcess(1)
    }

}
