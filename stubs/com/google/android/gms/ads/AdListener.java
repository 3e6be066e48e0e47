// Stand-in for the AdMob SDK (com.google.android.gms.ads): only the members this app calls.
package com.google.android.gms.ads;

/**
 * Hears the result of a load and the closing of an interstitial; does nothing unless overridden.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
