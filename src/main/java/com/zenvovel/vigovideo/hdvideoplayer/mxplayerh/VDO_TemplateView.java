/*
 * Builds its content in code: a vertical LinearLayout with a headline TextView above a
 * call-to-action Button, added as the frame's only child. setStyles changes only the frame's
 * background, and setNativeAd changes only the two texts. They touch separate state, so they can
 * be called in either order and repeated.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Shows an AdMob native ad: its headline and its call to action. Layouts hold it by its full
 * class name.
 */
public class VDO_TemplateView extends FrameLayout {

    private TextView headlineView;
    private Button callToActionView;

    /**
     * This two-argument constructor is the one layout inflation calls. Child views are created
     * here, so they exist before any setter runs.
     */
    public VDO_TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        headlineView = new TextView(context);
        callToActionView = new Button(context);
        column.addView(headlineView);
        column.addView(callToActionView);
        addView(column);
    }

    /** Applies the style's background, when it has one. */
    public void setStyles(TemplateStyle styles) {
        // A style built without withBackground returns null here, and the view then keeps the
        // background it already has.
        if (styles.getBackground() != null) {
            setBackground(styles.getBackground());
        }
    }

    /**
     * Only the headline and the call-to-action text are copied. Other parts of the ad are not
     * shown by this view.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        headlineView.setText(nativeAd.getHeadline());
        callToActionView.setText(nativeAd.getCallToAction());
    }
}
