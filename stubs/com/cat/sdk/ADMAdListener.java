// Stand-in for the ad SDK's ad callbacks (com.cat.sdk, not served).
package com.cat.sdk;

import com.cat.sdk.bean.ADMFeedAd;

public interface ADMAdListener {
    void onAdLoaded(ADMFeedAd ad);

    /** A full-screen ad was closed; played is true when it ran to the end (its reward is due). */
    default void onAdClose(boolean played) {}
}
