// Stand-in for the ad SDK's init settings (com.cat.sdk, not served): the builder keeps the app key only.
package com.cat.sdk;

public class ADMConfig {
    public String appKey;

    public static class Builder {
        private final ADMConfig config = new ADMConfig();

        public Builder appKey(String appKey) { config.appKey = appKey; return this; }
        public Builder isCanUseOaid(boolean b) { return this; }
        public Builder oaid(String oaid) { return this; }
        public Builder canPersonalRecommend(boolean b) { return this; }
        public Builder isProgrammaticRecommend(boolean b) { return this; }
        public Builder isCanUseAndroidId(boolean b) { return this; }
        public Builder isCanUseLocation(boolean b) { return this; }
        public Builder canReadInstalledPackages(boolean b) { return this; }
        public Builder isCanUsePhoneState(boolean b) { return this; }
        public Builder isCanUseWifiState(boolean b) { return this; }
        public Builder isCanUseWriteExternal(boolean b) { return this; }
        public Builder isCanUseMacAddress(boolean b) { return this; }
        public Builder debug(boolean b) { return this; }
        public ADMConfig build() { return config; }
    }
}
