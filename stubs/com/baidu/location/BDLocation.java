// Stand-in for Baidu's BDLocation: one fix (latitude, longitude, address; no POIs).
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/**
 * getPoiList here always returns a new empty list, whereas Baidu's lists nearby POIs when they
 * were requested.
 */
public class BDLocation {
    private final double latitude, longitude;
    private final String addrStr;

    BDLocation(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public List<Poi> getPoiList() {
        return new ArrayList<>();
    }
}
