/*
 * Holds a single optional ColorDrawable in a final field, built through Builder. build() passes
 * the builder's current background into a new TemplateStyle.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh;

import android.graphics.drawable.ColorDrawable;

/**
 * Look of a VDO_TemplateView: its background. Built with Builder; without withBackground the
 * background is null and the view keeps its own.
 */
public class TemplateStyle {

    private final ColorDrawable background;

    private TemplateStyle(ColorDrawable background) {
        this.background = background;
    }

    public ColorDrawable getBackground() {
        return background;
    }

    public static class Builder {
        private ColorDrawable background;

        /**
         * Returns the same builder so calls can chain. Calling it twice keeps the last value.
         */
        public Builder withBackground(ColorDrawable background) {
            this.background = background;
            return this;
        }

        /**
         * Each call makes a new instance, so later builder changes do not alter styles already
         * built.
         */
        public TemplateStyle build() {
            return new TemplateStyle(background);
        }
    }
}
