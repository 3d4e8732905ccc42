// Stand-in for mPaaS's MPScanResult: the text of one scanned code.
package com.alipay.android.phone.scancode.export.adapter;

public class MPScanResult {
    private final String text;

    MPScanResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
