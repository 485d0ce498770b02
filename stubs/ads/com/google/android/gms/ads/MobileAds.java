// Stand-in for Google Mobile Ads (served by no registry here): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/** The SDK's start; the stand-in has nothing to start. */
public final class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
