// Stand-in for the AdMob SDK (an ad service, not rebuilt here): the listener of an ad's load.
package com.google.ads;

public interface AdListener {

    void onDismissScreen(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

    void onLeaveApplication(Ad ad);

    void onPresentScreen(Ad ad);

    void onReceiveAd(Ad ad);
}
