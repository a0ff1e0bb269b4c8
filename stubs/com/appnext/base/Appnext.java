// Stand-in for the Appnext SDK: there is no service to start.
package com.appnext.base;

import android.content.Context;

public class Appnext {
    public static void init(Context context) {
    }
}
