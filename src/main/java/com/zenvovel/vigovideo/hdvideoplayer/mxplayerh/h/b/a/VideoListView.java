/*
 * Declares no members beyond those it inherits from BaseView.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.h.b.a;

import com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.j.BaseView;

public interface VideoListView extends BaseView {
}
