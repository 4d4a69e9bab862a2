// Stand-in for the Google Mobile Ads next-gen SDK (not served here): the banner ad that
// AdView.loadAd hands to its callback. It is collapsible when the request's extras asked for it.
package com.google.android.libraries.ads.mobile.sdk.banner;

import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

public final class BannerAd {
    private final ResponseInfo responseInfo = new ResponseInfo();
    private final boolean collapsible;
    private BannerAdEventCallback adEventCallback;

    BannerAd(boolean collapsible) { this.collapsible = collapsible; }

    public BannerAdEventCallback getAdEventCallback() { return adEventCallback; }

    public void setAdEventCallback(BannerAdEventCallback callback) { adEventCallback = callback; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public boolean isCollapsible() { return collapsible; }

    public void destroy() { adEventCallback = null; }
}
