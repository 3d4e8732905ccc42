/*
 * Wraps one shared Gson for converting JSON to objects and back. Two formatJson helpers reparse
 * JSON with Gson's JsonParser and write it out again through chuck's JsonConvertor for display.
 */
package com.branetor.txzkbsapp.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.readystatesoftware.chuck.internal.support.JsonConvertor;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {

    /**
     * Holder idiom: the Gson is built when GsonHolder is first touched, on the first create()
     * call, and class initialization makes that happen once without locking.
     */
    public static class GsonHolder {
        private static Gson gson = new Gson();

        private GsonHolder() {
        }
    }

    private static Gson create() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> cls) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return create().fromJson(json, type);
    }

    public static <T> T fromJson(JsonReader jsonReader, Type type) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(jsonReader, type);
    }

    public static <T> T fromJson(Reader reader, Class<T> cls) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(reader, cls);
    }

    public static <T> T fromJson(Reader reader, Type type) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, type);
    }

    public static String toJson(Object obj) {
        return create().toJson(obj);
    }

    public static String toJson(Object obj, Type type) {
        return create().toJson(obj, type);
    }

    public static String formatJson(String msg) {
        try {
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(msg);
            // Any parse failure, such as text that is not JSON, leaves msg as it was, so the
            // caller gets its input back unchanged.
            msg = JsonConvertor.getInstance().toJson(el);
        } catch (Exception e) {
            //ignore
        }
        return msg;
    }

    public static String formatJson(Object obj) {
        String msg;
        try {
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(Convert.toJson(obj));
            msg = JsonConvertor.getInstance().toJson(el);
        } catch (Exception e) {
            // Unlike the String overload, a failure here returns the exception message rather than
            // the input.
            msg = e.getMessage();
        }
        return msg;
    }
}
