/*
 * Runs doInBackground on the IO dispatcher, then, once it returns, runs onPostExecute on the main
 * dispatcher; subclasses supply both steps.
 */
package com.ixrovel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class CoroutineThreadMusic {
    fun execute() {
        val backgroundScope = CoroutineScope(Dispatchers.IO)
        backgroundScope.launch {
            doInBackground()
            val mainScope = CoroutineScope(Dispatchers.Main)
            mainScope.launch {
                onPostExecute()
            }
        }
    }
    abstract fun doInBackground()
    abstract fun onPostExecute()
}
