// Stand-in for the AdMob SDK (an ad service, not rebuilt here): every load fails with NO_FILL.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {

    private AdListener adListener;

    public InterstitialAd(Activity activity, String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
        }
    }

    public void show() {
    }
}
