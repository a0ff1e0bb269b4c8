// Stand-in for the Facebook Audience Network SDK: no network, no real ad. A load with an empty
// placement id reports an error, any other reports loaded; show() reports displayed, then
// dismissed. Every callback is posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private volatile boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            boolean ok = placementId != null && !placementId.isEmpty();
            loaded = ok;
            if (listener == null) {
                return;
            }
            if (ok) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError());
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Nothing is shown and dismissal follows display at once, unlike the Facebook SDK, where
     * dismissed comes only after the user closes the full-screen ad.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        main.post(() -> {
            if (listener != null) {
                listener.onInterstitialDisplayed(this);
            }
        });
        main.post(() -> {
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
        });
        return true;
    }
}
