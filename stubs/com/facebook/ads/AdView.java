/* Stand-in for the ad network SDK: no ad server exists, so every load reports an error. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub calls onError at once, before loadAd returns; the SDK answers later,
     * asynchronously.
     */
    public void loadAd() {
        listener.onError(this, new AdError());
    }

    public void destroy() {
        listener = null;
    }
}
