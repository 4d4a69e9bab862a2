package com.ixrovel.vpn.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * The store is read each time the lambda runs, not when it is built.
 */
fun viewModelStoreProducer(activity: ComponentActivity): () -> ViewModelStore = {
    activity.viewModelStore
}
