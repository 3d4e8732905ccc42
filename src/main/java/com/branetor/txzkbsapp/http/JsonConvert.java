/*
 * Turns an OkHttp response into a typed result for OkGo. convertResponse takes the target type
 * from a constructor argument, or else from the subclass's generic argument, and hands off to one
 * of three parsers according to the kind of type. Strings and org.json objects are read whole from
 * the body; everything else is streamed through Convert's shared Gson. LzyResponse wrappers are
 * also checked by code, and non-zero codes become exceptions.
 */
package com.branetor.txzkbsapp.http;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

//自定义的JsonConvert
public class JsonConvert<T> implements Converter<T> {

    /**
     * At most one constructor sets a field, and convertResponse uses clazz only while type is
     * null.
     */
    private Class<T> clazz;
    /**
     * Also filled in by convertResponse after the reflective lookup, so that lookup happens once
     * per instance.
     */
    private Type type;

    public JsonConvert() {

    }

    public JsonConvert(Type type) {
        this.type = type;
    }


    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    private T parseClass(okhttp3.Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        T data = null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        // String, JSONObject and JSONArray need the whole text, so these branches read
        // body.string() instead of the streaming reader.
        if (rawType == String.class) {
            //noinspection unchecked
            data = (T) body.string();
        } else if (rawType == JSONObject.class) {
            //noinspection unchecked
            data = (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            //noinspection unchecked
            data = (T) new JSONArray(body.string());
        } else {
            // 其他的都当成bean类处理
            data = Convert.fromJson(jsonReader, rawType);
            response.close();
        }

        return data;
    }

    // LzyResponse 类型按返回的 code 校验结果
    private T parseParameterizedType(okhttp3.Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        T data = null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        Type rawType = type.getRawType();                               // 原始类型  LzyResponse<List<T>>  --> LzyResponse
        Type typeArgument = type.getActualTypeArguments()[0];           // 泛型类型  LzyResponse<List<T>> ---> List<T>
        if (rawType == LzyResponse.class) {
            // LzyResponse<Void> carries no data, so the body is read as SimpleResponse and
            // converted instead.
            if (typeArgument == Void.class) {
                SimpleResponse simpleResponse = Convert.fromJson(jsonReader, SimpleResponse.class);
                response.close();
                //noinspection unchecked
                data = (T) simpleResponse.toLzyResponse();
            } else {
                LzyResponse<T> lzyResponse = Convert.fromJson(jsonReader, type);
                response.close();
                int code = lzyResponse.code;
                // Code 0 is the only success. Code 104, code 105 and every other code throw out of
                // convertResponse; for example, code 7 with msg "x" gives the message
                // 错误代码：7，错误信息：x.
                if (code == 0) {
                    //noinspection unchecked
                    data = (T) lzyResponse;
                } else if (code == 104) {
                    throw new IllegalStateException("用户授权信息无效");
                } else if (code == 105) {
                    throw new IllegalStateException("用户收取信息已过期");
                } else {
                    throw new IllegalStateException("错误代码：" + code + "，错误信息：" + lzyResponse.msg);
                }
            }
        } else {
            // 非LzyResponse类型直接解析
            data = Convert.fromJson(jsonReader, type);
            response.close();
        }
        return data;
    }

    private T parseType(okhttp3.Response response, Type type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;

        JsonReader jsonReader = new JsonReader(body.charStream());
        T data = Convert.fromJson(jsonReader, type);
        response.close();
        return data;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        if (type == null) {
            // With neither argument given, the converter must be a subclass such as new
            // JsonConvert<Foo>(){}, because a plain instance's superclass is not a
            // ParameterizedType and the cast fails.
            if (clazz == null) {
                // 如果没有通过构造函数传进来，取子类声明的泛型类型
                type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            } else if (clazz != null) {
                // 通过构造函数传入了Class
                return parseClass(response, clazz);
            }
        }
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            // Any other Type, such as a generic array or a type variable, goes straight to Gson
            // without the LzyResponse check.
            return parseType(response, type);
        }
    }
}
