// Stand-in for Google Mobile Ads (served by no registry here): only the members the app calls.
package com.google.android.gms.ads;

/** Told when an ad has loaded. */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
