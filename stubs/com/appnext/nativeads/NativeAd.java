// Stand-in for the Appnext SDK: a load with an empty placement id reports an error, any other
// reports this ad loaded (posted to the main looper); its texts name the placement id and its
// icon is a plain colour (nothing is downloaded).
package com.appnext.nativeads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public class NativeAd {
    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setPrivacyPolicyColor(int color) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(this, new AppnextError());
            } else {
                listener.onAdLoaded(this, AppnextAdCreativeType.STATIC);
            }
        });
    }

    /**
     * Always "4.0" here, while the Appnext SDK gives the store rating of the app the loaded ad
     * advertises.
     */
    public String getIconURL() {
        return "";
    }

    public void downloadAndDisplayImage(ImageView imageView, String url) {
        imageView.setImageDrawable(new ColorDrawable(0xFF43A047));
    }

    public String getAdTitle() {
        return "Ad " + placementId;
    }

    public String getAdDescription() {
        return "Native ad for placement " + placementId;
    }

    public String getStoreRating() {
        return "4.0";
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void registerClickableViews(View view) {
    }

    public void setNativeAdView(NativeAdView view) {
    }
}
