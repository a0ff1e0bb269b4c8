// Stand-in for Google Mobile Ads: banner sizes.
package com.google.android.gms.ads;

public enum AdSize {
    /**
     * Only SMART_BANNER here; the SDK has more sizes.
     */
    SMART_BANNER
}
