/*
 * Stores the main and points-platform URL prefixes in SPStaticUtils preferences under fixed keys.
 * Each getter returns the saved value or its built-in default, and each setter overwrites the
 * saved value without checking it.
 */
package com.branetor.txzkbsapp.http;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * 接口父路径配置
 */
public class ApiConfig {

    public static String getBaseUrl() {
        return SPStaticUtils.getString("api_base", "https://app.service-api.example/api");
    }

    public static void setBaseUrl(String url) {
        SPStaticUtils.put("api_base", url);
    }

    /**
     * Points-platform prefix, stored under "points_base" in the same way as "api_base".
     */
    public static String getPointsBaseUrl() {
        return SPStaticUtils.getString("points_base", "https://www.points-api.example");
    }

    public static void setPointsBaseUrl(String url) {
        SPStaticUtils.put("points_base", url);
    }

}
