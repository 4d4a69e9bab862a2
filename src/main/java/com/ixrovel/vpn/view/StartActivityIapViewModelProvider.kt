/*
 * Builds a lazy delegate that resolves a view model of the reified type through Koin. It uses the
 * activity's view-model store, its Koin scope, and either the given creation extras or the default
 * ones.
 */
package com.ixrovel.vpn.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
inline fun <reified VM : ViewModel> getViewModelForActivity(
    activity: ComponentActivity,
    qualifier: Qualifier? = null,
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline parameters: ParametersDefinition? = null
) = lazy<VM> {
    // These reads run on first access of the lazy value, not when the delegate is created.
    val viewModelStore = activity.viewModelStore
    val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    val scope = activity.getKoinScope()

    return@lazy resolveViewModel(
        VM::class,
        viewModelStore,
        extras = extras,
        key = null,
        qualifier = qualifier,
        scope = scope,
        parameters = parameters
    )
}
