// Stand-in for Baidu's BDAbstractLocationListener: receives the stand-in LocationClient's fix.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
