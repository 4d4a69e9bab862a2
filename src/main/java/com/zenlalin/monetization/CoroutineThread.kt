package com.zenlalin.monetization

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class CoroutineThread {

    abstract fun onPreExecute()
    abstract fun onPostExecute()

    // Runs onPreExecute on the IO dispatcher, then onPostExecute on the main thread
    fun execute() {
        CoroutineScope(Dispatchers.IO).launch {
            onPreExecute()
            // Launched from inside the IO job, so onPostExecute starts only after onPreExecute
            // returns normally.
            CoroutineScope(Dispatchers.Main).launch {
                onPostExecute()
            }
        }
    }
}
