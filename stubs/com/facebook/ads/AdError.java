// Stand-in for the Facebook Audience Network SDK: a load error handed to listeners.
package com.facebook.ads;

public class AdError {
}
