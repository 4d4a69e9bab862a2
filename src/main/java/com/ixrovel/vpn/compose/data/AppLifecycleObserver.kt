package com.ixrovel.vpn.compose.data

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

/** Whether one of the app's activities is started, from the process lifecycle. */
object AppLifecycleObserver {
    fun isAppInForeground(): Boolean =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
