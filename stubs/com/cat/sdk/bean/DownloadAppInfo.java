// Stand-in for the ad SDK's download-ad app info (com.cat.sdk, not served).
package com.cat.sdk.bean;

public class DownloadAppInfo {
    public String getPrivacyAgreementUrl() { return ""; }
    public String getPermissionUrl() { return ""; }
    public String getFunctionUrl() { return ""; }
    public String getAppName() { return ""; }
    public String getAppVersionName() { return ""; }
    public String getAppPublisher() { return ""; }
}
