/*
 * Gets a single position fix from the Baidu location SDK and caches it as JSON under
 * "location-data" in AccountManager, where getCachedLocation reads it back. requestLocation builds
 * a client from createClientOption and registers a listener that saves the fix, stops the client
 * and reports the address, then starts the client. The client field both holds the running request
 * and blocks a second one until stopLocation clears it. The fix time is kept separately: callers
 * store it with saveLastLocationTime, and isLocationExpired compares it with a three-hour window.
 */
package app.data;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.branetor.txzkbsapp.bean.LocationBean;
import com.branetor.txzkbsapp.http.HttpCallBack;

import java.util.List;

public class LocationManager {

    /**
     * Set while a location request is in progress; stopLocation resets it to null so that the next
     * requestLocation can build a new client.
     */
    private LocationClient client;

    private static class LocationHelperHolder {
        private static final LocationManager INSTANCE = new LocationManager();
    }

    public static LocationManager getInstance() {
        return LocationHelperHolder.INSTANCE;
    }

    @NonNull
    private static LocationClientOption createClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationPoiList(true);
        option.setOpenGps(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        // 5 * 60 * 1000 = 300000 ms, which is five minutes.
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(false);
        return option;
    }

    public LocationBean getCachedLocation() {

        String locationJson = AccountManager.getInstance().getString("location-data");

        if (locationJson == null || locationJson.isEmpty()) {

            // With nothing cached, an empty LocationBean comes back instead of null.
            return new LocationBean();
        }

        return GsonUtils.fromJson(locationJson, LocationBean.class);
    }


    public boolean isLocationExpired() {

        long lastLocationTime = AccountManager.getInstance().getLong("last_loc_time");

        // A missing key reads as 0, so a location time that was never saved counts as expired.
        if (lastLocationTime == 0L) {

            return true;
        }

        // 3 * 60 * 60 * 1000 = 10,800,000 ms; for example, a time saved at 09:00 stays fresh until
        // 12:00 and counts as expired from then on.
        return System.currentTimeMillis() - lastLocationTime >= 3 * 60 * 60 * 1000;
    }



    public void requestLocation(Activity activity, HttpCallBack callback) {
        // A request is already running, so this call is ignored and its callback never gets a
        // result.
        if (client != null) {
            return;
        }
        try {
            client = new LocationClient(activity);
            LocationClientOption option = createClientOption();
            client.setLocOption(option);
            client.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // A null location, or a latitude equal to Double.MIN_VALUE, is handled as a
                    // failed fix.
                    if (location != null && location.getLatitude() != Double.MIN_VALUE) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        String address = location.getAddrStr();

                        LocationBean locationBean = new LocationBean();

                        locationBean.setLatitude(latitude);
                        locationBean.setLongitude(longitude);
                        locationBean.setAddress(address);

                        List<Poi> poiList = location.getPoiList();

                        if (poiList != null && !poiList.isEmpty()) {
                            locationBean.setPoiList(poiList);
                        }

                        saveLocation(locationBean);

                        // The client is stopped and the field cleared before the caller is
                        // notified.
                        stopLocation();

                        callback.onSuccess(address, "success");

                        Log.d("BaiduLocation", "纬度: " + latitude + ", 经度: " + longitude + ", 地址: " + address);
                    } else {
                        // On failure the callback is not called; the user only sees a toast.
                        ToastUtils.showLong("定位失败，请检查网络或 GPS");

                        stopLocation();
                    }
                }
            });
            client.start();
        } catch (Exception e) {
            ToastUtils.showLong("定位初始化失败");
        }
    }

    public void stopLocation() {
        if (client != null && client.isStarted()) {
            client.stop();

            client = null;
        }
    }

    private void saveLocation(LocationBean locationBean) {
        if (locationBean == null) {
            return;
        }

        String jsonData = GsonUtils.toJson(locationBean);

        AccountManager.getInstance().putString("location-data", jsonData);
    }

    /**
     * saveLocation does not call this, so the caller decides when a fix counts as fresh by storing
     * its time here.
     */
    public void saveLastLocationTime(long timestamp) {
        AccountManager.getInstance().putLong("last_loc_time", timestamp);
    }
}
