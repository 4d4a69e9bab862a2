// Stand-in for the Google Mobile Ads next-gen SDK (not served here): a rewarded ad. load()
// succeeds at once on the main thread; show() then reports shown, impression, a zero paid event,
// the reward earned and dismissed, in that order.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

public final class RewardedAd {
    private final ResponseInfo responseInfo = new ResponseInfo();
    private RewardedAdEventCallback adEventCallback;

    private RewardedAd() {}

    public static void load(AdRequest request, AdLoadCallback<RewardedAd> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd()));
    }

    public RewardedAdEventCallback getAdEventCallback() { return adEventCallback; }

    public void setAdEventCallback(RewardedAdEventCallback callback) { adEventCallback = callback; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardedAdEventCallback c = adEventCallback;
            if (c != null) {
                c.onAdShowedFullScreenContent();
                c.onAdImpression();
                c.onAdPaid(new AdValue());
            }
            // The stand-in knows no reward configured for the ad unit: amount 0, no type.
            if (listener != null) listener.onUserEarnedReward(new RewardItem(0, ""));
            if (c != null) c.onAdDismissedFullScreenContent();
        });
    }
}
