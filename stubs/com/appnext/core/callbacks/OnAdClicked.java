// Stand-in for the Appnext SDK: click callback.
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
