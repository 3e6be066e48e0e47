// Stand-in for the AdMob SDK (com.google.android.gms.ads), which runs on no host here: only the
// members this app calls.
package com.google.android.gms.ads;

/**
 * An ad request; the test ad network of this stand-in fills every request alike.
 */
public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
