/*
 * Process-wide setup. The class keeps static handles to itself and to its application context,
 * installs default SmartRefreshLayout header and footer factories in a static block, and
 * initialises PrefsHelper on every start. The third-party SDKs start only through initSdks.
 * onCreate calls it when the agreement flag is already stored; otherwise LoginActivity calls it
 * once the user agrees. initSdks reads appContext, so it must run after onCreate has set that
 * field.
 */
package com.branetor.txzkbsapp;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.ad.AdEventKeys;
import app.data.UserInfoCache;
import app.util.PrefsHelper;

import com.baidu.location.LocationClient;
import com.cat.sdk.ADMConfig;
import com.cat.sdk.SadManager;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

public class BaseApplication extends Application {
    /**
     * Null until onCreate assigns it, so getContext and initSdks depend on onCreate having run.
     */
    public static Context appContext = null;
    public static BaseApplication instance = null;

    public static BaseApplication getInstance() {
        return instance;
    }

    static {
        // The static block runs when the class loads, before any SmartRefreshLayout is built, so
        // every layout without its own header or footer gets these.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The first id is the header's primary (background) colour and the second is its
                // accent colour.
                layout.setPrimaryColorsId(R.color.trancparent_color,R.color.color_140F26);
                return new ClassicsHeader(context);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // Must come before the flag read below, which goes through PrefsHelper.
        PrefsHelper.init(this);

        if (PrefsHelper.getBoolean("is_agreen_protocol", false)){
            initSdks();
        }
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * 初始化各种三方
     */
    public static void initSdks() {
        MMKV.initialize(appContext);
        // Device keys the HTTP layer sends (uniqueDeviceId, phoneModel, ...).
        UserInfoCache.getInstance().saveDeviceInfo();

        // The Baidu location SDK needs this privacy consent set before a LocationClient is
        // created.
        LocationClient.setAgreePrivacy(true);

        // The last argument turns Bugly's debug mode off.
        CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID", false);

        initAd();
    }

    /**
     * Builds the ad SDK config with the app key, an empty manual OAID, and switches that let the
     * SDK use OAID, Android ID, location, installed packages, phone and Wi-Fi state, external
     * writes and MAC address, with debug logging off. It then initialises the SDK with appContext.
     */
    public static void initAd() {
        // 创建广告配置
        ADMConfig config = new ADMConfig
                .Builder()
                .appKey(AdEventKeys.appId)
                .isCanUseOaid(true)//是否能读取oaid
                .oaid("")//手动设置oaid
                .canPersonalRecommend(true)
                .isProgrammaticRecommend(true)
                .isCanUseAndroidId(true)
                .isCanUseLocation(true)
                .canReadInstalledPackages(true)
                .isCanUsePhoneState(true)
                .isCanUseWifiState(true)
                .isCanUseWriteExternal(true)
                .isCanUseMacAddress(true)
                .debug(false)//是否开启debug日志
                .build();
        SadManager.getInstance().initAd(appContext, config);

        // Logs the SDK version string once init has been called.
        Log.d("广告初始化:  ", SadManager.getInstance().version());
    }
}
