// Stand-in for the Appnext SDK: a load error handed to listeners.
package com.appnext.core;

public class AppnextError {
}
