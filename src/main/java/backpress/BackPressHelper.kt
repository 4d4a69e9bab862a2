package backpress

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

/** Back handling through the activity's OnBackPressedDispatcher. */
object BackPressHelper {
    /** Every back press goes to onBack, with the callback so that it can be removed there. */
    fun addCallback(activity: ComponentActivity, onBack: (OnBackPressedCallback) -> Unit): OnBackPressedCallback {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onBack(this)
        }
        activity.onBackPressedDispatcher.addCallback(activity, callback)
        return callback
    }

    fun removeCallback(callback: OnBackPressedCallback, activity: ComponentActivity) {
        callback.isEnabled = false
        callback.remove()
    }

    /** Removes the callback, then lets the default back handling run. */
    fun dispatch(callback: OnBackPressedCallback, activity: ComponentActivity) {
        removeCallback(callback, activity)
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
