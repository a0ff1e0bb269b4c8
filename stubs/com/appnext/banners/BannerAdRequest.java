// Stand-in for the Appnext SDK: a banner request (it carries nothing the stand-in reads).
package com.appnext.banners;

public class BannerAdRequest {
}
