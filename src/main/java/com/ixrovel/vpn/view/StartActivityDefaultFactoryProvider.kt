/*
 * Produces a lambda that returns the activity's default view-model factory on each call.
 */
package com.ixrovel.vpn.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

fun defaultFactoryProducer(activity: ComponentActivity): () -> ViewModelProvider.Factory = {
    activity.defaultViewModelProviderFactory
}
