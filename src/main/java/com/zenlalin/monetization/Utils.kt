/*
 * Two helpers run a task on the IO dispatcher: one within an activity's lifecycle, one in a new
 * scope.
 */
package com.zenlalin.monetization

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

inline fun FragmentActivity?.runOnIODispatcher(crossinline task: () -> Unit) {
    // A null activity skips the task; otherwise it is cancelled with the activity.
    this?.lifecycleScope?.launch(Dispatchers.IO) { task() }
}

inline fun runOnIODispatcher(crossinline task: () -> Unit) {
    // Each call makes a fresh scope that no lifecycle cancels.
    CoroutineScope(Dispatchers.IO).launch { task() }
}
