package app.util;

import android.app.Activity;

import app.data.UserInfoCache;

public class LoginChecker {

    /**
     * True when a login token is stored; callers show their own tip otherwise.
     */
    public static boolean isLoggedIn(Activity activity) {
        return UserInfoCache.getInstance().isLoggedIn();
    }
}
