// Stand-in for the AdMob SDK's ad listener (the ad network is not served): only the callback
// that the app uses.
package com.google.android.gms.ads;

/**
 * Not abstract in this stub, unlike the SDK's AdListener.
 */
public class AdListener {
    public void onAdClosed() {
    }
}
