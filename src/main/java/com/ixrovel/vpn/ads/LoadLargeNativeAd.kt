/*
 * Fills a large native ad layout from queued ads. intiView binds the asset views, either from the
 * activity or from a given root view, and loadAdSingleton appends ads to an internal list.
 * setNativeAdId(true) then takes the first queued ad and fills headline, body, call to action,
 * label, icon and media. It registers the ad with the NativeAdView last. intiView has to run
 * before setNativeAdId; otherwise every view reference is null and nothing is shown. Any exception
 * thrown while binding is swallowed, which can leave the layout partly filled.
 */
package com.ixrovel.vpn.ads

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesView
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView
import com.ixrovel.vpn.R

/**
 * The activity may be null; then the no-argument intiView binds nothing and the fallback label
 * uses the literal "Sponsored".
 */
class LoadLargeNativeAd(val activity: Activity?) {

    var ad: NativeAd? = null
    var callbacksAd: ((Boolean) -> Unit)? = null
    var adIsLoad: Boolean = false
    var loadExitAd: Boolean = false
    private var mAdView: NativeAdView? = null
    private var nativeAds: View? = null
    private var nativeAdTitle: TextView? = null
    private var mNativeAdBody: TextView? = null
    private var mNativeAdSponsoredLabel: TextView? = null
    private var nativeAdCallToAction: Button? = null
    private var nativeAdIcon: ImageView? = null
    var nativeAdSocialContext: TextView? = null
    private var mNativeAdMedia: MediaView? = null
    var notShowAd: Boolean = false

    /**
     * Only index 0 is ever read, so ads appended after the first never replace the one shown.
     */
    private var mAdItems: ArrayList<Any>? = ArrayList()

    /**
     * Looks up each asset view in the activity's content; with a null activity every reference
     * becomes null.
     */
    fun intiView() {
        mAdView = activity?.findViewById(R.id.ad_view)
        mNativeAdMedia = activity?.findViewById(R.id.native_ad_media)
        mNativeAdBody = activity?.findViewById(R.id.native_ad_body)
        mNativeAdSponsoredLabel = activity?.findViewById(R.id.native_ad_sponsored_label)
        nativeAdCallToAction = activity?.findViewById(R.id.native_ad_call_to_action)
        nativeAdSocialContext = activity?.findViewById(R.id.native_ad_social_context)
        nativeAdIcon = activity?.findViewById(R.id.native_ad_icon)
        nativeAdTitle = activity?.findViewById(R.id.native_ad_title)
        nativeAds = activity?.findViewById(R.id.native_ads)
    }

    /**
     * Does the same lookups under a given root view, for layouts not attached as the activity's
     * content; the parameter shadows the activity property.
     */
    fun intiView(activity: View?) {
        mAdView = activity?.findViewById(R.id.ad_view)
        mNativeAdMedia = activity?.findViewById(R.id.native_ad_media)
        mNativeAdBody = activity?.findViewById(R.id.native_ad_body)
        mNativeAdSponsoredLabel = activity?.findViewById(R.id.native_ad_sponsored_label)
        nativeAdCallToAction = activity?.findViewById(R.id.native_ad_call_to_action)
        nativeAdSocialContext = activity?.findViewById(R.id.native_ad_social_context)
        nativeAdIcon = activity?.findViewById(R.id.native_ad_icon)
        nativeAdTitle = activity?.findViewById(R.id.native_ad_title)
        nativeAds = activity?.findViewById(R.id.native_ads)
    }

    /**
     * Appends rather than replaces, so repeated calls keep the earliest ad first.
     */
    fun loadAdSingleton(unifiedNativeAd: NativeAd) {
        mAdItems?.add(unifiedNativeAd)
    }

    /**
     * With addLoaded false, or with no ad available, only the outer container is hidden and the
     * other views keep whatever they held before.
     */
    fun setNativeAdId(addLoaded: Boolean) {
        try {
                nativeAdCallToAction?.setTypeface(Typeface.DEFAULT_BOLD)
                if (addLoaded) {
                    // The ad is taken from the queue head only when the queue is non-empty;
                    // otherwise the ad from an earlier call or a direct assignment is reused.
                    if (mAdItems?.size!! > 0) {
                        ad = mAdItems?.get(0) as NativeAd?
                    }
                    ad?.let { nativeAd ->
                        nativeAds?.visibility = View.VISIBLE
                        // Headline
                        mAdView?.headlineView = nativeAdTitle

                        // AdChoices is searched inside the ad view and raised above its siblings
                        // so the media view does not cover it.
                        mAdView?.apply {
                            val adChoices = this.findViewById<AdChoicesView>(R.id.native_ad_choices)
                            if(adChoices!=null){
                                adChoicesView = adChoices
                                adChoices.visibility = View.VISIBLE
                                adChoices.bringToFront()
                                mAdView?.bringChildToFront(adChoices)
                            }
                        }
                        mAdView?.bodyView = mNativeAdBody
                        mAdView?.callToActionView = nativeAdCallToAction
                        mAdView?.iconView = nativeAdIcon

                        // Advertiser / Sponsored Label
                        val advertiserText = nativeAd.advertiser
                        val storeText = nativeAd.store
                        // The label takes the first non-empty value of advertiser, store and the
                        // string resource. Example: advertiser null and store "Play" gives the
                        // text "Play", registered as the store view rather than the advertiser
                        // view.
                        if (advertiserText != null && !advertiserText.isEmpty()) {
                            mNativeAdSponsoredLabel?.text = advertiserText
                            mAdView?.advertiserView = mNativeAdSponsoredLabel
                        } else if (storeText != null && !storeText.isEmpty()) {
                            // If no advertiser, try to use store name
                            mNativeAdSponsoredLabel?.text = storeText
                            mAdView?.storeView = mNativeAdSponsoredLabel
                        } else {
                            // If both are missing, fall back to the sponsored label
                            mNativeAdSponsoredLabel?.text = activity?.getString(R.string.ad_sponsored)?:"Sponsored"
                            mAdView?.advertiserView = mNativeAdSponsoredLabel
                        }
                        mNativeAdSponsoredLabel?.visibility = View.VISIBLE

                        // Title
                        nativeAdTitle?.text = nativeAd.headline

                        // Body
                        mNativeAdBody?.text = nativeAd.body

                        // CTA
                        nativeAdCallToAction?.text = nativeAd.callToAction

                        // Icon container card
                        val iconContainerCard = mAdView?.findViewById<View>(R.id.icon_container_card)

                        val iconDrawable = nativeAd.icon?.drawable

                        // When there is no icon drawable, iconView is cleared so the ad view does
                        // not register an empty ImageView as the icon asset.
                        if (iconDrawable != null) {
                            (mAdView?.iconView as? ImageView)?.setImageDrawable(iconDrawable)
                            mAdView?.iconView?.visibility = View.VISIBLE
                            iconContainerCard?.visibility = View.VISIBLE
                        } else {
                            mAdView?.iconView?.visibility = View.GONE
                            iconContainerCard?.visibility = View.GONE
                            // Explicitly remove the view from the ad view
                            mAdView?.iconView = null
                        }

                        // ✅ Media container card
                        val mediaContainerCard = mAdView?.findViewById<View>(R.id.media_container_card)

                        val mediaContent = nativeAd.mediaContent
                        // Media counts only if the MediaView exists and the content has video or a
                        // main image. An image-only ad is shown with media; media content with
                        // neither is hidden and registered without a MediaView.
                        val hasMedia = mNativeAdMedia != null &&
                                mediaContent != null &&
                                (mediaContent.hasVideoContent || mediaContent.mainImage != null)

                        if (hasMedia) {
                            mediaContainerCard?.visibility = View.VISIBLE
                            mNativeAdMedia?.visibility = View.VISIBLE
                            mNativeAdMedia?.mediaContent = nativeAd.mediaContent
                            // Registration comes after every asset view is assigned so the ad is
                            // attached to the finished layout; a failure here is swallowed and the
                            // views stay visible.
                            runCatching {
                                // Register the ad with its view and media view
                                mAdView?.registerNativeAd(nativeAd, mNativeAdMedia)
                            }
                        } else {
                            mediaContainerCard?.visibility = View.GONE
                            // Hide the media view
                            mNativeAdMedia?.visibility = View.GONE
                            runCatching {
                                // Register the ad with its view, without media
                                mAdView?.registerNativeAd(nativeAd, null)
                            }
                        }
                    } ?: run {
                        // No ad was queued or previously set, so the container is hidden.
                        nativeAds?.visibility = View.GONE
                    }
                } else {
                    nativeAds?.visibility = View.GONE
                }
        } catch (e: Exception) {
        }
    }
}
