// Stand-in for mPaaS's MPScan (a camera device): opens the plain MPScanActivity, which hands the
// next queued code to the callback.
package com.alipay.android.phone.scancode.export.adapter;

import android.app.Activity;
import android.content.Intent;

import com.alipay.android.phone.scancode.export.ScanRequest;

public class MPScan {
    public static void startMPaasScanFullScreenActivity(Activity activity, ScanRequest request, MPScanCallbackAdapter callback) {
        MPScanActivity.callback = callback;
        activity.startActivity(new Intent(activity, MPScanActivity.class));
    }
}
