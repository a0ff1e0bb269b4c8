// Stand-in for the Appnext SDK: no network, no real ad. A load with an empty placement id reports
// an error, any other reports loaded; showAd() reports closed. Every callback is posted to the
// main looper.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {
    private final String placementId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;
    private OnAdLoaded onAdLoaded;
    private volatile boolean loaded;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * The callback is dropped here, so no click is ever reported, unlike the Appnext SDK, which
     * calls it when the user taps a shown ad.
     */
    public void setOnAdClickedCallback(OnAdClicked callback) {
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void loadAd() {
        boolean ok = placementId != null && !placementId.isEmpty();
        main.post(() -> {
            loaded = ok;
            if (ok && onAdLoaded != null) {
                onAdLoaded.adLoaded(placementId, AppnextAdCreativeType.STATIC);
            } else if (!ok && onAdError != null) {
                onAdError.adError("No placement id");
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        main.post(() -> {
            if (onAdClosed != null) {
                onAdClosed.onAdClosed();
            }
        });
    }
}
