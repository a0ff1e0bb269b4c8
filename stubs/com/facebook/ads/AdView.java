// Stand-in for the Facebook Audience Network SDK: a plain banner view.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Nothing is requested here, unlike the Facebook SDK, which fetches a banner.
     */
    public void loadAd() {
    }
}
