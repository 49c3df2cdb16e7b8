/* Stand-in for the ad network SDK: no ad server exists, so every load reports an error. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // This stub fails before loadAd returns, unlike the SDK's later callback.
        listener.onError(this, new AdError());
    }

    public void show() {
    }
}
