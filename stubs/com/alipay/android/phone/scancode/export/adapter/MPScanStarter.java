// Stand-in for mPaaS's MPScanStarter (the running scanner, as handed to the callback).
package com.alipay.android.phone.scancode.export.adapter;

public interface MPScanStarter {
}
