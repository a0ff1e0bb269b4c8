// Stand-in for the Appnext SDK: error callback.
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
