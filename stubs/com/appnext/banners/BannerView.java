// Stand-in for the Appnext SDK: a plain banner view, usable in layout XML. A load with an empty
// placement id reports an error, any other reports loaded, posted to the main looper.
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public class BannerView extends FrameLayout {
    private String placementId;
    private BannerListener listener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(BannerAdRequest request) {
        String id = placementId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (id == null || id.isEmpty()) {
                listener.onError(new AppnextError());
            } else {
                listener.onAdLoaded(id, AppnextAdCreativeType.STATIC);
            }
        });
    }
}
