/*
 * Acts as a no-argument function that resolves IapBillingViewModel through Koin against one
 * activity's ViewModelStore and Koin scope. Each call takes creation extras from the producer if
 * one is given, else the activity's defaults. It then resolves with the optional qualifier and
 * parameters, so the instance is held by the activity's store rather than by the caller.
 */
package com.ixrovel.vpn
import org.koin.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.zenlalin.core_pulgin.payment.in_app_purchase.presentation.IapBillingViewModel
import org.koin.core.parameter.ParametersHolder

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class SplashActivitySpecialViewModel(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * Call only once the activity is attached, because reading viewModelStore or
     * defaultViewModelCreationExtras earlier throws.
     */
    override fun invoke(): ViewModel {
        return activity.viewModelStore.run {
            val defaultContext = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
            val scope = activity.getKoinScope()
            resolveViewModel(IapBillingViewModel::class, this, null, defaultContext, qualifier, scope, parameters)
        }
    }
}
