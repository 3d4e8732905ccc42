// Stand-in for OkGo 3's NoBodyRequest: a GET with the params in the query string.
package com.lzy.okgo.request.base;

import java.util.Map;

import okhttp3.HttpUrl;

@SuppressWarnings("rawtypes")
public abstract class NoBodyRequest<T, R extends NoBodyRequest> extends Request<T, R> {
    public NoBodyRequest(String url) {
        super(url);
    }

    @Override
    okhttp3.Request.Builder build() {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.map.entrySet()) u.addQueryParameter(e.getKey(), e.getValue());
        return new okhttp3.Request.Builder().url(u.build()).get();
    }
}
