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

    // Every screen's name for the two keys resolves to the key HttpManager writes.
    public static String NICK_NAME = nicknameKey, NICKNAME = nicknameKey, USER_NICKNAME = nicknameKey;
    public static String AVATAR = headKey, AVATAR_URL = headKey, USER_AVATAR = headKey;
}
