/*
 * Carries five values given to the constructor: an eCpm string, two int state codes, an id and a
 * type. Each has a getter and setter, and the class reads none of them itself.
 */
package com.branetor.txzkbsapp.event;

public class AdLoadStatusEvent {
    private String eCpm;
    private int adLoadState;
    private int finishPlayState;

    private String adType;
    private String adId;

    /**
     * Parameter order differs from field order: adId comes before adType. Swapping the last two
     * arguments stores each string in the other's field with no compile error.
     */
    public AdLoadStatusEvent(String eCpm, int adLoadState, int finishPlayState, String adId, String adType) {
        this.eCpm = eCpm;
        this.adLoadState = adLoadState;
        this.finishPlayState = finishPlayState;
        this.adType = adType;
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdLoadState() {
        return adLoadState;
    }

    public String getAdType() {
        return adType;
    }

    public int getFinishPlayState() {
        return finishPlayState;
    }

    public String geteCpm() {
        return eCpm;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdLoadState(int adLoadState) {
        this.adLoadState = adLoadState;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setFinishPlayState(int finishPlayState) {
        this.finishPlayState = finishPlayState;
    }

    public void seteCpm(String eCpm) {
        this.eCpm = eCpm;
    }
}
