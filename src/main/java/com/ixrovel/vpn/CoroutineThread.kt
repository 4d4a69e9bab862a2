/*
 * Runs doInBackground on an IO coroutine, then posts onPostExecute to the main thread once it
 * returns; each execute call starts a fresh scope.
 */
package com.ixrovel.vpn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class CoroutineThread {
    abstract fun doInBackground()

    fun execute() {
        CoroutineScope(Dispatchers.IO).launch {
            doInBackground()
            CoroutineScope(Dispatchers.Main).launch {
                onPostExecute()
            }
        }
    }

    abstract fun onPostExecute()
}
