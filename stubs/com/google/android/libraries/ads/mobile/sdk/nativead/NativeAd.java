// Stand-in for the Google Mobile Ads next-gen SDK (not served here): a native ad as
// NativeAdLoader hands it out: a neutral headline and call to action, a plain grey icon and
// main image, no advertiser, store, body or video.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

public final class NativeAd {
    public enum NativeAdType { NATIVE }

    public enum NativeMediaAspectRatio { PORTRAIT }

    public static final class Image {
        private final Drawable drawable;

        Image(Drawable drawable) { this.drawable = drawable; }

        public Drawable getDrawable() { return drawable; }
    }

    private final ResponseInfo responseInfo = new ResponseInfo();
    private final Image icon = new Image(new ColorDrawable(Color.LTGRAY));
    private final MediaContent mediaContent = new MediaContent(false, new ColorDrawable(Color.LTGRAY));
    private NativeAdEventCallback adEventCallback;

    NativeAd() {}

    public String getHeadline() { return "Ad"; }

    public String getBody() { return null; }

    public String getCallToAction() { return "Open"; }

    public String getAdvertiser() { return null; }

    public String getStore() { return null; }

    public Image getIcon() { return icon; }

    public MediaContent getMediaContent() { return mediaContent; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public NativeAdEventCallback getAdEventCallback() { return adEventCallback; }

    public void setAdEventCallback(NativeAdEventCallback callback) { adEventCallback = callback; }

    public void destroy() { adEventCallback = null; }
}
