/*
 * Displays a native ad that has already been loaded, and never loads one itself. The composable
 * emits a zero-size Spacer when ads are blocked or no ad is given. Otherwise an AndroidView
 * factory inflates the listing or common layout, finds the NativeAdView and its asset views, and
 * fills them from the NativeAd. It then assigns each view its asset role and registers the ad with
 * the view last. populateNativeAdView does the same kind of binding for a NativeAdView passed in,
 * using fixed ids and nullable lookups.
 */
package com.ixrovel.vpn.ads

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesView
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView
import eligibility.AdEligibility

/**
 * Compose composable that shows a native ad inside an Android view when a NativeAd is provided,
 * or an empty spacer when ad is null or ads are blocked.
 *
 * This composable only displays the ad; it does not load it.
 *
 * @param nativeAd The loaded NativeAd to show; null shows nothing. Blocking is enforced here via [AdEligibility.isBlocked].
 * @param isListing If true, use listing_native_ad layout; else common_native_ad layout.
 */
@Composable
fun ComposeNativeAd(
    nativeAd: NativeAd? = null,
    isListing: Boolean = false
) {
    val context = LocalContext.current
    // A blocked user gets a zero-size Spacer rather than nothing, so the call still emits one
    // node.
    if (AdEligibility.isBlocked(context)) {
        Spacer(Modifier.size(0.dp))
        return
    }

    // A null ad returns early in the same way, so the factory below always has an ad to bind.
    val unifiedNativeAd = nativeAd ?: run {
        Spacer(Modifier.size(0.dp))
        return
    }

    val modifier = Modifier
        .fillMaxWidth()
        .focusable()
        .wrapContentHeight()

    runCatching {
        AndroidView(
            factory = { ctx ->
                val layoutId = if (isListing) {
                    com.ixrovel.vpn.R.layout.listing_native_ad
                } else {
                    com.ixrovel.vpn.R.layout.common_native_ad
                }
                val adView = LayoutInflater.from(ctx).inflate(layoutId, null, false)
                unifiedNativeAd?.let { nativeAd ->
                    val unifiedNativeAdView = adView.findViewById<NativeAdView>(
                        com.ixrovel.vpn.R.id.ad_view
                    )!!
                    // The headline, call-to-action, body and icon views are required, and the !!
                    // makes a missing id throw when the factory runs. card_view and the AdChoices
                    // and sponsored-label views are optional.
                    val headlineView = adView.findViewById<TextView>(
                        com.ixrovel.vpn.R.id.native_ad_title
                    )!!
                    val ctaButton = adView.findViewById<Button>(
                        com.ixrovel.vpn.R.id.native_ad_call_to_action
                    )!!
                    val bodyView = adView.findViewById<TextView>(
                        com.ixrovel.vpn.R.id.native_ad_body
                    )!!
                    val adAppIcon = unifiedNativeAdView.findViewById<ImageView>(
                        com.ixrovel.vpn.R.id.ad_app_icon
                    )!!
                    val iconContainer = unifiedNativeAdView.findViewById<View>(
                        com.ixrovel.vpn.R.id.card_view
                    )
                    unifiedNativeAdView.setHeadlineView(headlineView)
                    // Attach the AdChoices view when the layout has one
                    unifiedNativeAdView.findViewById<AdChoicesView>(
                        com.ixrovel.vpn.R.id.native_ad_choices
                    )?.let { choicesView ->
                        unifiedNativeAdView.adChoicesView = choicesView
                        // The AdChoices view is made visible and raised above its siblings, both
                        // as a view and within the NativeAdView, so no other asset covers it.
                        choicesView.visibility = View.VISIBLE
                        choicesView.bringToFront()
                        unifiedNativeAdView.bringChildToFront(choicesView)
                    }
                    // Label shows the advertiser, else the store, else a generic sponsored text
                    adView.findViewById<TextView>(com.ixrovel.vpn.R.id.native_ad_sponsored_label)?.let { sponsoredLabel ->
                        val advertiser = nativeAd.advertiser
                        val store = nativeAd.store
                        // The priority is advertiser, then store, then the ad_sponsored string. An
                        // ad with an empty advertiser and a set store shows the store and
                        // registers the label as the store view. With both empty, the generic text
                        // is registered as the advertiser view.
                        when {
                            !advertiser.isNullOrEmpty() -> {
                                sponsoredLabel.text = advertiser
                                unifiedNativeAdView.setAdvertiserView(sponsoredLabel)
                            }
                            !store.isNullOrEmpty() -> {
                                sponsoredLabel.text = store
                                unifiedNativeAdView.setStoreView(sponsoredLabel)
                            }
                            else -> {
                                sponsoredLabel.text = context.getString(com.ixrovel.vpn.R.string.ad_sponsored)
                                unifiedNativeAdView.setAdvertiserView(sponsoredLabel)
                            }
                        }
                        sponsoredLabel.visibility = View.VISIBLE
                    }
                    unifiedNativeAdView.setCallToActionView(ctaButton)
                    unifiedNativeAdView.setBodyView(bodyView)
                    headlineView.text = nativeAd.headline
                    ctaButton.text = nativeAd.callToAction
                    // Any exception while setting the body or icon is caught and dropped, so the
                    // registration below still runs.
                    try {
                        // A null or empty body leaves whatever text the layout already holds.
                        if (!TextUtils.isEmpty(nativeAd.body)) {
                            bodyView.text = nativeAd.body
                        }
                        // With an icon drawable, the image and its card_view container are shown
                        // and the image becomes the icon asset. Without one, both are set to GONE
                        // so they take no space, and no icon view is registered.
                        nativeAd.icon?.drawable?.let { drawable ->
                            adAppIcon.setImageDrawable(drawable)
                            adAppIcon.visibility = View.VISIBLE
                            iconContainer?.visibility = View.VISIBLE
                            unifiedNativeAdView.setIconView(adAppIcon)
                        } ?: run {
                            adAppIcon.visibility = View.GONE
                            iconContainer?.visibility = View.GONE
                            unifiedNativeAdView.setIconView(null)
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                    // Registration runs last, after every asset view has been assigned and filled.
                    unifiedNativeAdView.registerNativeAd(nativeAd, null)
                }
                adView
            },
            modifier = modifier
        )
    }
}

/** Binds the ad's assets to the views inside [adView] and registers the ad with it. */
private fun populateNativeAdView(
    nativeAd: NativeAd,
    adView: NativeAdView,
    context: android.content.Context
) {
    // These lookups may return null, and the safe calls below leave a missing headline or button
    // untouched.
    val headlineView = adView.findViewById<TextView>(com.ixrovel.vpn.R.id.native_ad_title)
    val bodyView = adView.findViewById<TextView>(com.ixrovel.vpn.R.id.native_ad_body)
    // The label comes from the ad_advertiser id and is always registered as the advertiser view,
    // while the store view is cleared.
    val sponsoredLabel = adView.findViewById<TextView>(com.ixrovel.vpn.R.id.ad_advertiser)
    val ctaButton = adView.findViewById<Button>(com.ixrovel.vpn.R.id.native_ad_call_to_action)

    adView.setHeadlineView(headlineView)
    // Attach the AdChoices view when the layout has one
    adView.findViewById<AdChoicesView>(com.ixrovel.vpn.R.id.native_ad_choices)?.let { choicesView ->
        adView.adChoicesView = choicesView
        choicesView.visibility = View.VISIBLE
        choicesView.bringToFront()
        adView.bringChildToFront(choicesView)
    }
    adView.setCallToActionView(ctaButton)
    adView.setBodyView(bodyView)
    adView.setAdvertiserView(sponsoredLabel)
    adView.setIconView(null)

    headlineView?.text = nativeAd.headline
    ctaButton?.text = nativeAd.callToAction
    adView.setCallToActionView(ctaButton)
    adView.setStoreView(null)

    try {
        adView.setIconView(null)
        // The body is written only when the view exists and the ad's body is non-empty.
        if (bodyView != null && !TextUtils.isEmpty(nativeAd.body)) bodyView.text = nativeAd.body
        // The image is set only when the ad has a drawable, through whatever adView.iconView
        // holds. An exception from the cast or the setter goes to the catch, and registration
        // still follows.
        if (nativeAd.icon != null && nativeAd.icon?.drawable != null) (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
    } catch (e: Exception) {
        e.message
    }

    adView.registerNativeAd(nativeAd, null)
}
