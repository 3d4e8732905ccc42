// Stand-in for the ad SDK's entry point (com.cat.sdk, an ad service, not served): every ad loads at
// once as a plain feed ad, and a full-screen (splash, interstitial, rewarded) ad plays to the end and
// closes at once, so the flows that wait on an ad go on; the SPStaticUtils setting "stub_ad_skip"
// (true, taken once) closes the next one before its end, as a user who skips it.
package com.cat.sdk;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.SPStaticUtils;

import com.cat.sdk.bean.ADMFeedAd;

public class SadManager {
    private static final SadManager INSTANCE = new SadManager();

    public static SadManager getInstance() { return INSTANCE; }

    public void initAd(Context context, ADMConfig config) {}

    public String version() { return "stand-in"; }

    public void loadFeedAd(String slotId, ADMAdListener listener) {
        listener.onAdLoaded(new ADMFeedAd());
    }

    public void showFullScreenAd(Activity activity, String slotId, ADMAdListener listener) {
        listener.onAdLoaded(new ADMFeedAd());
        boolean skipped = SPStaticUtils.getBoolean("stub_ad_skip");
        SPStaticUtils.remove("stub_ad_skip");
        listener.onAdClose(!skipped);
    }
}
