package com.google.android.excon

import android.app.Activity

/** Called by StartActivity.onResume with the activity; that use shows no job, so this does nothing. */
@Suppress("ClassName")
object c_2 {
    @JvmStatic
    fun b(activity: Activity) {}
}
