package app.data;

import androidx.annotation.NonNull;

import com.branetor.txzkbsapp.BaseApplication;
import com.tencent.mmkv.MMKV;

/**
 * Wraps the default MMKV instance; every key in the app shares this one store.
 */
public class AccountManager {

    private static class CacheStoreHolder {
        private static AccountManager INSTANCE = new AccountManager();

        private static AccountManager getInstance() {
            return INSTANCE;
        }
    }

    private MMKV mmkv;

    /**
     * 存储用户数据
     */
    private AccountManager() {
        // MMKV must be initialised before defaultMMKV, so the first getInstance needs
        // BaseApplication's instance to exist.
        MMKV.initialize(BaseApplication.getInstance());
        mmkv = MMKV.defaultMMKV();
    }

    public static AccountManager getInstance() {
        return CacheStoreHolder.getInstance();
    }

    /**
     * Removes every key, including the token and the cached location.
     */
    public void clearAll() {
        mmkv.clearAll();
    }

    /**
     * Ends the session on logout, expiry or deregistration: the login keys and the user's cached
     * data go (a null value removes a key). Device info, location, app config, the refusal flags
     * and the consent in PrefsHelper stay.
     */
    public void clearUserInfo() {
        for (String key : new String[]{"token", "salt", "user-id", "wx_access_info", "wx_userinfo"}) {
            putString(key, null);
        }
        UserInfoCache.getInstance().clear();
    }

    public boolean getBool(@NonNull String key) {
        // A missing key reads as false.
        return mmkv.decodeBool(key,false);
    }

    public int getInt(@NonNull String key) {
        // A missing key reads as 0.
        return mmkv.decodeInt(key,0);
    }

    public long getLong(@NonNull String key) {
        // A missing key reads as 0.
        return mmkv.decodeLong(key);
    }

    public  String getString(String key) {
        // A missing key returns null.
        return mmkv.decodeString(key);
    }


    public void putBool(@NonNull String key,@NonNull boolean data) {
        mmkv.encode(key,data);
    }

    public void putInt(@NonNull String key,@NonNull int data) {
        mmkv.encode(key,data);
    }

    public void putLong(@NonNull String key,@NonNull long data) {
        mmkv.encode(key,data);
    }

    public void putString(@NonNull String key,String data) {
        mmkv.encode(key,data);
    }

}
