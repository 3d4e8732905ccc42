// Stand-in for the ad SDK's screen helper (com.cat.sdk, not served).
package com.cat.sdk.utils;

import android.content.res.Resources;

public class ScreenUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
