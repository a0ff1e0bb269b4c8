// Stand-in for the Appnext SDK: close callback.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
