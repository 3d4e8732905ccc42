// Stand-in for mPaaS's full-screen scanner (a camera device): a plain screen that, when resumed,
// takes the code queued in the SPStaticUtils setting "stub_scan_code" (removing it) and passes it to
// the waiting callback. With nothing queued it stays open until the user goes back.
package com.alipay.android.phone.scancode.export.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;

public class MPScanActivity extends Activity implements MPScanStarter {
    static MPScanCallbackAdapter callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("扫码");
        view.setGravity(Gravity.CENTER);
        setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String code = SPStaticUtils.getString("stub_scan_code", (String) null);
        if (code == null || callback == null) return;
        SPStaticUtils.remove("stub_scan_code");
        if (callback.onScanFinish(this, new MPScanResult(code), this)) callback = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) callback = null;
    }
}
