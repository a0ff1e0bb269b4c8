// Stand-in for Google Mobile Ads: an app-install native ad whose texts name its ad unit id, with
// plain colour images; it has no price, store or rating.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

public class NativeAppInstallAd extends NativeAd {
    private final String adUnitId;

    /**
     * Apps cannot build the SDK's ad; here AdLoader makes one from the unit id.
     */
    public NativeAppInstallAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return "Ad " + adUnitId;
    }

    public String getBody() {
        return "Native ad for unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Install " + adUnitId;
    }

    public Image getIcon() {
        return new ColorImage(0xFF1E88E5);
    }

    public List<Image> getImages() {
        return Collections.singletonList(new ColorImage(0xFF90CAF9));
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    private static class ColorImage extends Image {
        private final int color;

        ColorImage(int color) {
            this.color = color;
        }

        @Override
        public Drawable getDrawable() {
            return new ColorDrawable(color);
        }
    }
}
