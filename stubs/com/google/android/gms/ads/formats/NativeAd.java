// Stand-in for Google Mobile Ads: the base of native ads, and their images.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    /**
     * Offers only getDrawable; the SDK's Image also gives a uri and scale.
     */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
