/*
 * Declares no methods or constants of its own.
 */
package com.zenvovel.vigovideo.hdvideoplayer.mxplayerh.h.c;

public interface VideoTabCallback {
}
