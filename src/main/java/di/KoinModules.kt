package di

import com.zenlalin.core_pulgin.payment.in_app_purchase.presentation.IapBillingViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The app's Koin definitions; VpnApp starts Koin with them, SplashActivity as a fallback. */
val appModules: Module = module {
    viewModel { IapBillingViewModel(androidApplication()) }
}

object KoinModules {
    fun appModule(): Module = appModules
}
