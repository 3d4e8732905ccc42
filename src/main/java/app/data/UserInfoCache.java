/*
 * Reads and writes login state, app configuration, device details and a per-day request marker,
 * all kept as keys in AccountManager's store. Login is judged by the "token" key alone. The app
 * configuration comes from AdManager's in-memory copy first and from the JSON written by
 * saveAppConfig second. clear removes only the profile keys; AccountManager.clearUserInfo removes
 * the login keys and then calls clear.
 */
package app.data;

import app.pref.UserPrefKeys;
import app.util.DateFormats;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.branetor.txzkbsapp.bean.AppConfigData;

public class UserInfoCache {

    private static class  AppConfigStoreHolder{
        private static final  UserInfoCache INSTANCE = new UserInfoCache();
    }

    public static UserInfoCache getInstance() {
        return UserInfoCache.AppConfigStoreHolder.INSTANCE;
    }

    /**
     * 是否登录
     *
     */
    public boolean isLoggedIn() {
        // A missing token and an empty token both count as logged out.
        if(AccountManager.getInstance().getString("token")==null){
            return false;
        }
        return !AccountManager.getInstance().getString("token").isEmpty();
    }

    /**
     * 获取应用配置
     *
     */
    public AppConfigData getAppConfig() {

        // A non-null in-memory config wins over the saved JSON, so saveAppConfig alone does not
        // change what this returns while AdManager holds one.
        AppConfigData config = AdManager.getInstance().getAppConfig();

        // 如果内存中的配置存在，直接返回
        if (config != null) {
            return config;
        }

        String jsonData = AccountManager.getInstance().getString("app-config");
        // 如果缓存的配置不存在，返回空配置对象
        if (jsonData == null||jsonData.isEmpty()) {
            // This path never returns null: with nothing saved, callers get an empty
            // AppConfigData.
            return new AppConfigData();
        }


        return GsonUtils.fromJson(jsonData,AppConfigData.class);
    }


    public void saveDeviceInfo() {

        AccountManager.getInstance().putString("phoneModel", DeviceUtils.getModel());
        AccountManager.getInstance().putString("phoneBrand", DeviceUtils.getManufacturer());
        AccountManager.getInstance().putString("uniqueDeviceId", DeviceUtils.getAndroidID());
        AccountManager.getInstance().putString("deviceId", DeviceUtils.getUniqueDeviceId());
        // These two keys hold the Android SDK version reported by DeviceUtils, not the app's own
        // version.
        AccountManager.getInstance().putString("version_name", DeviceUtils.getSDKVersionName());
        AccountManager.getInstance().putInt("version_code", DeviceUtils.getSDKVersionCode());

    }

    /**
     * 保存用户登录信息
     *
     * @param token 用户令牌
     * @param salt 盐值
     * @param userId 用户 id
     */
    public void saveLoginInfo(String token, String salt ,String userId) {

        // A null argument removes its key, the same way AccountManager.clearUserInfo removes keys.
        AccountManager.getInstance().putString("token", token);
        AccountManager.getInstance().putString("salt", salt);
        AccountManager.getInstance().putString("user-id", userId);
    }


    /**
     * Drops the previous user's cached data (nickname, avatar, sign-in day). The login keys token,
     * salt and user-id stay, since LoginActivity calls this right after storing them.
     */
    public void clear() {
        for (String key : new String[]{UserPrefKeys.nicknameKey, UserPrefKeys.headKey, "sign_success_time"}) {
            AccountManager.getInstance().putString(key, null);
        }
    }

    /**
     * 获取当日请求次数
     *
     * @return 当日请求次数
     */
    public int getRequestCount() {
        // 以当天的日期作为缓存键
        String todayKey = DateFormats.formatDate(System.currentTimeMillis(), "yyyy-MM-dd")+"request";

        // The key is the full date plus "request", e.g. "2024-05-07request". Missing keys read as 0.
        return AccountManager.getInstance().getInt(todayKey);
    }

    /**
     * 标记当日已发起请求
     */
    public void incrementRequestCount() {
        // 以当天的日期作为缓存键
        String todayKey = DateFormats.formatDate(System.currentTimeMillis(), "yyyy-MM-dd")+"request";

        // Stores 1 instead of adding to the old value, so getRequestCount reads 1 after one call
        // or after many; keys left from earlier days stay in the store.
        AccountManager.getInstance().putInt(todayKey,1);

    }

    /**
     * 保存应用配置
     *
     * @param data 应用配置数据
     */
    public void saveAppConfig(AppConfigData  data) {

        // A null config is ignored, and any JSON saved earlier stays in place.
        if (data == null) {
            return;
        }

        String jsonData = GsonUtils.toJson(data);

        AccountManager.getInstance().putString("app-config", jsonData);
    }

}
