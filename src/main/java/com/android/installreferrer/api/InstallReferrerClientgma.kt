package com.android.installreferrer.api

import android.app.Activity

/** Called by StartActivity.onResume with the activity; that use shows no job, so this does nothing. */
object InstallReferrerClientgma {
    @JvmStatic
    fun show(activity: Activity) {}
}
