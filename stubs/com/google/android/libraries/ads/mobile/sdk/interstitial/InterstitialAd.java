// Stand-in for the Google Mobile Ads next-gen SDK (not served here): an interstitial ad. load()
// succeeds at once on the main thread; show() then reports shown, impression, a zero paid event
// and dismissed, in that order.
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

public final class InterstitialAd {
    private final ResponseInfo responseInfo = new ResponseInfo();
    private InterstitialAdEventCallback adEventCallback;

    InterstitialAd() {}

    public static void load(AdRequest request, AdLoadCallback<InterstitialAd> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    public InterstitialAdEventCallback getAdEventCallback() { return adEventCallback; }

    public void setAdEventCallback(InterstitialAdEventCallback callback) { adEventCallback = callback; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialAdEventCallback c = adEventCallback;
            if (c == null) return;
            c.onAdShowedFullScreenContent();
            c.onAdImpression();
            c.onAdPaid(new AdValue());
            c.onAdDismissedFullScreenContent();
        });
    }
}
