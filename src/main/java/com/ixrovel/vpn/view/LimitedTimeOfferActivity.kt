/*
 * Shows a time-limited purchase offer and closes itself when the offer no longer applies. onCreate
 * wires the buttons, shows the network state and a spinner, then fetches the offer; a valid one
 * goes to showOffer, which starts the countdown, builds a product from the offer and asks the
 * billing view model to price it. Prices appear only once the store returns details, and buyOffer
 * buys whatever offerProduct holds at that moment. Every exit goes through closeScreen, which
 * cancels the timer and either finishes or continues to the dashboard.
 */
package com.ixrovel.vpn.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.ixrovel.vpn.BaseComponentActivity
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import com.ixrovel.vpn.databinding.ActivityLimitedTimeOfferScreenBinding
import com.ixrovel.vpn.iap.restorePurchase
import com.zenlalin.core_pulgin.core.lto.LimitedTimeOfferUtils
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.zenlalin.core_pulgin.payment.in_app_purchase.data.model.LimitedTimeOfferData
import com.zenlalin.core_pulgin.payment.in_app_purchase.data.model.ProductListingData
import com.zenlalin.core_pulgin.payment.in_app_purchase.presentation.IapBillingViewModel
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import network.ConnectivityChecker
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.showToast

/**
 * The limited-time offer: the offer (LtoViewModel: remote config or a push) with its message,
 * prices and a countdown while it is valid; buying goes through IapBillingViewModel. Expired
 * offers, the close button, back and a purchase close the screen; when it was opened in place of
 * the dashboard, closing goes on to the dashboard.
 */
class LimitedTimeOfferActivity : BaseComponentActivity() {

    /** isFirstTimeUser: whether the user is new; the offer shown is the same. */
    @Parcelize
    data class Params(val isFirstTimeUser: Boolean = false) : Parcelable

    /**
     * launch stores Params as a Parcelable extra under PARAMS; RESTORE_REQUEST_CODE is the request
     * code onActivityResult matches.
     */
    companion object {
        private const val PARAMS = "PARAMS"
        private const val RESTORE_REQUEST_CODE = 20000

        fun launch(activity: Activity, params: Params = Params()) {
            val intent = Intent(activity, LimitedTimeOfferActivity::class.java)
            intent.putExtra(PARAMS, params)
            activity.startActivity(intent)
        }
    }

    private val binding by lazy { ActivityLimitedTimeOfferScreenBinding.inflate(layoutInflater) }
    private val iapViewModel: IapBillingViewModel by viewModel()
    /**
     * Starts null, becomes the product built from the offer, then the priced copy from the store;
     * a buy tap before pricing passes no product details.
     */
    private var offerProduct: ProductListingData? = null
    private var offerTimer: CountDownTimer? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppUtils.applySavedLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Registered for this activity and always enabled, so back never takes the default finish
        // and instead goes through closeScreen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = closeScreen()
        })
        binding.ivClose.setOnClickListener { closeScreen() }
        binding.llContinueParent.setOnClickListener { buyOffer() }
        binding.tvRestorePurchase.setOnClickListener { restorePurchase(this) }
        binding.tvPrivacyPolicy.setOnClickListener { openPage(RemoteConfigUtils.getPrivacyPolicyUrl()) }
        binding.tvTermsAndCondition.setOnClickListener { openPage(RemoteConfigUtils.getTermsOfUseUrl()) }
        binding.tvTermsAndUse.setOnClickListener { openPage(RemoteConfigUtils.getTermsOfUseUrl()) }

        // Connectivity is checked once here; the no-network banner does not change if the network
        // comes back later.
        val isOnline = ConnectivityChecker.isConnected(this)
        binding.llNoNetwork.visibility = if (isOnline) View.GONE else View.VISIBLE
        binding.tvNoNetworkMsg.text = ConnectivityChecker.getErrorMessage(this)
        // INVISIBLE keeps the price block's space in the layout while the spinner shows, until a
        // priced product arrives.
        binding.rlShowPrice.visibility = View.INVISIBLE
        binding.loadingProgressbar.visibility = View.VISIBLE

        // The offer is read inside the callback once the fetch finishes; a missing or expired
        // offer closes the screen at once.
        fetchLimitedTimerOfferData {
            val offer = limitedTimeOfferData
            if (offer == null || offer.isOfferExpired) closeScreen() else showOffer(offer)
        }

        // Each failure shows the failure sheet, whose retry calls buyOffer again, then clears the
        // failure state in the view model.
        lifecycleScope.launch {
            iapViewModel.purchaseFailedFlow.collect { failed ->
                if (failed) {
                    IapFailedBottomSheet.show(this@LimitedTimeOfferActivity) { buyOffer() }
                    iapViewModel.clearPurchaseFailedState()
                }
            }
        }
        lifecycleScope.launch {
            // The view model records the purchase from the store's list; the offer is done
            iapViewModel.purchaseCompletedFlow.collect { purchased -> if (purchased) closeScreen() }
        }
    }

    private fun showOffer(offer: LimitedTimeOfferData) {
        binding.tvMsg.text = offer.offerMsg
        binding.tvOfferValidityMsg.text = offer.offerValidityMsg
        if (!TextUtils.isEmpty(offer.offerBgImg)) {
            Glide.with(this).load(offer.offerBgImg).into(binding.ivOffer)
        }

        // The countdown runs to the offer's end, and the screen closes when it ends
        val timerHelper = CountDownTimerHelper(this)
        timerHelper.setStartTimer(object : CountDownTimerHelper.TimerFinishListener {
            override fun onFinishTimer() = closeScreen()
        })
        // Remaining time is the offer's end minus now, in milliseconds; an end 90,000 ms ahead
        // starts the timer at 90 seconds. The returned timer is kept for cancelling.
        offerTimer = timerHelper.setDoubleDigitTimerForTextView(
            offer.offerValidity - System.currentTimeMillis(), binding.tvTimer
        )

        // Built from the offer fields alone, so it has no store details until the billing view
        // model prices it.
        val product = ProductListingData(
            offer.packName, offer.productIdPrice, offer.productIdPurchase, offer.subType, offer.offerMsg
        )
        offerProduct = product
        iapViewModel.setLtoProduct(true)
        iapViewModel.loadProducts(listOf(product))
        lifecycleScope.launch {
            // Matches on productIdPurchase and ignores lists without this product; the price block
            // appears only when productDetails is present, so a match without details keeps the
            // spinner showing.
            iapViewModel.productListFlow.collect { products ->
                val priced = products.firstOrNull { it.productIdPurchase == product.productIdPurchase }
                    ?: return@collect
                offerProduct = priced
                if (priced.productDetails != null) {
                    binding.tvStrikeThroughPrice.text = priced.showPrice
                    // OR keeps the view's existing paint flags and adds strike-through, so
                    // showPrice is drawn crossed out beside the actual price.
                    binding.tvStrikeThroughPrice.paintFlags =
                        binding.tvStrikeThroughPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    binding.tvActualPrice.text = priced.price
                    binding.rlShowPrice.visibility = View.VISIBLE
                    binding.loadingProgressbar.visibility = View.GONE
                }
            }
        }
    }

    private fun buyOffer() {
        // An offline tap shows the connectivity message and launches nothing.
        if (!ConnectivityChecker.isConnected(this)) {
            showToast(ConnectivityChecker.getErrorMessage(this))
            return
        }
        val product = offerProduct
        // A subType of "true" in any case is bought as a subscription; a null product gives a null
        // subType, which does not match, so isSubscription is false.
        iapViewModel.launchPurchaseFlow(
            product?.productDetails, null, this,
            isSubscription = product?.subType.equals("true", ignoreCase = true)
        )
    }

    private fun openPage(url: String) {
        // Every page opens in PrivacyPolicy with the URL as the "url" extra; both terms buttons
        // pass the same terms URL.
        startActivity(Intent(this, PrivacyPolicy::class.java).putExtra("url", url))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A restored purchase makes the offer pointless
        if (requestCode == RESTORE_REQUEST_CODE && resultCode == RESULT_OK) closeScreen()
    }

    /** Opened in place of the dashboard (splash, onboarding): go on to it; else just close. */
    private fun closeScreen() {
        // Returns once finish() has been called, so a later timer end, purchase or back press does
        // nothing more.
        if (isFinishing) return
        offerTimer?.cancel()
        // The flag is cleared before leaving, so a later opening from elsewhere only finishes
        // instead of launching the dashboard again.
        if (LimitedTimeOfferUtils.isLtoScreenLaunched()) {
            LimitedTimeOfferUtils.setLtoScreenLaunched(false)
            launchDashboardActivity()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // Cancels the countdown so it cannot tick or call closeScreen after the activity is gone.
        offerTimer?.cancel()
        super.onDestroy()
    }
}
