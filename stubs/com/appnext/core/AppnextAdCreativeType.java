// Stand-in for the Appnext SDK: the kind of creative a loaded ad holds.
package com.appnext.core;

public enum AppnextAdCreativeType {
    STATIC
}
