// Stand-in for the AdMob SDK (com.google.android.gms.ads): only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A native express slot; loads as AdView does.
 */
public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
