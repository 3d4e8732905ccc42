package app.data;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ad.AdEventKeys;
import app.util.NativeAdBinder;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.AppConfigData;
import com.branetor.txzkbsapp.event.AdEntity;
import com.branetor.txzkbsapp.event.AdLoadStatusEvent;
import com.branetor.txzkbsapp.event.DeviceListMutiItem;
import com.branetor.txzkbsapp.http.HttpManager;
import com.cat.sdk.ADMAdListener;
import com.cat.sdk.SadManager;
import com.cat.sdk.bean.ADMFeedAd;
import com.cat.sdk.bean.ADMFeedExtraInfo;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告管理: shows the SDK's ads and reports them as AdLoadStatusEvent. The last String of each
 * method is an AdSource name.
 */
public class AdManager {

    private static class AdManagerHolder {
        private static final AdManager INSTANCE = new AdManager();
    }

    public static AdManager getInstance() {
        return AdManagerHolder.INSTANCE;
    }

    /**
     * In-memory app config; UserInfoCache reads it before its cached copy.
     */
    private AppConfigData appConfig;

    public AppConfigData getAppConfig() {
        return appConfig;
    }

    public void saveConfig(AppConfigData config) {
        appConfig = config;
    }

    /**
     * adLoadState 2 = shown; finishPlayState 1 = played to the end and closed.
     */
    private void postStatus(int adLoadState, int finishPlayState, String adId, String adType) {
        EventBus.getDefault().post(new AdLoadStatusEvent("0", adLoadState, finishPlayState, adId, adType));
    }

    private View inflateAd(Activity activity, ADMFeedAd ad) {
        View adView = LayoutInflater.from(activity).inflate(R.layout.layout_native_ad, null, false);
        NativeAdBinder.bindNativeAd(activity, ad, adView, new ADMFeedExtraInfo());
        return adView;
    }

    /**
     * The splash fills the container; the page leaves the splash on the event that follows.
     */
    public void showSplashAd(Activity activity, FrameLayout adContainer, ImageView holder, String source) {
        showBanner(activity, adContainer, source);
        postStatus(2, 1, AdEventKeys.splashSlotId, AdEventKeys.splashType);
    }

    /**
     * A banner/page ad in the container, replacing what it held.
     */
    public void showBanner(Activity activity, FrameLayout container, String source) {
        SadManager.getInstance().loadFeedAd(AdEventKeys.bannerSlotId, ad -> {
            container.removeAllViews();
            container.addView(inflateAd(activity, ad));
        });
    }

    /**
     * A list ad: one DeviceListMutiItem(AdEntity, 1) row after the first adListThreshold devices.
     */
    public void showAd(Activity activity, BaseMultiItemQuickAdapter<DeviceListMutiItem, BaseViewHolder> adapter, String source) {
        SadManager.getInstance().loadFeedAd(AdEventKeys.feedSlotId, ad -> {
            List<DeviceListMutiItem> data = adapter.getData();
            data.add(Math.min(AdEventKeys.adListThreshold, data.size()), new DeviceListMutiItem(new AdEntity(inflateAd(activity, ad)), 1));
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Loads an ad ahead of showing it and reports SIGN_AD_TYPE once it has loaded.
     */
    public void loadAd(Activity activity, String source) {
        SadManager.getInstance().loadFeedAd(AdEventKeys.rewardSlotId, ad -> postStatus(1, 0, AdEventKeys.rewardSlotId, AdEventKeys.SIGN_AD_TYPE));
    }

    /**
     * A full-screen ad: the sign-in and task sources get a rewarded video (rewardType), the
     * others an interstitial. A rewarded video played to the end is reported to the points platform,
     * which counts it for the ad tasks.
     */
    public void show(Activity activity, String source) {
        boolean reward = source.endsWith("Sign") || source.endsWith("Task");
        String slotId = reward ? AdEventKeys.rewardSlotId : AdEventKeys.insertSlotId;
        String adType = reward ? AdEventKeys.rewardType : AdEventKeys.insertType;
        SadManager.getInstance().showFullScreenAd(activity, slotId, new ADMAdListener() {
            @Override
            public void onAdLoaded(ADMFeedAd ad) {
            }

            @Override
            public void onAdClose(boolean played) {
                if (reward && played) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("adId", slotId);
                    params.put("adType", adType);
                    params.put("adSource", source);
                    HttpManager.getInstance().getUploadAdEventData(params);
                }
                postStatus(2, played ? 1 : 0, slotId, adType);
            }
        });
    }

    /**
     * Nothing is held between ads; pages call this when they close.
     */
    public void release() {
    }
}
