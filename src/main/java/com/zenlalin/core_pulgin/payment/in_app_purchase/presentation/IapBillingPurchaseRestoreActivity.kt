package com.zenlalin.core_pulgin.payment.in_app_purchase.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import billing.PurchaseCatalog
import com.zenlalin.core_pulgin.core.base.CoreDatabase
import com.zenlalin.core_pulgin.payment.in_app_purchase.data.model.PurchaseRestoreState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * Restores purchases: shows a spinner while the store lists the user's purchases, records the
 * owned ones and finishes with RESULT_OK when the user owns one, else RESULT_CANCELED (also when
 * the store cannot be reached).
 */
class IapBillingPurchaseRestoreActivity : ComponentActivity() {

    /** productsJson: the packs to look up, {"data": [...]}; empty means the catalogue. */
    @Parcelize
    data class Params(val productsJson: String = "") : Parcelable

    companion object {
        private const val PARAMS = "PARAMS"

        fun launch(activity: Activity, requestCode: Int, params: Params) {
            val intent = Intent(activity, IapBillingPurchaseRestoreActivity::class.java)
            intent.putExtra(PARAMS, params)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private var billingClientWrapper: IapBillingClientWrapper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(this))

        val params = IntentCompat.getParcelableExtra(intent, PARAMS, Params::class.java) ?: Params()
        val products = params.productsJson.takeIf { it.isNotEmpty() }?.let { PurchaseCatalog.parse(it) }
            ?: PurchaseCatalog.products()
        val wrapper = IapBillingClientWrapper(applicationContext, CoreDatabase.getInstance(this))
        billingClientWrapper = wrapper

        lifecycleScope.launch {
            // The subscription and one-time lookups answer one after the other, so a FAIL waits
            // briefly for a SUCCESS from the other lookup.
            wrapper.restoreStateFlow.collectLatest { state ->
                when (state) {
                    PurchaseRestoreState.SUCCESS -> finishRestore(true)
                    PurchaseRestoreState.FAIL -> {
                        delay(1500)
                        finishRestore(false)
                    }
                    PurchaseRestoreState.LOADING -> {}
                }
            }
        }
        val billingConnectionState = MutableLiveData<Boolean>()
        billingConnectionState.observe(this) { connected ->
            if (connected == false) finishRestore(false)
        }
        wrapper.reloadProducts(billingConnectionState, products, true)
    }

    private fun finishRestore(restored: Boolean) {
        if (isFinishing) return
        setResult(if (restored) RESULT_OK else RESULT_CANCELED)
        finish()
    }

    override fun onDestroy() {
        billingClientWrapper?.disconnect()
        super.onDestroy()
    }
}
