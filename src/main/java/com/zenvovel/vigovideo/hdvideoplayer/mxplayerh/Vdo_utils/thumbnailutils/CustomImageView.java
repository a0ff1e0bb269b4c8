/*
 * A plain ImageView subclass with only the XML constructor. It can be inflated from layouts, and
 * ThumbnailLoader works only on this type.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.Vdo_utils.thumbnailutils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The thumbnail of a video row; ThumbnailLoader fills it.
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
