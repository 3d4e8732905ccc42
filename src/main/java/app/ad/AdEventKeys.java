package app.ad;

/**
 * 广告相关配置
 */
public class AdEventKeys {
    public static String appId = "YOUR_AD_APP_ID";
    public static String rewardSlotId = "1001458";
    public static String splashSlotId = "1001457";
    public static String bannerSlotId = "1001455";
    public static String insertSlotId = "1001454";
    public static String feedSlotId = "1001456";

    public static String rewardType = "reward";
    public static String splashType = "splash";
    public static String bannerType = "banner";
    public static String insertType = "insert";
    public static String feedType = "feed";

    /**
     * A device list gets its ad row once it holds more devices than this.
     */
    public static int adListThreshold = 3;

    /**
     * In milliseconds. ClickGuard copies it once at class load, so later assignments do not change
     * its interval.
     */
    public static int shortTimeoutMs = 3000;

    /**
     * In milliseconds; the global loading dialog closes itself after this.
     */
    public static int longTimeoutMs = 10000;

    /**
     * AdLoadStatusEvent types beside the slot types: rewardType for a rewarded ad that was shown,
     * and this for an ad asked for by AdManager.loadAd that has loaded (the home page signs in on it).
     */
    public static String SIGN_AD_TYPE = "sign";
}
