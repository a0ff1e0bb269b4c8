// Stand-in for the Facebook Audience Network SDK: a plain view beside a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    /**
     * The ad and the expandable flag are ignored and no AdChoices icon is drawn, unlike the
     * Facebook SDK.
     */
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
