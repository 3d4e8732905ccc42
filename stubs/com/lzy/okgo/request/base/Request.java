// Stand-in for OkGo 3's base Request: runs the call on OkHttp 3's threads (convertResponse there too)
// and hands every callback stage back on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.io.Serializable;

import okhttp3.Call;
import okhttp3.OkHttpClient;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Request<T, R extends Request> implements Serializable {
    private static final OkHttpClient DEFAULT_CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private transient Object tag;
    private transient OkHttpClient client;

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    public R params(HttpParams params) {
        if (params != null) this.params.map.putAll(params.map);
        return (R) this;
    }

    abstract okhttp3.Request.Builder build();

    public void execute(final Callback<T> callback) {
        // onStart runs at once on the calling thread here, while OkGo 3 runs it on the main
        // thread.
        callback.onStart(this);
        okhttp3.Request request;
        try {
            request = build().tag(tag).build();
        } catch (RuntimeException e) {
            finish(callback, Response.<T>error(null, e));
            return;
        }
        (client != null ? client : DEFAULT_CLIENT).newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(callback, Response.<T>error(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                // Any status outside 2xx is an error here and skips convertResponse, while OkGo 3
                // does that only for 404 and for codes of 500 or more.
                if (!raw.isSuccessful()) {
                    raw.close();
                    finish(callback, Response.<T>error(raw, new IOException("HTTP " + raw.code())));
                    return;
                }
                try {
                    finish(callback, Response.success(callback.convertResponse(raw), raw));
                } catch (Throwable t) {
                    finish(callback, Response.<T>error(raw, t));
                } finally {
                    raw.close();
                }
            }
        });
    }

    private static <T> void finish(final Callback<T> callback, final Response<T> response) {
        MAIN.post(() -> {
            if (response.getException() == null) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}
