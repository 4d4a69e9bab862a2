/*
 * Wraps a Play Billing client to load product prices into shared listing objects, process new
 * purchases and check whether the device already owns one. Product loading runs loadProducts,
 * which gathers ids and connects (retrying with growing delays on mainHandler), then
 * loadProductsAndNotify, queryProductDetailsWithRetry and handleProductDetails, and ends with
 * copies of the listings on productListingFlow. Purchases from the client listener go to
 * handlePurchases, which consumes or acknowledges each one, saves its token to Firestore under the
 * device's Android ID, logs analytics and sets flows that callers clear with resetPurchaseSuccess
 * and resetCancelled. Restore checks run through queryExistingPurchases and
 * updateProductPurchaseStatus, which update the database and restoreStateFlow, or through
 * fetchStoredToken, which compares a saved Firestore token with what Play reports.
 * productListings, retryCount and mainHandler are shared by these paths.
 */
package com.zenlalin.core_pulgin.payment.in_app_purchase.presentation

import eligibility.AdEligibility
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import startup.AppInitializer
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import com.zenlalin.core_pulgin.core.base.CoreDatabase
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.zenlalin.core_pulgin.payment.AdEventLogger
import com.zenlalin.core_pulgin.payment.RevenueTracker
import com.zenlalin.core_pulgin.payment.sendFBPurchaseEvent as sendPurchaseEvent
import com.zenlalin.core_pulgin.payment.in_app_purchase.data.model.ProductListingData
import com.zenlalin.core_pulgin.payment.in_app_purchase.data.model.PurchaseRestoreState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.math.BigDecimal

/**
 * One BillingClient is built per wrapper when the wrapper is created, so every method here talks
 * to the same connection and the same purchase listener.
 */
class IapBillingClientWrapper(
    private val context: Context,
    private val coreDatabase: CoreDatabase
) {
    private val logTag = "BillingClient"


    private val _productMapFlow = MutableStateFlow<Map<String, Any?>>(emptyMap())
    val productMapFlow: StateFlow<Map<String, Any?>> = _productMapFlow.asStateFlow()

    /**
     * Receives a fresh list of copied listings each time a product details response is handled,
     * and is emptied by clearProductListings.
     */
    private val _productListingFlow = MutableStateFlow<List<ProductListingData>>(emptyList())
    val productListingFlow: StateFlow<List<ProductListingData>> = _productListingFlow.asStateFlow()

    private val _purchasesFlow = MutableStateFlow<List<Purchase>>(emptyList())
    val purchasesFlow: StateFlow<List<Purchase>> = _purchasesFlow.asStateFlow()

    /**
     * Set true by the acknowledge callback or by handlePurchases, and it stays true until
     * resetPurchaseSuccess runs. A StateFlow does not emit a value equal to its current one, so a
     * second success while the flag is still true reaches no collector.
     */
    private val _purchaseSuccessFlow = MutableStateFlow(false)
    val purchaseSuccessFlow: StateFlow<Boolean> = _purchaseSuccessFlow.asStateFlow()

    /**
     * Read only when the analytics bundle is built, where it is sent as the string "true" or
     * "false".
     */
    private var ltoProduct = false

    /**
     * Set true on USER_CANCELED or NETWORK_ERROR purchase results, and it stays set until
     * resetCancelled.
     */
    private val _cancelledFlow = MutableStateFlow(false)
    val cancelledFlow: StateFlow<Boolean> = _cancelledFlow.asStateFlow()

    private val _fetchingFlow = MutableStateFlow(false)
    val fetchingFlow: StateFlow<Boolean> = _fetchingFlow.asStateFlow()

    /**
     * Starts at LOADING and moves to SUCCESS or FAIL only inside updateProductPurchaseStatus.
     */
    private val _restoreStateFlow = MutableStateFlow(PurchaseRestoreState.LOADING)
    val restoreStateFlow: StateFlow<PurchaseRestoreState> = _restoreStateFlow.asStateFlow()

    /**
     * Every purchase update from a launched flow comes back through handlePurchases. Pending
     * one-time purchases are allowed, so purchases that are not yet PURCHASED can arrive, and the
     * state filters in this class skip them.
     */
    private val billingClient = BillingClient.newBuilder(context)
        .setListener { result, purchases ->
            handlePurchases(result, purchases)
        }
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build()
        )
        .enableAutoServiceReconnection()
        .build()

    /**
     * handleProductDetails fills in the prices and details of these objects in place. loadProducts
     * replaces the list only when it is given a non-empty one, so retries and reloads reuse the
     * last list they saw.
     */
    private var productListings: List<ProductListingData> = emptyList()

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Shared by the connection retry path. loadProductsAndNotify and reloadProducts set it back to
     * zero. maxRetries also caps the product detail query attempts, which count with their own
     * attemptCount.
     */
    private var retryCount = 0
    private val maxRetries = 3
    /**
     * Rebuilt from scratch on each OK, non-empty details response, so it holds only the products
     * of the most recent response of either type.
     */
    private var productDetailsById: Map<String, ProductDetails> = emptyMap()
    /**
     * Written from IO coroutines with the database rows for this package, keyed by productId.
     */
    val productStatusFlow = MutableStateFlow<Map<String, Any?>>(emptyMap())

    private val firestore = FirebaseFirestore.getInstance()

    private fun getAndroidId(): String {
        // Device id used as the Firestore document key
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Uses set, so each save replaces the whole document for this device and only the latest token
     * and type are kept. A failed write is only logged, and nothing is done on success.
     */
    fun saveTokenToFirestore(token: String, productType: String) {

        val data = hashMapOf(
            "purchaseToken" to token,
            "productType" to productType,
            "savedAt" to System.currentTimeMillis()
        )

        firestore.collection("users_purchase_token")
            .document(getAndroidId())
            .set(data)
            .addOnSuccessListener {

            }
            .addOnFailureListener { e ->
                Log.e(premiumLogTag, "Token save failed: ${e.message}")
            }
    }

    /**
     * Skips null purchases and purchases that are already acknowledged. For the rest, the callback
     * sets purchaseSuccessFlow when the purchase itself is in PURCHASED state.
     */
    fun acknowledgePurchase(purchase: Purchase?) {
        if (purchase == null) return
        if (!purchase.isAcknowledged) {
            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient.acknowledgePurchase(acknowledgeParams) { billingResult ->
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    _purchaseSuccessFlow.value = true
                }
            }
        }
    }

    /**
     * Needs a connected client and otherwise reports false at once. If a token is stored for this
     * device, it checks that Play still lists that token as purchased. If no token is stored, it
     * looks for any owned purchase and saves it. A Firestore read failure reports false.
     */
    fun fetchStoredToken(onResult: (Boolean) -> Unit) {

        if (!billingClient.isReady) {
            onResult(false)
            return
        }

        firestore.collection("users_purchase_token")
            .document(getAndroidId())
            .get()
            .addOnSuccessListener { document ->

                val token = document.getString("purchaseToken")

                if (token != null) {
                    checkTokenOwnership(token, onResult)
                } else {
                    fetchPurchasesForState(onResult)
                }
            }
            .addOnFailureListener {
                Log.e(premiumLogTag, "Firebase fetch failed: ${it.message}")
                onResult(false)
            }
    }

    /**
     * Matches listings on either the purchase id or the price id. For each match it sends revenue
     * and then the iap_purchased event, and runCatching keeps any exception from reaching the
     * purchase handling path. A listing with null details gives a price of 0.0 and a null
     * currency, so no revenue is logged but the event is still sent.
     */
    private fun logFirebasePurchaseEvent(productId: String) {
        runCatching {
            productListings.filter {
                it.productIdPurchase == productId || it.productIdPrice == productId
            }.forEach { product ->

                val details = product.productDetails

                val currency = getPriceCurrency(details)
                // For example, priceAmountMicros of 4_990_000 gives 4.99.
                val price = getPriceAmountMicros(details) / 1_000_000.0  // Convert micros to actual price

                val params1 = Bundle().apply {
                    putDouble("price_value", price)
                    putString("currency", currency)
                    putString("item_id", productId)
                    putString("isLtoProduct",ltoProduct.toString())
                    // True when the stored SPLASH_OPENED_TIME_AT_FIRST_LAUNCH value is below 1,
                    // which includes the default of 0 when it was never written.
                    putString("isFirstLaunch",(AdEligibility.getLong("SPLASH_OPENED_TIME_AT_FIRST_LAUNCH", 0L) < 1).toString())
                }

                if (!currency.isNullOrEmpty()) {
                    // Total revenue tracking
                    if (currency == "USD") {
                        AdEventLogger().logAdEvent(context, "total_revenue", "USD", price)
                        sendPurchaseEvent(context, "USD", BigDecimal.valueOf(price), null)
                        RevenueTracker.logRevenue(context, price, "USD")
                    } else {
                        // Revenue is sent to RevenueTracker in USD as price times the returned
                        // rate. For example, 100.0 with a rate of 0.012 logs 1.2. The purchase
                        // event keeps the original currency and amount, and a rate of zero or less
                        // logs neither.
                        AppUtils.fetchExchangeRate(context, currency) { conversionRate ->
                            if (conversionRate > 0.0) {
                                val revenueInUSD = price * conversionRate
                                RevenueTracker.logRevenue(context, revenueInUSD, "USD")
                                sendPurchaseEvent(context, currency, BigDecimal.valueOf(price), null)
                            }
                        }
                    }
                }

                // Firebase item purchased event

                FirebaseAnalytics.getInstance(context).logEvent("iap_purchased", params1)
            }
        }.onFailure { Log.e(logTag, "logFirebasePurchaseEvent failed", it) }
    }

    // Looks up the existing in-app and subscription purchases, saves the in-app token
    // (or else the subscription token) to Firestore and reports whether one was found.
    private fun fetchPurchasesForState(onResult: (Boolean) -> Unit) {
        // The two queries finish in either order. Each callback marks its type as checked even
        // when its result is not OK, with no token found, so the decision runs once, after the
        // second callback.
        var subsChecked = false
        var inappChecked = false
        var existingSubTokenForState: String? = null
        var existingInappTokenForState: String? = null

        fun resolveExistingPurchase() {
            if (!subsChecked || !inappChecked) return
            // An in-app token wins over a subscription token when both exist, so only one token is
            // saved.
            when {
                existingInappTokenForState != null -> {
                    saveTokenToFirestore(existingInappTokenForState!!, "inapp")
                    onResult(true)
                }
                existingSubTokenForState != null -> {
                    saveTokenToFirestore(existingSubTokenForState!!, "subs")
                    onResult(true)
                }
                else -> onResult(false)
            }
        }

        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build()
        ) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                existingInappTokenForState = purchases.firstOrNull {
                    it.purchaseState == Purchase.PurchaseState.PURCHASED
                }?.purchaseToken
            }
            inappChecked = true
            resolveExistingPurchase()
        }

        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build()
        ) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                existingSubTokenForState = purchases.firstOrNull {
                    it.purchaseState == Purchase.PurchaseState.PURCHASED
                }?.purchaseToken
            }
            subsChecked = true
            resolveExistingPurchase()
        }
    }

    /**
     * Reports true when the token belongs to a PURCHASED purchase of either type. A failed query
     * counts as not found for that type. onResult is called only after both callbacks have set
     * their flags.
     */
    private fun checkTokenOwnership(
        token: String,
        onResult: (Boolean) -> Unit
    ) {
        var subsChecked = false
        var inappChecked = false
        var inappTokenFound = false
        var subsTokenFound = false

        fun notifyResult() {
            if (inappChecked && subsChecked) {
                onResult(inappTokenFound || subsTokenFound)
            }
        }

        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build()
        ) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                inappTokenFound = purchases.any {
                    it.purchaseToken == token && it.purchaseState == Purchase.PurchaseState.PURCHASED
                }
            }
            inappChecked = true
            notifyResult()
        }

        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build()
        ) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                subsTokenFound = purchases.any {
                    it.purchaseToken == token && it.purchaseState == Purchase.PurchaseState.PURCHASED
                }
            }
            subsChecked = true
            notifyResult()
        }
    }

    /**
     * Consume a one-time inapp purchase so it can be purchased again.
     * Subscriptions cannot be consumed.
     */
    private fun consumePurchase(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // A failed consume is only logged, and the token-saving and analytics steps in
        // handlePurchases go ahead anyway.
        billingClient.consumeAsync(consumeParams) { result, _ ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                Log.e(logTag, "Failed to consume: ${result.debugMessage}")
            }
        }
    }

    /**
     * Runs only once the client is connected, so it clears the retry budget. The connection state
     * is posted as true before the detail queries return, so it means the client is connected, not
     * that prices have arrived.
     */
    private fun loadProductsAndNotify(
        inappIds: ArrayList<String>,
        subsIds: ArrayList<String>,
        connectionSetupState: MutableLiveData<Boolean>,
        updatePurchases: Boolean
    ) {
        retryCount = 0
        queryProductDetails(BillingClient.ProductType.SUBS, subsIds)
        queryProductDetails(BillingClient.ProductType.INAPP, inappIds)
        connectionSetupState.postValue(true)
        if (updatePurchases) {
            queryExistingPurchases()
        }
    }

    /**
     * The two result callbacks each run updateProductPurchaseStatus on their own, and neither
     * checks the result code, so restoreStateFlow can be set twice and the later write stays.
     */
    private fun queryExistingPurchases() {

        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        ) { _, purchases ->
            updateProductPurchaseStatus(purchases)
        }

        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        ) { _, purchases ->
            updateProductPurchaseStatus(purchases)
        }
    }

    private var restoring = false
    private val premiumLogTag = "PremiumManager"
    fun setRestoring(value: Boolean) {
        restoring = value
    }

    fun setLtoProduct(value: Boolean) {
        ltoProduct = value
    }

    /**
     * Gives a manual reload the full retry budget again before it starts the load.
     */
    fun reloadProducts(
        billingConnectionState: MutableLiveData<Boolean>,
        rcProductItemList: List<ProductListingData>,
        updatePurchases: Boolean
    ) {
        retryCount = 0
        loadProducts(billingConnectionState, rcProductItemList, updatePurchases)
    }

    /**
     * Posts true at once when the client is already connected. Otherwise it starts a connection. A
     * failed setup or a later disconnect posts false, and unlike loadProducts this path does not
     * retry.
     */
    fun connectBilling(billingConnectionState: MutableLiveData<Boolean>) {
        // Only connect if the client is not ready yet
        if (billingClient.isReady) {
            billingConnectionState.postValue(true)
        } else {
            billingClient.startConnection(object : BillingClientStateListener {

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        billingConnectionState.postValue(true)
                    } else {
                        Log.e(premiumLogTag, "Billing connect failed: ${billingResult.debugMessage}")
                        billingConnectionState.postValue(false)
                    }
                }

                override fun onBillingServiceDisconnected() {
                    billingConnectionState.postValue(false)
                }
            })
        }
    }

    /**
     * Clears only what observers see. productListings is kept, so a later load or retry still has
     * its ids.
     */
    fun clearProductListings() {
        _productListingFlow.value = emptyList()
    }


    /**
     * Removing all queued handler callbacks also drops pending product detail retries, so no
     * delayed query or reconnect runs after endConnection.
     */
    fun disconnect() {
        mainHandler.removeCallbacksAndMessages(null) // clean up queued retry callbacks

        billingClient.endConnection()
    }

    /**
     * An empty list means keep the stored listings, which is how loadAfterRetry reloads without
     * passing new data.
     */
    private fun loadProducts(
        connectionSetupState: MutableLiveData<Boolean>,
        productItemList: List<ProductListingData>,
        updatePurchases: Boolean
    ) {

    if (productItemList.isNotEmpty()) {
        productListings = productItemList
    }
    val currentList = productListings

        val subsProductIdsForREGION =
        ArrayList<String>()
    val inappProductIdsForREGION =
        ArrayList<String>()

        // Both id lists are built before the connection attempt, so a retry rebuilds them from
        // productListings again.
        collectProductIds(
        currentList,
        inappProductIdsForREGION,
        subsProductIdsForREGION
    )

        val fetchProducts: () -> Unit = {
            loadProductsAndNotify(
                inappProductIdsForREGION,
                subsProductIdsForREGION,
                connectionSetupState,
                updatePurchases
            )
        }

        // A failed setup and a disconnect both use the same delayed retry, which calls back into
        // this method through loadAfterRetry.
        if (!billingClient.isReady) {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        fetchProducts()
                    } else {
                        Log.e(
                            logTag,
                            "Billing setup failed: ${billingResult.responseCode} ${billingResult.debugMessage}"
                        )
                        retryOnDisconnect(connectionSetupState, updatePurchases)
                    }
                }

                override fun onBillingServiceDisconnected() {
                    retryOnDisconnect(connectionSetupState, updatePurchases)
                }
            })
        } else {
            fetchProducts()
        }
    }

    /**
     * The delay grows with retryCount. The first three failures wait 1000, 2000 and 3000 ms, and
     * the fourth posts false without scheduling another try.
     */
    private fun retryOnDisconnect(
        connectionSetupState: MutableLiveData<Boolean>,
        updatePurchases: Boolean
    ) {
        if (retryCount >= maxRetries) {
            connectionSetupState.postValue(false)
            return
        }
        retryCount++
        mainHandler.postDelayed({
            loadAfterRetry(
                connectionSetupState,
                updatePurchases
            )
        }, 1000L * retryCount)
    }

    /**
     * Any exception from the retried load is swallowed here, so a failing retry leaves the
     * connection state unchanged.
     */
    private fun loadAfterRetry(
        connectionSetupState: MutableLiveData<Boolean>,
        updatePurchases: Boolean
    ) {
        runCatching {
            loadProducts(connectionSetupState, productListings, updatePurchases)
        }
    }

    /**
     * For each PURCHASED purchase and each of its product ids, it starts its own IO coroutine that
     * marks the product as purchased, publishes the database rows and sets the restore state. A
     * purchase with two product ids starts two coroutines. When nothing is PURCHASED, the state is
     * set right away from the premium checks.
     */
    private fun updateProductPurchaseStatus(purchases: List<Purchase>) {

        val dao = coreDatabase.getDao()
        val completedPurchases =
            purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }

        completedPurchases.forEach { purchase ->
            purchase.products.forEach { productId ->
                CoroutineScope(Dispatchers.IO).launch {
                    persistPurchasedProduct(productId)

                    val products =
                        dao?.getProducts(context.packageName)?.map { it.toProductItem() }
                            ?: emptyList()
                    productStatusFlow.value = products.associateBy { it.productId }

                    // FAIL is set only when all three ownership checks are negative. Any one
                    // positive check gives SUCCESS.
                    if (!AdEligibility.hasPremium(AppInitializer.context)
                        && !AppUtils.isPremiumUser()
                        && !AdEligibility.hasPurchase(context) ) {

                        _restoreStateFlow.value =  PurchaseRestoreState.FAIL
                    }
                    else{
                        AdEligibility.logEvent(context, "item_purchased", productId)

                        _restoreStateFlow.value =  PurchaseRestoreState.SUCCESS
                    }
                }
            }
        }


        // With completed purchases the coroutines decide the state, so the synchronous check below
        // applies only to an empty result. That check leaves out hasPurchase.
        if(completedPurchases.isNotEmpty()) return
        if(!AppUtils.isPremiumUser()
            && !AdEligibility.hasPremium(AppInitializer.context)) {
            _restoreStateFlow.value =  PurchaseRestoreState.FAIL
        } else {
            _restoreStateFlow.value =  PurchaseRestoreState.SUCCESS
        }
    }

    fun queryProductDetails(productType: String, skuList: List<String>) {
        queryProductDetailsWithRetry(productType, skuList, attemptCount = 0)
    }

    /**
     * Blank ids are dropped and duplicates removed, since collectProductIds adds both ids of each
     * listing and may add empty strings. With no ids left, nothing is queried and no flow is
     * updated.
     */
    private fun queryProductDetailsWithRetry(productType: String, productIds: List<String>, attemptCount: Int) {
        val cleanIds = productIds.filter { it.isNotBlank() }.distinct()
        if (cleanIds.isEmpty()) return

        val productList = cleanIds.map { id ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(id)
                .setProductType(productType)
                .build()
        }

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        // The callback may run for an attempt that was queued earlier, so it works from cleanIds
        // and attemptCount and not from shared fields.
        billingClient.queryProductDetailsAsync(params) { result, productDetailsResult ->
            // Defensive logging: this log-only block must never affect billing behavior.
            runCatching {
                productDetailsResult.unfetchedProductList.forEach { unfetched ->
                    Log.e(
                        logTag,
                        "Play did not return product ${unfetched.productId} ($productType), status=${unfetched.statusCode}"
                    )
                }
            }

            val responseCode = result.responseCode
            val isRetryableFailure =
                responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE ||
                        responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR ||
                        responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED ||
                        responseCode == BillingClient.BillingResponseCode.ERROR

            // Only the four listed codes are retried, with waits of 1500, 3000 and 4500 ms for
            // attempts 1 to 3. After that, or for any other code, the result goes to
            // handleProductDetails, which drops non-OK results.
            if (responseCode != BillingClient.BillingResponseCode.OK && isRetryableFailure && attemptCount < maxRetries) {
                mainHandler.postDelayed(
                    { runCatching { queryProductDetailsWithRetry(productType, cleanIds, attemptCount + 1) } },
                    1500L * (attemptCount + 1)
                )
                return@queryProductDetailsAsync
            }

            handleProductDetails(result, productDetailsResult.productDetailsList)
        }
    }
    /**
     * SUBS and INAPP responses arrive separately, and each one emits the full listing list, so the
     * first emission can lack the prices of the other type. A non-OK result returns without
     * emitting anything.
     */
    private fun handleProductDetails(result: BillingResult, detailsList: List<ProductDetails>?) {

        val code = result.responseCode
        val message = result.debugMessage

        if (code != BillingClient.BillingResponseCode.OK) return


        if (detailsList.isNullOrEmpty()) {
            Log.e(logTag, "onProductDetailsResponse: ProductDetails list is empty or null")
        } else {
            productDetailsById = detailsList.associateBy { it.productId }
        }

        // Every details entry is compared with every listing, and ids match without regard to
        // case. A listing whose price id and purchase id are the same gets showPrice, price and
        // productDetails from one entry.
        detailsList?.forEach { details ->
            productListings.forEach { product ->
                val formattedPrice = getFormattedPrice(details)

                // Match on the display price id: set showPrice
                if (details.productId.equals(product.productIdPrice, ignoreCase = true)) {
                    product.showPrice = formattedPrice
                }

                // Match on the purchase id: set price and details
                if (details.productId.equals(product.productIdPurchase, ignoreCase = true)) {
                    product.price = formattedPrice
                    product.productDetails = details
                }
            }
        }

        // Emit copies so StateFlow observers see a new value
        _productListingFlow.value = productListings.map { it.copy() }
    }

    /**
     * Handles only OK, USER_CANCELED and NETWORK_ERROR results, and other codes are ignored.
     * Pending purchases are filtered out. purchasesFlow is replaced with just this batch, not
     * merged with earlier purchases.
     */
    private fun handlePurchases(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                val completedPurchases = purchases.orEmpty()
                    .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                if (completedPurchases.isNotEmpty()) {

                    completedPurchases.forEach { purchase ->
                        val productId = purchase.products.firstOrNull().orEmpty()
                        // These two ids are consumed so they can be bought again. Every other
                        // purchase is acknowledged and stays owned.
                        if (productId == "vpn_3days_purchase" || productId == "vpn_week_purchase") {
                            try {
                                consumePurchase(purchase)
                            } catch (_: Throwable) { }
                        } else {
                            acknowledgePurchase(purchase)
                        }
                        // This runs for consumed purchases too, and its queries look the token up
                        // again to decide which type to save under.
                        saveTokenIfOwned(purchase.purchaseToken)
                        logFirebasePurchaseEvent(productId)
                    }

                    _purchasesFlow.value = completedPurchases
                    _purchaseSuccessFlow.value = true
                }
            }

            BillingClient.BillingResponseCode.USER_CANCELED, BillingClient.BillingResponseCode.NETWORK_ERROR -> {
                Log.e(logTag, "User has cancelled")
                _cancelledFlow.value = true
            }

            else -> {}
        }
    }

    /**
     * Listings with an empty productIdPrice are skipped even if they have a purchase id. For
     * example, price id "a", purchase id "a" and subType "TRUE" add "a" twice to subsIds, and
     * queryProductDetailsWithRetry later removes the duplicate.
     */
    private fun collectProductIds(
        currentList: List<ProductListingData>,
        inappIds: ArrayList<String>,
        subsIds: ArrayList<String>,
    ) {
        currentList.forEach { product ->
            if (!TextUtils.isEmpty(product.productIdPrice)) {
                if (product.subType.equals("true", ignoreCase = true)) {
                    subsIds.add(product.productIdPrice ?: "")
                    subsIds.add(product.productIdPurchase ?: "")
                } else {
                    inappIds.add(product.productIdPrice ?: "")
                    inappIds.add(product.productIdPurchase ?: "")
                }
            }
        }
    }

    /**
     * Queries both product types and saves the token under whichever type's callback finds it
     * first. saveOnce keeps a token found in both lists from being saved twice. The purchase state
     * is not checked here.
     */
    fun saveTokenIfOwned(
        purchaseToken: String
    ) {

        var tokenSaved = false

        fun saveOnce(productType: String) {
            if (!tokenSaved) {
                tokenSaved = true
                saveTokenToFirestore(purchaseToken, productType)
            }
        }

        // 🔹 Check INAPP
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        ) { result, purchases ->

            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchases.any { it.purchaseToken == purchaseToken }) {
                    saveOnce("inapp")
                }
            }
        }

        // 🔹 Check SUBS
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        ) { result, purchases ->

            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchases.any { it.purchaseToken == purchaseToken }){
                    saveOnce("subs")
                }
            }
        }
    }

    /**
     * Callers must clear this after handling a success, or a later success with the same value is
     * not emitted.
     */
    fun resetPurchaseSuccess() {
        _purchaseSuccessFlow.value = false
    }

    /**
     * Clears the cancel flag so the next cancel or network error shows up as a change.
     */
    fun resetCancelled() {
        _cancelledFlow.value = false
    }


    /**
     * The analytics events fire before the database check, so they are logged even when there is
     * no DAO or no matching row. The row update and the premium preference key are written only
     * when the product row exists for this package.
     */
    suspend fun persistPurchasedProduct(productId: String) {
        val dao = coreDatabase.getDao()
        AdEligibility.logEvent(context, "item_purchased", productId)
        logLtoPurchase(context, productId)
        if (dao == null) return

        val existingProduct = dao.getProduct(
            parentPackageName = context.packageName,
            productId = productId
        ) ?: return
        existingProduct.isPurchased = true
        dao.update(existingProduct)

        AdEligibility.putBoolean(
            "${context.packageName}-premium_user_prefs_key",
            true
        )
    }

    /**
     * The "lto" match is case-sensitive, while "yearly" is matched in any case. For example,
     * "x_lto_Yearly" logs yearly_vpn_purchase, "x_lto_month" logs monthly_vpn_purchase, and
     * "x_LTO_yearly" logs nothing here.
     */
    fun logLtoPurchase(context: Context, purchasedProductId: String) {
        if (!TextUtils.isEmpty(purchasedProductId)) {
            if (purchasedProductId.contains("lto")) {
                if (purchasedProductId.contains("yearly", ignoreCase = true)) {
                    AdEligibility.logEvent(
                        context,
                        "item_purchased",
                        "yearly_vpn_purchase"
                    )
                } else {
                    AdEligibility.logEvent(
                        context,
                        "item_purchased",
                        "monthly_vpn_purchase"
                    )
                }
            }
        }
    }

    /**
     * Subscriptions show the first pricing phase of their first offer. A missing offer gives an
     * empty string, not null.
     */
    private fun getFormattedPrice(productDetails: ProductDetails): String {
        return if (productDetails.productType == BillingClient.ProductType.INAPP) {
            productDetails.oneTimePurchaseOfferDetails
                ?.formattedPrice
                ?: ""
        } else {
            productDetails.subscriptionOfferDetails
                ?.firstOrNull()
                ?.pricingPhases
                ?.pricingPhaseList
                ?.firstOrNull()
                ?.formattedPrice
                ?: ""
        }
    }

    /**
     * Null details fall into the subscription branch, where the safe calls give 0. Callers divide
     * the result by 1,000,000 to get the price.
     */
    fun getPriceAmountMicros(productDetails: ProductDetails?): Long {
        return if (productDetails?.productType == BillingClient.ProductType.INAPP) {
            productDetails?.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
        } else {
            productDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros
                ?: 0L
        }
    }

    /**
     * Returns null when the details or the offer phase are missing, so callers skip logging
     * revenue.
     */
    fun getPriceCurrency(productDetails: ProductDetails?): String? {
        return if (productDetails?.productType == BillingClient.ProductType.INAPP) {
            productDetails?.oneTimePurchaseOfferDetails?.priceCurrencyCode
        } else {
            productDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode
        }
    }

    /**
     * A client that is not ready is only logged, and launchBillingFlow still runs and returns its
     * error result. Purchase outcomes arrive later through the listener in handlePurchases, not in
     * this return value.
     */
    fun launchPurchaseFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!billingClient.isReady) {
            Log.e(logTag, "launchBillingFlow: BillingClient is not ready")
        }
        return billingClient.launchBillingFlow(activity, params)
    }

    companion object
}
