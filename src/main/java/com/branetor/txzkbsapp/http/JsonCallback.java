package com.branetor.txzkbsapp.http;

import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * OkGo callback whose body is converted by JsonConvert into the type argument of the subclass,
 * e.g. new JsonCallback<String>(){} hands over the raw body.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new JsonConvert<T>(type).convertResponse(response);
    }
}
