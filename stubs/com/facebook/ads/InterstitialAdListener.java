// Stand-in for the Facebook Audience Network SDK class (not served here): com.facebook.ads.InterstitialAdListener
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
