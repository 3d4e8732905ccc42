/*
 * Reads one query parameter from a URL string, trying Android's Uri parser first and a regex scan
 * as fallback; both paths give "" when nothing is found.
 */
package app.util;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlParams {
    public static String extractQueryParam(String url, String paramName) {
        Pattern p = Pattern.compile("[?&]" + Pattern.quote(paramName) + "=([^&]*)");
        Matcher m = p.matcher(url);
        if (m.find()) {
            String val = m.group(1);
            return (val != null) ? val : "";
        }
        return "";
    }

    public static String getQueryParam(String url, String paramName) {
        if (url == null || paramName == null || url.isEmpty()) return "";
        try {
            String v = Uri.parse(url).getQueryParameter(paramName);
            if (v != null && !v.isEmpty()) return v;
        } catch (Exception ignore) {}
        // Reached when Uri returns null or empty or throws, as it does for opaque URIs. The regex
        // value is not percent-decoded.
        return extractQueryParam(url, paramName);
    }
}
