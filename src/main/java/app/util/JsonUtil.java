package app.util;

import org.json.JSONObject;

public class JsonUtil {

    /**
     * A top-level value of json as text (objects and arrays as JSON text). Returns "" when json
     * does not parse or the key is missing, so callers can call equals on the result.
     */
    public static String getString(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return "";
        }
    }
}
