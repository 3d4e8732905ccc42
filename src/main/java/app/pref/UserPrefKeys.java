package app.pref;

/**
 * 首选项键名
 */
public class UserPrefKeys {

    /**
     * 用户昵称存储键
     */
    public static String nicknameKey = "points_nickname";

    /**
     * 用户头像存储键
     */
    public static String headKey = "points_head";
}
