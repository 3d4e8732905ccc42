// Stand-in for mPaaS's ScanRequest (scanner options); the stand-in scanner takes none.
package com.alipay.android.phone.scancode.export;

public class ScanRequest {
}
