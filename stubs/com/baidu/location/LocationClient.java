// Stand-in for Baidu's LocationClient (a location device): start() posts one fix to the listener on
// the main thread. Latitude, longitude and address come from the SPStaticUtils settings
// "stub_location_lat", "stub_location_lng", "stub_location_addr" (strings), with campus defaults.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SPStaticUtils;

public class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private BDAbstractLocationListener listener;
    private boolean started;

    public LocationClient(Context context) {
    }

    public static void setAgreePrivacy(boolean agree) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
        main.post(() -> {
            if (!started || listener == null) return;
            listener.onReceiveLocation(new BDLocation(
                    Double.parseDouble(SPStaticUtils.getString("stub_location_lat", "30.5132")),
                    Double.parseDouble(SPStaticUtils.getString("stub_location_lng", "114.4136")),
                    SPStaticUtils.getString("stub_location_addr", "湖北省武汉市洪山区大学路1号 东校区")));
        });
    }

    public boolean isStarted() {
        return started;
    }

    public void stop() {
        started = false;
    }
}
