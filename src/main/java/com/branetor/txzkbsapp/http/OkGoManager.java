/*
 * Singleton over OkGo that sends the app's HTTP requests and hands the results to an
 * OnHttpRequestListener as raw strings. POST bodies are signed by buildJsonParams for the main API
 * or by buildJsonParams_points for the points platform. Each adds common fields, passes the map
 * through ParamUtil, MD5-hashes the salt plus each key and value plus the salt into "secstr", and
 * sends the result as JSON. GET, upload, bitmap and file calls send their input as given. Only
 * sendPostRequest also watches the body for codes 502 and 503 and posts a LoginTokenEmptyEvent.
 */
package com.branetor.txzkbsapp.http;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import app.data.AccountManager;

import app.util.DateFormats;
import app.util.JsonUtil;
import app.util.ParamUtil;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.branetor.txzkbsapp.event.LoginTokenEmptyEvent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OkGoManager {

    /**
     * Fallback salt for buildJsonParams when AccountManager has no "salt" value.
     */
    private static final String API_SALT = "YOUR_API_SALT";

    /**
     * Device details copied from AccountManager by getDeviceInfo; nothing else here updates them.
     */
    private String deviceId;
    private String manufacturer;
    private String deviceModel;
    private String androidID;

    private String sdkVersionName;
    private int sdkVersionCode;

    private SimpleCookieJar captchaCookieJar = new SimpleCookieJar();

    /**
     * Runs once, on the first getInstance call, because the holder class initializes lazily.
     */
    private OkGoManager() {

        getDeviceInfo();
    }

    public static OkGoManager getInstance() {
        return OkGoManagerHolder.instance;
    }

    public static class OkGoManagerHolder {
        public static final OkGoManager instance = new OkGoManager();

        private OkGoManagerHolder() {
        }
    }


    /**
     * 积分平台请求参数签名
     */
    private JSONObject buildJsonParams_points(Map<String, Object> params) {
        // A null map is replaced; otherwise the caller's map is modified, because the common
        // fields are put into it directly.
        if (params == null)
            params = new HashMap<>();
        JSONObject jsonObj = new JSONObject();

        params.put("userId", AccountManager.getInstance().getString("user-id"));
        // createTime goes in as a Long of epoch milliseconds, while dayTime carries the same
        // moment as yyyy-MM-dd text.
        params.put("createTime", System.currentTimeMillis());
        params.put("platform", "android");
        params.put("phoneModel", AccountManager.getInstance().getString("phoneModel"));
        params.put("phoneBrand", AccountManager.getInstance().getString("phoneBrand"));
        params.put("appVersion", "2.1");
        params.put("uniqueDeviceId", AccountManager.getInstance().getString("uniqueDeviceId"));
        params.put("dayTime", TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"));

        Map<String, Object> objectMap = ParamUtil.signObjectMap(params);
        String pointsSalt = "YOUR_POINTS_SALT";
        // The hash input is the salt, then each key followed directly by its value in the map's
        // iteration order, then the salt again; entries a=1 and b=2 give salt + "a1b2" + salt.
        StringBuilder paramsStr = new StringBuilder(pointsSalt);
        try {
            for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
                paramsStr.append(entry.getKey()).append(entry.getValue());
                jsonObj.put(entry.getKey(), entry.getValue());
            }
            // 拼接key
            String secstr = EncryptUtils.encryptMD5ToString(paramsStr.append(pointsSalt).toString());
            // secstr is added after the loop, so it is never part of its own hash.
            jsonObj.put("secstr", secstr);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }


        return jsonObj;
    }


    private JSONObject buildJsonParams(Map<String, String> params) {
        if (params == null)
            params = new HashMap<>();
        JSONObject jsonObj = new JSONObject();
        String mToken = AccountManager.getInstance().getString("token");
        if (null != mToken) {
            // The token is added only when AccountManager has one, so signed requests sent before
            // login carry no token field.
            params.put("token", mToken);
        }
        // timesp is formatted to whole seconds as yyyy-MM-dd HH:mm:ss and is part of the signed
        // content.
        params.put("timesp", DateFormats.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        params.put("platform", "android");

        Map<String, String> objectMap = ParamUtil.signStringMap(params);
        String salt = AccountManager.getInstance().getString("salt");
        if (null == salt) {
            salt = API_SALT;
        }

        // Same layout as the points signature, but with the saved or fallback salt: salt, then
        // each key and value from the ParamUtil map, then salt.
        StringBuilder paramsStr = new StringBuilder(salt);
        try {
            for (Map.Entry<String, String> entry : objectMap.entrySet()) {
                paramsStr.append(entry.getKey()).append(entry.getValue());
                jsonObj.put(entry.getKey(), entry.getValue());
            }
            // 拼接key
            String secstr = EncryptUtils.encryptMD5ToString(paramsStr.append(salt).toString());

            jsonObj.put("secstr", secstr);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return jsonObj;

    }

    @SuppressLint("HardwareIds")
    public void getDeviceInfo() {
        deviceId = AccountManager.getInstance().getString("deviceId");
        manufacturer = AccountManager.getInstance().getString("phoneBrand");
        deviceModel = AccountManager.getInstance().getString("phoneModel");
        androidID = AccountManager.getInstance().getString("uniqueDeviceId");
        sdkVersionName = AccountManager.getInstance().getString("version_name");
        sdkVersionCode = AccountManager.getInstance().getInt("version_code");
    }

    public void sendGetRequest(String url, HttpParams params, final OnHttpRequestListener serviceListener) {
        // Parameters go out as OkGo HttpParams with no signing, token or timestamp, and both the
        // URL and the body are written under the "net" log tag.
        OkGo.<String>get(url).tag(this).params(params).execute(new JsonCallback<String>() {
            public void onSuccess(Response<String> response) {
                String retMsg = response.body();
                Log.d("net", "onSuccess: url=" + url);
                Log.d("net", "onSuccess: body=" + retMsg);
                serviceListener.success(retMsg);
            }

            public void onError(Response<String> response) {
                Log.d("net", "onError: url=" + url);
                Log.d("net", "onError: msg=" + response.body());

                // Passes the OkGo response code and message to the listener; the body is only
                // logged.
                serviceListener.error(response.code(), response.message());
            }
        });
    }


    public void sendPostRequest(String url, Map<String, String> params, final OnHttpRequestListener serviceListener) {

        JSONObject jsonObj = buildJsonParams(params);

        OkGo.<String>post(url).upJson(jsonObj.toString()).tag(this).execute(new JsonCallback<String>() {
            public void onSuccess(Response<String> response) {
                // Codes 502 and 503 are application codes read from the JSON body, not HTTP
                // statuses. The body string is checked for "code" before JsonUtil reads the field.
                if (!TextUtils.isEmpty(response.body()) && response.body().contains("code")){
                    String code = JsonUtil.getString(response.body(), "code");
                    if ("502".equals(code) || "503".equals(code)){
                        //token为空提示需要登录
                        EventBus.getDefault().post(new LoginTokenEmptyEvent(true));
                    }

                }

                // The listener gets the body in every success case, including after the login
                // event is posted, so callers still see the 502 or 503 response.
                serviceListener.success(response.body());
            }

            public void onError(Response<String> response) {
                serviceListener.error(response.code(), response.message());
            }
        });
    }

    public void sendPostRequestWithCookieJar(String url, Map<String, String> params, CookieJar cookieJar, final OnHttpRequestListener serviceListener) {

        JSONObject jsonObj = buildJsonParams(params);

        // A separate OkHttpClient is built on each call, so the given CookieJar is used only for
        // this request. It has 30-second connect, read and write timeouts, and its success path
        // skips the login-code check.
        OkHttpClient cookieClient = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();

        OkGo.<String>post(url).client(cookieClient).upJson(jsonObj.toString()).tag(this).execute(new JsonCallback<String>() {
            public void onSuccess(Response<String> response) {
                serviceListener.success(response.body());
            }

            public void onError(Response<String> response) {
                serviceListener.error(response.code(), response.message());
            }
        });
    }


    public void sendPostRequest_points(String url, Map<String, Object> params, final OnHttpRequestListener serviceListener) {
        // Signed with the points salt and fields rather than the main token, and the body is
        // passed on without the login-code check.
        if (params == null)
            params = new HashMap<>();
        JSONObject jsonObj = buildJsonParams_points(params);
        OkGo.<String>post(url).upJson(jsonObj.toString()).tag(this).execute(new JsonCallback<String>() {
            public void onSuccess(Response<String> response) {
                serviceListener.success(response.body());
            }

            public void onError(Response<String> response) {
                serviceListener.error(response.code(), response.message());
            }
        });
    }

    public void uploadFile(String url, HttpParams params, final OnHttpRequestListener serviceListener) {
        // Unlike the POST helpers, these params are sent as given, without the signed JSON body.
        OkGo.<String>post(url).tag(this).isMultipart(false).params(params).execute(new JsonCallback<String>() {
            public void onSuccess(Response<String> response) {
                String retMsg = response.body();
                serviceListener.success(retMsg);
            }

            public void onError(Response<String> response) {
                serviceListener.error(response.code(), response.message());
            }
        });
    }

    public void getBitmap(String url, final BitmapCallback bitmapCallback) {
        // Each override here forwards to the caller's callback, while the image decoding is left
        // to this wrapper's own BitmapCallback.
        OkGo.<Bitmap>get(url).tag(this).execute(new BitmapCallback() {
            public void onCacheSuccess(Response<Bitmap> response) {
                bitmapCallback.onCacheSuccess(response);
            }

            public void onError(Response<Bitmap> response) {
                bitmapCallback.onError(response);
            }

            public void onFinish() {
                bitmapCallback.onFinish();
            }

            public void onStart(Request<Bitmap, ? extends Request> request) {
                bitmapCallback.onStart(request);
            }

            public void onSuccess(Response<Bitmap> response) {
                bitmapCallback.onSuccess(response);
            }
        });
    }

    /**
     * The caller's FileCallback saves the file (its folder and name) and gets progress, success,
     * errors and the finish event.
     */
    public void downLoadFiles(String url, final FileCallback fileCallback) {
        OkGo.<File>get(url).tag(this).execute(new FileCallback() {
            // Forwarding convertResponse lets the caller's FileCallback write the file where it
            // chose; onStart is not forwarded.
            public File convertResponse(okhttp3.Response response) throws Throwable {
                return fileCallback.convertResponse(response);
            }

            public void onError(Response<File> response) {
                fileCallback.onError(response);
            }

            public void onFinish() {
                fileCallback.onFinish();
            }

            public void downloadProgress(Progress progress) {
                fileCallback.downloadProgress(progress);
            }

            public void onSuccess(Response<File> response) {
                fileCallback.onSuccess(response);
            }
        });
    }
}
