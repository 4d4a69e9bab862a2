/*
 * Base activity that applies the saved locale to each subclass and decides whether to start
 * sign-in. The decision combines the remote config flag "is_auth_enabled" with the FirebaseAuth
 * current user.
 */
package com.ixrovel.vpn.view

import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import startup.AppInitializer
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import com.google.firebase.auth.FirebaseAuth
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.ixrovel.vpn.auth.AuthActivity

open class VpnBaseComponentActivity : ComponentActivity() {

    public override fun attachBaseContext(newBase: Context) {
        // The context is wrapped before it reaches super, so every resource lookup in the activity
        // uses the saved locale.
        super.attachBaseContext(AppUtils.applySavedLocale(newBase))
    }

    private fun getRcAuthStatus(context: Context): Boolean {
        // Initialization runs on each call before the flag is read. A key with no value reads as
        // false, which turns both checks below off.
        AppInitializer.initialize(context.applicationContext)
        val remoteConfig = RemoteConfig.getInstance()
        return remoteConfig.getBoolean("is_auth_enabled")
    }

    fun isUserLoggedIn(): Boolean {
        return FirebaseAuth.getInstance().currentUser != null
    }

    /**
     * When the flag is on, this and isShowLogoutBtn are opposites; when it is off, both are false.
     */
    fun isStartAuthFlow(): Boolean {
        return getRcAuthStatus(this) && !isUserLoggedIn()
    }

    fun isShowLogoutBtn(): Boolean {
        return getRcAuthStatus(this) && isUserLoggedIn()
    }

    fun startAuthFlow() {
        val currentUser = FirebaseAuth.getInstance().currentUser
        currentUser?.reload()
        // The check uses the user read before reload(), which runs asynchronously. The clear-task
        // flags make AuthActivity the root, so Back does not return here.
        if (currentUser == null) {
            startActivity(Intent(this, AuthActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
