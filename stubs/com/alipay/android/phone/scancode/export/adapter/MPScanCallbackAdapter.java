// Stand-in for mPaaS's MPScanCallbackAdapter: told of each scanned code, with the scanner Activity
// as context; returning true ends the scan, false keeps scanning.
package com.alipay.android.phone.scancode.export.adapter;

import android.content.Context;

public abstract class MPScanCallbackAdapter {
    public boolean onScanFinish(Context context, MPScanResult result, MPScanStarter starter) {
        return true;
    }
}
