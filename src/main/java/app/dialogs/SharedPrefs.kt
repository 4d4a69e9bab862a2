/*
 * Writes a boolean flag under a given key into one fixed private preferences file, used by
 * RatingDialog for its remind-later and update-pending flags.
 */
package app.dialogs

import android.app.Activity
import android.content.Context

abstract class SharedPrefs {
    companion object {
        fun saveBoolean(activity: Activity, Key: String, REMIND_LATER: Boolean) {
            val NAME = "com.appspace.fast.secure.vpn"
            val edit =
                activity.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
            edit.putBoolean(Key, REMIND_LATER)
            // apply commits to memory at once and writes to disk in the background, without
            // reporting failure.
            edit.apply()
        }
    }
}
