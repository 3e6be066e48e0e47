/*
 * Loads Google Mobile Ads banner, native express and interstitial ads, building either a plain
 * request or one marked for test devices depending on the boolean resource is_live_ad. The banner
 * and native setters load the given view and then show it or collapse it depending on the load
 * result. The interstitial is created and loaded by setInterstitial and kept in a field.
 * showInterstitial and displayInterstitial read that field directly, so setInterstitial must run
 * first on the same instance.
 */
package com.calnera.islamicringtones;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class AdMobClass {
    /**
     * Each field holds the most recent request built by its setter, and a later call overwrites
     * it.
     */
    AdRequest adRequest, nativeAdRequest, interstitialAdRequest;
    InterstitialAd interstitial;

    public void setAdBanner(final Context context, final AdView adView) {
        // When is_live_ad is true a plain request is built; otherwise the emulator and one fixed
        // device are added as test devices.
        Boolean is_live_ad = context.getResources().getBoolean(R.bool.is_live_ad);
        if (is_live_ad) {
            adRequest = new AdRequest.Builder()
                    .build();
        } else {
            adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("0B272E821B66D14F2BBB198895E72C75")
                    .build();
        }

        adView.loadAd(adRequest);
        // The view becomes visible once an ad arrives and is set to GONE if loading fails, so an
        // empty slot takes no layout space.
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same request choice and show-or-collapse handling as setAdBanner, applied to a native
     * express view.
     */
    public void setAdNative(final Context context, final NativeExpressAdView adView) {
        Boolean is_live_ad = context.getResources().getBoolean(R.bool.is_live_ad);
        if (is_live_ad) {
            nativeAdRequest = new AdRequest.Builder()
                    .build();
        } else {
            nativeAdRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("0B272E821B66D14F2BBB198895E72C75")
                    .build();
        }

        adView.loadAd(nativeAdRequest);
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }
        });
    }

    // load interstitial ad
    public void setInterstitial(final Context context) {
        // A new InterstitialAd replaces any earlier one on each call; the live unit id comes from
        // the string resource interstitial_ad_id.
        interstitial = new InterstitialAd(context);
        Boolean is_live_ad = context.getResources().getBoolean(R.bool.is_live_ad);
        if (is_live_ad) {
            interstitial.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_id));
            interstitialAdRequest = new AdRequest.Builder()
                    .build();
        } else {
            /* Google sample ad code */
            interstitial.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
            interstitialAdRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("0B272E821B66D14F2BBB198895E72C75")
                    .build();
        }
        interstitial.loadAd(interstitialAdRequest);
    }

    /**
     * When an ad is ready, the intent is started only after the user closes the ad; otherwise it
     * is started at once.
     */
    public void showInterstitial(final Context context, final Intent intent) {
        if (interstitial.isLoaded()) {
            interstitial.show();
            // The listener is attached after show() and replaces any listener set earlier on this
            // interstitial.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            context.startActivity(intent);
        }


    }

    // display the interstitial if it has loaded
    public void displayInterstitial() {
        // Unlike showInterstitial, nothing follows the ad, and nothing happens if it has not
        // finished loading.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
