// Stand-in for the Google Mobile Ads next-gen SDK (not served here): the native ad view, a plain
// FrameLayout that keeps the asset views and the ad registered with it.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesView;

public class NativeAdView extends FrameLayout {
    private View headlineView, bodyView, callToActionView, advertiserView, storeView, iconView;
    private AdChoicesView adChoicesView;
    private NativeAd nativeAd;
    private MediaView mediaView;

    public NativeAdView(Context context) { super(context); }

    public NativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public View getHeadlineView() { return headlineView; }
    public void setHeadlineView(View v) { headlineView = v; }
    public View getBodyView() { return bodyView; }
    public void setBodyView(View v) { bodyView = v; }
    public View getCallToActionView() { return callToActionView; }
    public void setCallToActionView(View v) { callToActionView = v; }
    public View getAdvertiserView() { return advertiserView; }
    public void setAdvertiserView(View v) { advertiserView = v; }
    public View getStoreView() { return storeView; }
    public void setStoreView(View v) { storeView = v; }
    public View getIconView() { return iconView; }
    public void setIconView(View v) { iconView = v; }
    public AdChoicesView getAdChoicesView() { return adChoicesView; }
    public void setAdChoicesView(AdChoicesView v) { adChoicesView = v; }

    /**
     * Only keeps both references here, unlike the SDK, which also tracks impressions and clicks on
     * the registered views and puts the ad's media into the media view.
     */
    public void registerNativeAd(NativeAd nativeAd, MediaView mediaView) {
        this.nativeAd = nativeAd;
        this.mediaView = mediaView;
    }
}
