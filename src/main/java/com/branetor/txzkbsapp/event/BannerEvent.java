/*
 * Pairs a banner count with a list of BannerItem, both nullable and set separately.
 */
package com.branetor.txzkbsapp.event;

import com.branetor.txzkbsapp.bean.BannerItem;

import java.util.List;

public class BannerEvent extends BaseEvent{
    /**
     * Set apart from ads, so nothing ensures it equals ads.size().
     */
    private Integer adsnum; // 轮播广告数目
    private List<BannerItem> ads; // 轮播广告对象

    public List<BannerItem> getAds() {
        return ads;
    }

    public Integer getAdsnum() {
        return adsnum;
    }

    public void setAds(List<BannerItem> ads) {
        this.ads = ads;
    }

    public void setAdsnum(Integer adsnum) {
        this.adsnum = adsnum;
    }
}
