package app.util;

import java.util.Map;
import java.util.TreeMap;

public class ParamUtil {

    /**
     * The signing order: the same entries sorted by key, e.g. {b=2, a=1} iterates as a1 b2.
     */
    public static Map<String, Object> signObjectMap(Map<String, Object> params) {
        return new TreeMap<>(params);
    }

    public static Map<String, String> signStringMap(Map<String, String> params) {
        return new TreeMap<>(params);
    }
}
