package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.j;

/**
 * Common type of the views that show videos; it declares nothing.
 */
public interface BaseView {
}
