/*
 * Mutable holder for one position: coordinates, an address line and a list of Baidu points of
 * interest, each set through its own setter.
 */
package com.branetor.txzkbsapp.bean;

import com.baidu.location.Poi;

import java.util.List;

/**
 * One location fix (bd09ll), cached as JSON by LocationManager.
 */
public class LocationBean {

    /**
     * Both coordinates default to 0.0 until set, so an unset bean reads as 0,0 rather than as
     * missing.
     */
    private double latitude;
    private double longitude;
    private String address;
    /**
     * This class has a setter for the list but no getter.
     */
    private List<Poi> poiList;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPoiList(List<Poi> poiList) {
        this.poiList = poiList;
    }
}
