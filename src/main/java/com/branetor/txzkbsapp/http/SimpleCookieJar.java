package com.branetor.txzkbsapp.http;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Holds a single shared set of cookies for every URL. Each response replaces the set completely
 * rather than merging into it.
 */
public class SimpleCookieJar implements CookieJar {

    private final List<Cookie> cookies = new ArrayList<>();

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        // Returns a copy of the same cookie list for any host or path.
        return new ArrayList<>(cookies);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        this.cookies.clear();
        this.cookies.addAll(cookies);
    }
}
