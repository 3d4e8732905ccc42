// Stand-in for OkGo 3's Converter: turns the OkHttp response into the callback's type (on the worker thread).
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
