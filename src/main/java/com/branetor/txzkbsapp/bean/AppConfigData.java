/*
 * Holds on/off switches for the ad slots on each screen, plus a string saying when the splash ad
 * is requested. Each switch starts at 1, which the field comments mark as on, so an instance whose
 * setters are never called reports every slot enabled. requestTime starts as "allTime". The class
 * only stores values: it checks no switch for 0 or 1 and compares requestTime against no set of
 * allowed values.
 */
package com.branetor.txzkbsapp.bean;

public class AppConfigData {
    //签到广告开关，1为开启
    private int mainSignState = 1;

    //积分页的广告开关，1为开启
    private int pointPageState = 1;

    /**
     * Returns the stored value unchanged; callers decide what any value other than 1 means.
     */
    public int getPointPageState() {
        return pointPageState;
    }

    public void setPointPageState(int pointPageState) {
        this.pointPageState = pointPageState;
    }

    //礼品页面广告开关，1为开启
    private int giftPageState = 1;

    /**
     * Any int is accepted, including negatives, with no range check here.
     */
    public void setGiftPageState(int giftPageState) {
        this.giftPageState = giftPageState;
    }

    //插屏广告开关，1为开启
    private int insertAdState = 1;

    //列表页广告位开关，1为开启
    private int dListAdState = 1;

    //详情页广告位开关，1为开启
    private int dDetailAdState = 1;

    //服务中心页面广告位开关，1为开启
    private int serviceAdState = 1;

    //订单广告位开关，1为开启
    private int orderAdState = 1;

    //我的页面其它广告位开关，1为开启
    private int mineOtherAdState = 1;

    //我的页面广告位开关，1为开启
    private int minePageAdState = 1;

    //主页广告位开关，1为开启
    private int mainPageAdState = 1;

    //设置页面广告开关，1为开启
    private int settingsAdState = 1;

    //启动页面广告位开关，1为开启
    private int splashPageAdState = 1;

    //开屏广告的请求时机
    private String requestTime = "allTime";


    public int getGiftPageState() {
        return giftPageState;
    }

    public int getInsertAdState() {
        return insertAdState;
    }

    public int getMainPageAdState() {
        return mainPageAdState;
    }

    public int getMainSignState() {
        return mainSignState;
    }

    public int getMineOtherAdState() {
        return mineOtherAdState;
    }

    public int getMinePageAdState() {
        return minePageAdState;
    }

    public int getOrderAdState() {
        return orderAdState;
    }

    /**
     * Returns "allTime" until setRequestTime replaces it; a null passed to the setter comes back
     * as null.
     */
    public String getRequestTime() {
        return requestTime;
    }

    public int getServiceAdState() {
        return serviceAdState;
    }

    public int getSettingsAdState() {
        return settingsAdState;
    }

    /**
     * The splash switch and requestTime are separate fields: this one is 1 or not, while
     * requestTime says when the request is made.
     */
    public int getSplashPageAdState() {
        return splashPageAdState;
    }

    /**
     * Accessors for dDetailAdState and dListAdState keep the field's lowercase d directly after
     * get or set.
     */
    public int getdDetailAdState() {
        return dDetailAdState;
    }

    public int getdListAdState() {
        return dListAdState;
    }

    public void setInsertAdState(int insertAdState) {
        this.insertAdState = insertAdState;
    }

    public void setMainPageAdState(int mainPageAdState) {
        this.mainPageAdState = mainPageAdState;
    }

    public void setMainSignState(int mainSignState) {
        this.mainSignState = mainSignState;
    }

    public void setMineOtherAdState(int mineOtherAdState) {
        this.mineOtherAdState = mineOtherAdState;
    }

    public void setMinePageAdState(int minePageAdState) {
        this.minePageAdState = minePageAdState;
    }

    public void setOrderAdState(int orderAdState) {
        this.orderAdState = orderAdState;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setServiceAdState(int serviceAdState) {
        this.serviceAdState = serviceAdState;
    }

    public void setSettingsAdState(int settingsAdState) {
        this.settingsAdState = settingsAdState;
    }

    public void setSplashPageAdState(int splashPageAdState) {
        this.splashPageAdState = splashPageAdState;
    }

    public void setdDetailAdState(int dDetailAdState) {
        this.dDetailAdState = dDetailAdState;
    }

    public void setdListAdState(int dListAdState) {
        this.dListAdState = dListAdState;
    }

    /**
     * Prints all fourteen fields in declaration order and quotes only requestTime, the one string,
     * so the whole configuration can be logged in one line.
     */
    @Override
    public String toString() {
        return "AppConfigData{" +
                "mainSignState=" + mainSignState +
                ", pointPageState=" + pointPageState +
                ", giftPageState=" + giftPageState +
                ", insertAdState=" + insertAdState +
                ", dListAdState=" + dListAdState +
                ", dDetailAdState=" + dDetailAdState +
                ", serviceAdState=" + serviceAdState +
                ", orderAdState=" + orderAdState +
                ", mineOtherAdState=" + mineOtherAdState +
                ", minePageAdState=" + minePageAdState +
                ", mainPageAdState=" + mainPageAdState +
                ", settingsAdState=" + settingsAdState +
                ", splashPageAdState=" + splashPageAdState +
                ", requestTime='" + requestTime + '\'' +
                '}';
    }
}
