/*
 * Wraps backend endpoints in methods of a lazily created singleton. Most methods fill in
 * parameters, post them through OkGoManager to the main API or the points service, and read the
 * JSON reply in an anonymous listener. Replies use either a numeric code or a status text, so
 * checkCodeEmpty and modifyKey rewrite status-only bodies into a code before
 * GsonHelper.parseResponse, and dataIsEmpty picks the empty-data branch. Results reach the UI as
 * EventBus events, through an HttpCallBack, or as a toast after the loading dialog closes.
 * getCreateAuthcode sets a shared captcha cookie jar that getRegistSmsCode and loadCaptchaImage
 * require.
 */
package com.branetor.txzkbsapp.http;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.data.AdManager;
import app.data.LocationManager;
import app.data.AccountManager;
import app.data.UserInfoCache;
import app.pref.UserPrefKeys;
import app.util.EventPoster;
import app.util.JsonUtil;
import app.util.AccendantParser;
import app.util.GsonHelper;
import app.util.LoadingDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.branetor.txzkbsapp.BaseApplication;
import com.branetor.txzkbsapp.bean.AppConfigData;
import com.branetor.txzkbsapp.bean.BalanceRechargeInfoBean;
import com.branetor.txzkbsapp.bean.BannerItem;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.bean.DeviceDetailItem;
import com.branetor.txzkbsapp.bean.DeviceItem;
import com.branetor.txzkbsapp.bean.DeviceOnlineStatus;
import com.branetor.txzkbsapp.bean.LocationBean;
import com.branetor.txzkbsapp.bean.OrderDetailItem;
import com.branetor.txzkbsapp.bean.ResponseStrCodeBean;
import com.branetor.txzkbsapp.bean.UserInfoItem;
import com.branetor.txzkbsapp.bean.loginResponse;
import com.branetor.txzkbsapp.event.AppVertionDataEvent;
import com.branetor.txzkbsapp.event.BalanceRechargeInfoEvent;
import com.branetor.txzkbsapp.event.BannerEvent;
import com.branetor.txzkbsapp.event.BaseEvent;
import com.branetor.txzkbsapp.event.BindMobileSmscodeEvent;
import com.branetor.txzkbsapp.event.ConsumptionPwdInfoEvent;
import com.branetor.txzkbsapp.event.DetectPhonenumberEvent;
import com.branetor.txzkbsapp.event.DeviceEvent;
import com.branetor.txzkbsapp.event.DeviceListEvent;
import com.branetor.txzkbsapp.event.DeviceOnlineEvent;
import com.branetor.txzkbsapp.event.FixAccendantEvent;
import com.branetor.txzkbsapp.event.GetBalanceInfoEvent;
import com.branetor.txzkbsapp.event.LoginEvent;
import com.branetor.txzkbsapp.event.LoginOutEvent;
import com.branetor.txzkbsapp.event.MainSignEvent;
import com.branetor.txzkbsapp.event.MakeOrderInfoEvent;
import com.branetor.txzkbsapp.event.MemberRechageEvent;
import com.branetor.txzkbsapp.event.MemberRechargeInfosEvent;
import com.branetor.txzkbsapp.event.OnlineDeviceDetailsEvent;
import com.branetor.txzkbsapp.event.OnlineDeviceLoginOutEvent;
import com.branetor.txzkbsapp.event.OrderDetailEvent;
import com.branetor.txzkbsapp.event.OrderEvent;
import com.branetor.txzkbsapp.event.PayOrderEvent;
import com.branetor.txzkbsapp.event.PaymentDoPayEvent;
import com.branetor.txzkbsapp.event.PointsBanerListEvent;
import com.branetor.txzkbsapp.event.PointsDayTaskListEvent;
import com.branetor.txzkbsapp.event.PointsDetailListEvent;
import com.branetor.txzkbsapp.event.PointsLoginEvent;
import com.branetor.txzkbsapp.event.PointsTaskListEvent;
import com.branetor.txzkbsapp.event.PointsUserInfosEvent;
import com.branetor.txzkbsapp.event.RefoundListEvent;
import com.branetor.txzkbsapp.event.RegistImgCodeEvent;
import com.branetor.txzkbsapp.event.SearchListInfosEvent;
import com.branetor.txzkbsapp.event.SignInfoEvent;
import com.branetor.txzkbsapp.event.SsLoginInfoEvent;
import com.branetor.txzkbsapp.event.SubmitFixInfoEvent;
import com.branetor.txzkbsapp.event.TagApiResponseEvent;
import com.branetor.txzkbsapp.event.TagSignEvent;
import com.branetor.txzkbsapp.event.TaggedEvent;
import com.branetor.txzkbsapp.event.TaskSuccessTypeEvent;
import com.branetor.txzkbsapp.event.TerminalDeviceListEvent;
import com.branetor.txzkbsapp.event.UnRegistLoffEvent;
import com.branetor.txzkbsapp.event.UsedDeviceListEvent;
import com.branetor.txzkbsapp.event.UsedFaveListEvent;
import com.branetor.txzkbsapp.event.UserBaseInfoEvent;
import com.branetor.txzkbsapp.event.UserInfoEvent;
import com.branetor.txzkbsapp.event.WithdrawDepositEvent;
import com.branetor.txzkbsapp.event.WithdrawDepositRecordListEvent;
import com.branetor.txzkbsapp.event.WithdrawInfoEvent;
import com.branetor.txzkbsapp.service.FeedBackActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-request state: each request method reacts to its reply in its own anonymous
 * listener. Apart from the singleton reference, the only instance field is the captcha cookie jar,
 * which links getCreateAuthcode, getRegistSmsCode and loadCaptchaImage.
 */
public class HttpManager {

    /**
     * The single shared instance, created by getInstance. Because every caller uses this one
     * object, the captcha cookie jar stored in it is shared across screens too.
     */
    private static HttpManager instance;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private HttpManager() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     * State held in it, such as the captcha cookie jar, therefore lasts from one caller to the
     * next.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     *  登录
     */
    public void accountLogin(Map<String, String> parmMap) {
        // The caller's map is changed in place. Three device and client fields are added before
        // sending, replacing any entries the caller had put under the same keys.
        parmMap.put("terminal_device_udid", AccountManager.getInstance().getString("uniqueDeviceId"));
        parmMap.put("terminal_device_type", Build.MODEL);
        parmMap.put("login_tool","App");
        // Each branch of the listener posts one LoginEvent: success, non-zero code, empty body or
        // transport error. The login screen can therefore wait for a single event per call.
        OkGoManager.getInstance().sendPostRequest(ApiUrls.LOGIN, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                LoginEvent event = new LoginEvent();
                // The login type is set before any branch is chosen, so success and failure events
                // carry the same type value.
                event.setLoginType(1);
                if (result != null && !result.isEmpty()) {
                    LzyResponse response = GsonHelper.parseResponse(result);
                    if (response.getCode() == 0) {
                        loginResponse loginData = GsonHelper.fromJsonElement(response.data, loginResponse.class);
                        UserInfoItem data = loginData.getUserInfo();
                        // Token, salt and member id are cached before the event is posted. A
                        // subscriber that reacts by making an authenticated request then finds the
                        // session already stored in UserInfoCache.
                        UserInfoCache.getInstance().saveLoginInfo(loginData.getToken(), loginData.getSalt(), String.valueOf(data.getMember_id()));
                        event.setState(ConstantConfig.successState);
                        event.setMsg("登录成功");
                        event.setData(data);
                        EventBus.getDefault().post(event);
                    } else {
                        event.setState(ConstantConfig.failedState);
                        // An empty server message falls back to a fixed failure text, so this
                        // failed event does not carry a blank message.
                        String errorMsg = TextUtils.isEmpty(response.getMsg()) ? "登录失败" : response.getMsg();
                        event.setMsg(errorMsg);
                        EventBus.getDefault().post(event);
                    }

                } else {
                    event.setState(ConstantConfig.failedState);
                    event.setMsg("接口请求出错");
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                // A transport error produces the same failed LoginEvent as an empty body. The
                // errorCode and errorMsg from the network layer are not passed on.
                LoginEvent event = new LoginEvent();
                event.setLoginType(1);
                event.setState(ConstantConfig.failedState);
                event.setMsg("接口请求出错");
                EventBus.getDefault().post(event);
            }
        });
    }

    /*
        关闭设备
     */
    public void closeDevice(Map<String, String> parmMap, HttpCallBack<String> callBack) {
        // Reports only through the HttpCallBack, and every use is guarded against a null callback,
        // so a caller may pass null. An empty body or an unparsable reply gives code 500. A server
        // error gives the server's code and message.
        OkGoManager.getInstance().sendPostRequest(ApiUrls.NB_DEVICE_CLOSE, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                Log.d("dev", "success关闭设备: " + result);
                
                if (TextUtils.isEmpty(result)) {
                    if (callBack != null) {
                        callBack.failed(500, "网络无响应");
                    }
                    return;
                }
                
                // The body is normalised first so that a reply carrying only a status still has a
                // code for the test below.
                String checkCodeEmpty = checkCodeEmpty(result);
                LzyResponse parse = GsonHelper.parseResponse(checkCodeEmpty);
                
                if (parse == null) {
                    if (callBack != null) {
                        callBack.failed(500, "响应解析失败");
                    }
                    return;
                }
                
                // 检查响应码
                if (parse.getCode() == 0) {  // 成功
                    if (callBack != null) {
                        // The callback receives the normalised text, which may include a code
                        // added by checkCodeEmpty, rather than the raw body.
                        callBack.onSuccess(checkCodeEmpty, parse.getMsg());
                    }
                } else {  // 失败
                    if (callBack != null) {
                        callBack.failed(parse.getCode(), parse.getMsg());
                    }
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                Log.d("dev", "error: errorCode=" + errorCode);
                Log.d("dev", "error: errorMsg=" + errorMsg);
                if (callBack != null) {
                    // Network-layer failures pass their own code and message through unchanged.
                    // Empty or unparsable bodies use 500 instead.
                    callBack.failed(errorCode, errorMsg);
                }
            }
        });
    }

    /*
        获取app 设置数据
     */
    public void getAppConfig(NetCallBack callBack) {
        // Sent to the points service with no parameters. onComplete is called on success, non-zero
        // code, null data, empty body and transport error alike. Callers cannot tell success from
        // failure through the callback; the saved config is the only trace of success.
        OkGoManager.getInstance().sendPostRequest_points(ApiUrls.POINTS_getAppConfig, null, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    LzyResponse response = GsonHelper.parseResponse(result);
                    if (response.getCode() == 0) {
                        AppConfigData data = GsonHelper.fromJsonElement(response.data, AppConfigData.class);
                        if (data != null) {
                            // The config is saved to AdManager and to UserInfoCache before
                            // onComplete runs, so code started from onComplete reads the new
                            // values.
                            AdManager.getInstance().saveConfig(data);
                            UserInfoCache.getInstance().saveAppConfig(data);

                            if (callBack != null) {
                                callBack.onComplete();
                            }
                        } else if (callBack != null) {
                            callBack.onComplete();
                        }

                    } else if (callBack != null) {
                        callBack.onComplete();
                    }

                } else if (callBack != null) {
                    callBack.onComplete();
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onComplete();
                }
            }

        });
    }

    /*
        获取app 版本信息
     */
    public void getAppVersionInfo(Map<String, Object> parmMap, int type) {
        // The type argument is not sent. It is echoed in TagApiResponseEvent so that several
        // callers of this one endpoint can tell whose answer arrived.
        OkGoManager.getInstance().sendPostRequest_points(ApiUrls.POINTS_GETAPPVERSIONINFO, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                Log.d("dev", "success: 版本更新=" + result);
                if (result != null && !result.isEmpty()) {
                    LzyResponse response = GsonHelper.parseResponse(result);
                    if (response.getCode() == 0) {
                        AppVertionDataEvent bean = GsonHelper.fromJsonElement(response.data, AppVertionDataEvent.class);
                        // Only a code 0 reply posts anything. Other codes and empty bodies post
                        // nothing and show nothing.
                        EventBus.getDefault().post(new TagApiResponseEvent(type, bean));
                    }
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                // Transport errors are only logged, so callers waiting for a TagApiResponseEvent
                // get none.
                Log.d("dev", "error: " + errorCode + "--" + errorMsg);
            }
        });
    }


    /**
     * Follows the event pattern shared by many methods below. An empty body or transport error
     * posts a generic failure through EventPoster. Code 0 with empty data posts an event flagged
     * emptyData. Code 0 with data deserialises the data straight into the event class and marks it
     * successful. Any other code posts the server message, or a fallback text, through
     * EventPoster.
     */
    public void getBalanceInfo(Map<String, String> parmMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.SHOP_CONFIG_GETBALANCEINFO, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    Log.d("dev", "success: result="+result);
                    LzyResponse parse = GsonHelper.parseResponse(result);
                    if (parse.getCode() == 0) {
                        // dataIsEmpty re-reads the raw text. It also counts a missing data field,
                        // or one that is neither an object nor an array, as empty, so
                        // {"code":0,"data":null} takes this branch.
                        if (dataIsEmpty(result)) {
                            GetBalanceInfoEvent event = new GetBalanceInfoEvent();
                            event.setEmptyData(true);
                            EventBus.getDefault().post(event);  // 发送空数据
                            return;
                        }
                        // The event class doubles as the data model: Gson fills its fields from
                        // the data object. The state is set after Gson builds the object, so any
                        // state value Gson gave it is overwritten.
                        GetBalanceInfoEvent bean = GsonHelper.fromJsonElement(parse.data, GetBalanceInfoEvent.class);
                        bean.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(bean);
                    } else {
                        String errorMsg = TextUtils.isEmpty(parse.getMsg()) ? "请求失败" : parse.getMsg();
                        // Failures go through EventPoster rather than GetBalanceInfoEvent, so a
                        // subscriber listening only for GetBalanceInfoEvent does not receive them.
                        EventPoster.postEvent(ConstantConfig.failedState, errorMsg);
                    }

                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /**
     * Callback counterpart of getBalanceRechargeInfoEvent on the same endpoint, using a fixed
     * parameter instead of caller-supplied ones. Every failure is reported through failed. Empty
     * body, unparsable reply, null data and deserialisation exceptions give 500; a non-zero code
     * gives the server's code; a transport error gives the network code.
     */
    public void getBalanceRechargeInfo(HttpCallBack<BalanceRechargeInfoBean> httpCallBack) {
        HashMap<String, String> map = new HashMap<>();
        // The flag is sent as the text "false" because the map holds only strings.
        map.put("is_repair", "false");
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_BALANCERECHARGEINFO, map, new OnHttpRequestListener() {
            @Override
            public void success(String result) {

                // An empty body stops here with code 500 before any parsing is tried.
                if (TextUtils.isEmpty(result)) {
                    if (httpCallBack != null) {
                        httpCallBack.failed(500, "网络无响应");
                    }
                    return;
                }
                Log.d("dev", "success: result=" + result);
                LzyResponse parse = GsonHelper.parseResponse(result);
                if (parse == null) {
                    if (httpCallBack != null) {
                        httpCallBack.failed(500, "响应解析失败");
                    }
                    return;
                }
                // A non-zero code is reported through failed with the server's message.
                if (parse.getCode() == 0) {
                    try {
                        JsonElement dataElement = parse.data;
                        // When parse.data is null, the call is reported as a failure with code
                        // 500, so onSuccess never receives a bean built from nothing.
                        if (dataElement == null) {
                            if (httpCallBack != null) {
                                httpCallBack.failed(500, "返回数据为空");
                            }
                            return;
                        }
                        // Deserialisation sits inside the try, so a data shape that does not fit
                        // BalanceRechargeInfoBean reaches the catch below instead of escaping the
                        // listener.
                        BalanceRechargeInfoBean dataBean = GsonHelper.fromJsonElement(dataElement, BalanceRechargeInfoBean.class);
                        if (httpCallBack != null) {
                            httpCallBack.onSuccess(dataBean, parse.getMsg());
                        }

                    } catch (Exception e) {
                        // Unlike the event-based methods, parse exceptions are caught here. The
                        // exception text is appended to the 500 failure message given to the
                        // callback.
                        e.printStackTrace();
                        Log.e("dev", "error: 数据解析异常: " + e.getMessage());
                        if (httpCallBack != null) {
                            httpCallBack.failed(500, "数据解析异常: " + e.getMessage());
                        }
                    }
                } else if (httpCallBack != null) {
                    httpCallBack.failed(parse.getCode(), parse.getMsg());
                }

            }

            @Override
            public void error(int errorCode, String errorMsg) {
                Log.d("dev", "error: errorCode=" + errorCode);
                Log.d("dev", "error: errorMsg=" + errorMsg);
                if (httpCallBack != null) {
                    httpCallBack.failed(errorCode, errorMsg);
                }

            }
        });
    }

    /**
     * Event-based variant of getBalanceRechargeInfo. It takes the caller's parameters and reports
     * through BalanceRechargeInfoEvent or EventPoster, in the same pattern as getBalanceInfo.
     */
    public void getBalanceRechargeInfoEvent(Map<String, String> parmMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_BALANCERECHARGEINFO, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    Log.d("dev", "success: result="+result);
                    LzyResponse parse = GsonHelper.parseResponse(result);
                    if (parse.getCode() == 0) {
                        if (dataIsEmpty(result)) {
                            BalanceRechargeInfoEvent event = new BalanceRechargeInfoEvent();
                            event.setEmptyData(true);
                            EventBus.getDefault().post(event);  // 发送空数据
                            return;
                        }
                        BalanceRechargeInfoEvent bean = GsonHelper.fromJsonElement(parse.data, BalanceRechargeInfoEvent.class);
                        bean.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(bean);
                    } else {
                        String errorMsg = TextUtils.isEmpty(parse.getMsg()) ? "请求失败" : parse.getMsg();
                        EventPoster.postEvent(ConstantConfig.failedState, errorMsg);
                    }

                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /**
     * Reads a different envelope from most methods. Success is the status string "succ" rather
     * than code 0, and the body is parsed straight into ResponseStrCodeBean with GsonUtils. Every
     * branch of success posts a BannerEvent; a transport error instead posts a generic failure
     * through EventPoster.
     */
    public void getBannerList(Map<String, String> parmMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.BANNER_LIST, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                Log.d("banner", "success: result=" + result);
                BannerEvent event = new BannerEvent();
                if (result != null && !result.isEmpty()) {
                    // Parsing and field access sit inside the try. Malformed JSON or a missing
                    // data object therefore ends as a failed BannerEvent instead of escaping the
                    // listener.
                    try {
                        ResponseStrCodeBean responseStrCodeBean = GsonUtils.fromJson(result, ResponseStrCodeBean.class);
                        if ("succ".equals(responseStrCodeBean.getStatus())) {
                            // The nested data is itself a BannerEvent. Its ads and count are
                            // copied onto the outer event, which then gets its own state and
                            // message.
                            BannerEvent bannerEvent = responseStrCodeBean.getData();
                            List<BannerItem> bannerItemList = bannerEvent.getAds();
                            int adsnum = bannerEvent.getAdsnum();
                            event.setState(ConstantConfig.successState);
                            event.setMsg("请求成功");
                            event.setAds(bannerItemList);
                            event.setAdsnum(adsnum);
                            EventBus.getDefault().post(event);
                        } else {
                            String errorMsg = TextUtils.isEmpty(responseStrCodeBean.getMsg()) ? "请求失败" : responseStrCodeBean.getMsg();
                            event.setState(ConstantConfig.failedState);
                            event.setMsg(errorMsg);
                            EventBus.getDefault().post(event);
                        }
                    } catch (Exception e) {
                        event.setState(ConstantConfig.failedState);
                        event.setMsg("接口请求出错");
                        EventBus.getDefault().post(event);
                    }

                } else {
                    event.setState(ConstantConfig.failedState);
                    event.setMsg("接口请求出错");
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                Log.d("banner", "error: errorMsg="+errorMsg);
                // Unlike the other outcomes here, a transport error does not post a BannerEvent,
                // so a banner subscriber sees nothing for it.
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /**
     * Calls the set-password endpoint and handles the result in place. The loading dialog is
     * closed and the server message shown for both success and failure. Only a "succ" status posts
     * BindMobileSmscodeEvent with "2".
     */
    public void getBindOrMergePhone(Map<String, String> paramMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_SETPASSWORD, paramMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    String msg = JsonUtil.getString(result, "msg");
                    String status = JsonUtil.getString(result, "status");
                    LoadingDialog.dismissCurrent(BaseApplication.getContext());
                    // The toast shows the server message whatever the status, so success and
                    // failure are told apart only by the event that may follow.
                    ToastUtils.showShort(msg);
                    if (status.equals("succ")) {
                        EventBus.getDefault().post(new BindMobileSmscodeEvent("2")); //手机号绑定账号成功
                    }
                } else {
                    LoadingDialog.dismissCurrent(BaseApplication.getContext());
                    ToastUtils.showShort("接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                LoadingDialog.dismissCurrent(BaseApplication.getContext());
                // A transport error shows the network layer's own message.
                ToastUtils.showShort(errorMsg);
            }
        });
    }


    /**
     * Tests the status text first. "fail" closes the dialog and shows the message, and no event is
     * posted. Any other status skips the code check and goes straight to the empty-data test and
     * deserialisation into ConsumptionPwdInfoEvent.
     */
    public void getConsumptionPwdData(Map<String, String> parmMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_USEPASSWORD_EDIT, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    String status = JsonUtil.getString(result, "status");
                    String msg = JsonUtil.getString(result, "msg");
                    if (status.equals("fail")) {
                        LoadingDialog.dismissCurrent(BaseApplication.getContext());
                        ToastUtils.showShort(msg);
                    } else {
                        // The reply is parsed here only to reach its data element; its code is not
                        // tested on this path.
                        LzyResponse parse = GsonHelper.parseResponse(result);

                        if (dataIsEmpty(result)) {
                            ConsumptionPwdInfoEvent event = new ConsumptionPwdInfoEvent();
                            event.setEmptyData(true);
                            EventBus.getDefault().post(event);  // 发送空数据
                            return;
                        }

                        ConsumptionPwdInfoEvent bean = GsonHelper.fromJsonElement(parse.data, ConsumptionPwdInfoEvent.class);
                        bean.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(bean);
                    }
                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /*
        创建注册验证码
     */
    // 保存当前的Cookie管理处理对象，用于在获取验证码和注册时共享同一个CookieJar
    private SimpleCookieJar currentCaptchaCookieJar = null;
    
    /**
     * Each call replaces the shared cookie jar with a fresh one before sending, so cookies set by
     * this reply land in the jar that getRegistSmsCode and loadCaptchaImage use afterwards. Those
     * two must run after this method, and calling it again starts a new cookie session for both.
     */
    public void getCreateAuthcode() {
        // 创建新的Cookie管理处理对象并保存为当前使用的处理对象
        currentCaptchaCookieJar = new SimpleCookieJar();
        
        // 使用带Cookie管理的请求方法
        OkGoManager.getInstance().sendPostRequestWithCookieJar(ApiUrls.USERS_CREATEAUTHCODE, null, currentCaptchaCookieJar, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    RegistImgCodeEvent event = new RegistImgCodeEvent();
                    event.setEmptyData(false);
                    // The whole reply text is stored as the image code URL without any parsing. An
                    // empty reply only shows a toast and posts no event.
                    event.setImg_code_url(result);
                    EventBus.getDefault().post(event);
                } else {
                    ToastUtils.showShort("接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        });
    }


    /*
       获取用户悬浮球任务
    */
    public void getDayTaskListData(Map<String, Object> parmMap) {
        // Shares the task-list endpoint with getTaskListData. The two differ in the tag of the
        // posted TaggedEvent, "taskDay" here, so subscribers pick their list by tag. Non-empty
        // results and empty arrays both post a tagged event.
        OkGoManager.getInstance().sendPostRequest_points(ApiUrls.POINTS_GETTASKLIST, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                Log.d("dev", "悬浮球任务success: "+result);
                if (result != null && !result.isEmpty()) {
                    LzyResponse response = GsonHelper.parseResponse(result);
                    if (response.getCode() == 0) {
                        if (dataIsEmpty(result)) {
                            // When dataIsEmpty holds, a bare empty list is posted instead of a
                            // TaggedEvent. Only subscribers to the list type receive it, not those
                            // matching the "taskDay" tag.
                            EventBus.getDefault().post(new ArrayList<>());
                            return;
                        }
                        List<PointsDayTaskListEvent> pointsList = GsonHelper.fromJsonArray(response.data, PointsDayTaskListEvent.class);

                        if (pointsList.size() > 0) {
                            EventBus.getDefault().post(new TaggedEvent("taskDay", pointsList));
                        } else {
                            EventBus.getDefault().post(new TaggedEvent("taskDay", new ArrayList<PointsDayTaskListEvent>()));
                        }

                    } else {
                        // Both failure paths close the dialog with a toast and also post a bare
                        // empty list.
                        responseErro("请求失败");
                        EventBus.getDefault().post(new ArrayList<PointsDetailListEvent>());
                    }
                } else {
                    responseErro("接口请求出错");
                    EventBus.getDefault().post(new ArrayList<PointsDetailListEvent>());
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                responseErro("接口请求失败");
                // A transport error, too, shows a toast and posts a bare empty list.
                EventBus.getDefault().post(new ArrayList<PointsDayTaskListEvent>());
            }
        });
    }

    /**
     * Sends no parameters and follows the event pattern of getBalanceInfo, with
     * WithdrawDepositRecordListEvent as the result type.
     */
    public void getDepositRecordList() {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_WITHDRAWDEPOSITRECORDLIST, null, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    Log.d("dev", "success: result="+result);
                    LzyResponse parse = GsonHelper.parseResponse(result);
                    if (parse.getCode() == 0) {
                        if (dataIsEmpty(result)) {
                            WithdrawDepositRecordListEvent event = new WithdrawDepositRecordListEvent();
                            event.setEmptyData(true);
                            EventBus.getDefault().post(event);  // 发送空数据
                            return;
                        }
                        WithdrawDepositRecordListEvent bean = GsonHelper.fromJsonElement(parse.data, WithdrawDepositRecordListEvent.class);
                        bean.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(bean);
                    } else {
                        String errorMsg = TextUtils.isEmpty(parse.getMsg()) ? "请求失败" : parse.getMsg();
                        EventPoster.postEvent(ConstantConfig.failedState, errorMsg);
                    }

                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /**
     * Checks two envelopes in turn. A "fail" status shows the message and closes the dialog, with
     * no event. Otherwise the code must be 0 before the empty-data test and deserialisation run,
     * and a non-zero code goes to EventPoster.
     */
    public void getDetectPhonenumber(Map<String, String> parmMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_DETECTPHONENUMBER, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    String msg = JsonUtil.getString(result, "msg");
                    String status = JsonUtil.getString(result, "status");
                    if (status.equals("fail")) {
                        LoadingDialog.dismissCurrent(BaseApplication.getContext());
                        ToastUtils.showShort(msg);
                    } else {
                        LzyResponse parse = GsonHelper.parseResponse(result);
                        if (parse.getCode() == 0) {
                            if (dataIsEmpty(result)) {
                                DetectPhonenumberEvent event = new DetectPhonenumberEvent();
                                event.setEmptyData(true);
                                EventBus.getDefault().post(event);  // 发送空数据
                                return;
                            }
                            DetectPhonenumberEvent bean = GsonHelper.fromJsonElement(parse.data, DetectPhonenumberEvent.class);
                            bean.setState(ConstantConfig.successState);
                            EventBus.getDefault().post(bean);
                        } else {
                            String errorMsg = TextUtils.isEmpty(parse.getMsg()) ? "请求失败" : parse.getMsg();
                            EventPoster.postEvent(ConstantConfig.failedState, errorMsg);
                        }
                    }
                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /**
     * The flag is not sent to the server. It is copied onto each DeviceEvent built here so that
     * the subscriber can tell which caller asked. A null parse result, a non-zero code and null
     * data each post a failed DeviceEvent carrying the flag.
     */
    public void getDeviceDetail(Map<String, String> paramsMap, Integer flag) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.SHOW_DEVICE, paramsMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                Log.d("dev", "success设备详情: " + result);
                DeviceEvent deviceEvent = new DeviceEvent();
                deviceEvent.setFlag(flag);
                // Normalisation maps a status-only body to code 0 or 500 before the code test
                // below.
                String checkCodeEmpty = checkCodeEmpty(result);
                LzyResponse parse = GsonHelper.parseResponse(checkCodeEmpty);
                if (parse == null) {
                    deviceEvent.setState(ConstantConfig.failedState);
                    deviceEvent.setMsg("响应格式错误");
                    EventBus.getDefault().post(deviceEvent);
                    return;
                }
                if (parse.code != 0) {
                    deviceEvent.setState(ConstantConfig.failedState);
                    // The server's message is passed on as it is, without the fallback text other
                    // methods use, so it may be empty.
                    deviceEvent.setMsg(parse.msg);
                    EventBus.getDefault().post(deviceEvent);
                    return;
                }
                
                try {
                    DeviceDetailItem data = GsonHelper.fromJsonElement(parse.data, DeviceDetailItem.class);
                    if (data == null) {
                        deviceEvent.setState(ConstantConfig.failedState);
                        deviceEvent.setMsg("接设备详情数据为空口请求出错");
                        EventBus.getDefault().post(deviceEvent);
                    } else {
                        deviceEvent.setData(data);
                        deviceEvent.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(deviceEvent);
                    }
                } catch (Exception e) {
                    Log.e("PARSE_ERROR", "解析 DeviceDetailItem 失败", e);
                    // A deserialisation exception posts through EventPoster rather than
                    // DeviceEvent, so this failure carries no flag.
                    EventPoster.postEvent(ConstantConfig.failedState, "数据解析异常");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                Log.d("dev", "error设备详情: " + errorMsg);
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });

    }

    /**
     * When a cached location exists, it is added to the caller's map as a JSON string under
     * coordinate, for example {"latitude":31.2,"longitude":121.5}. With no cached location the
     * request goes out without it. The map is changed in place.
     */
    public void getDeviceList(Map<String, String> paramsMap) {
        LocationBean locationBean = LocationManager.getInstance().getCachedLocation();
        if (locationBean != null) {
            // 添加coordinate参数到paramsMap中
            JsonObject coordinateObj = new JsonObject();
            coordinateObj.addProperty("latitude", locationBean.getLatitude());
            coordinateObj.addProperty("longitude", locationBean.getLongitude());
            paramsMap.put("coordinate", coordinateObj.toString());
        }
        
        OkGoManager.getInstance().sendPostRequest(ApiUrls.DEVICE_LIST, paramsMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                Log.d("dev", "success设备列表: " + result);
                DeviceListEvent deviceListEvent = new DeviceListEvent();
                if (result != null && !result.isEmpty()) {
                    String checkCodeEmpty = checkCodeEmpty(result);
                    LzyResponse parse = GsonHelper.parseResponse(checkCodeEmpty);
                    if (parse.getCode() == 0) {
                        // The server data is parsed into a throwaway DeviceListEvent only to read
                        // its list and total_rows. These are then copied onto the event that is
                        // posted.
                        DeviceListEvent bean = GsonHelper.fromJsonElement(parse.getData(), DeviceListEvent.class);
                        List<DeviceItem> list = bean.getList();
                        int total_rows = bean.getTotal_rows();
                        deviceListEvent.setState(ConstantConfig.successState);
                        deviceListEvent.setMsg("请求成功");
                        deviceListEvent.setList(list);
                        deviceListEvent.setTotal_rows(total_rows);

                        EventBus.getDefault().post(deviceListEvent);
                    } else {
                        // An empty server message is replaced by a fixed failure text before it
                        // goes on the event.
                        String errorMsg = TextUtils.isEmpty(parse.getMsg()) ? "请求失败" : parse.getMsg();
                        deviceListEvent.setState(ConstantConfig.failedState);
                        deviceListEvent.setMsg(errorMsg);
                        EventBus.getDefault().post(deviceListEvent);
                    }
                } else {
                    deviceListEvent.setState(ConstantConfig.failedState);
                    deviceListEvent.setMsg("接口请求出错");
                    EventBus.getDefault().post(deviceListEvent);
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                Log.d("dev", "error设备列表: " + errorMsg);
                // The error path builds a DeviceListEvent too, so subscribers see one event type
                // for every outcome of this request.
                BaseEvent deviceListEvent = new DeviceListEvent();
                deviceListEvent.setState(ConstantConfig.failedState);
                deviceListEvent.setMsg("接口请求出错");
                EventBus.getDefault().post(deviceListEvent);
            }
        });
    }

    /**
     * Posts a DeviceOnlineEvent for success, non-zero code and empty body; a transport error goes
     * to EventPoster instead. The body is normalised with checkCodeEmpty first, so a status-only
     * answer still has a code to test.
     */
    public void getDeviceOnlineStatus(Map<String, String> paramsMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.NB_DEVICE_STATUS, paramsMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                Log.d("dev", "success设备在线状态: " + result);
                DeviceOnlineEvent deviceOnlineEvent = new DeviceOnlineEvent();
                if (result != null && !result.isEmpty()) {
                    String checkCodeEmpty = checkCodeEmpty(result);
                    LzyResponse parse = GsonHelper.parseResponse(checkCodeEmpty);
                    if (parse.code == 0) {
                        // The status object is wrapped in the event's data rather than becoming
                        // the event itself, unlike the getBalanceInfo pattern.
                        DeviceOnlineStatus bean = GsonHelper.fromJsonElement(parse.data, DeviceOnlineStatus.class);
                        deviceOnlineEvent.setState(ConstantConfig.successState);
                        deviceOnlineEvent.setData(bean);
                        EventBus.getDefault().post(deviceOnlineEvent);
                    } else {
                        String errorMsg = TextUtils.isEmpty(parse.msg) ? "请求错误" : parse.getMsg();
                        deviceOnlineEvent.setState(ConstantConfig.failedState);
                        deviceOnlineEvent.setMsg(errorMsg);
                        EventBus.getDefault().post(deviceOnlineEvent);
                    }

                } else {
                    deviceOnlineEvent.setState(ConstantConfig.failedState);
                    deviceOnlineEvent.setMsg("接口请求出错");
                    EventBus.getDefault().post(deviceOnlineEvent);
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /**
     * Same in-place handling as getBindOrMergePhone on the email code endpoint, posting
     * BindMobileSmscodeEvent with "4" on success. A transport error shows a fixed message rather
     * than the network one.
     */
    public void getEmailCodeInfo(Map<String, String> paramMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_CREATEEMAILAC, paramMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    String msg = JsonUtil.getString(result, "msg");
                    String status = JsonUtil.getString(result, "status");
                    LoadingDialog.dismissCurrent(BaseApplication.getContext());
                    ToastUtils.showShort(msg);
                    if (status.equals("succ")) {
                        EventBus.getDefault().post(new BindMobileSmscodeEvent("4")); //邮箱绑定
                    }
                } else {
                    LoadingDialog.dismissCurrent(BaseApplication.getContext());
                    ToastUtils.showShort("接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                LoadingDialog.dismissCurrent(BaseApplication.getContext());
                ToastUtils.showShort("获取邮箱验证码失败");
            }
        });
    }

    /**
     * Tests the status text instead of the code. "fail" closes the dialog and posts the server
     * message through EventPoster; any other status goes on to the empty-data test.
     */
    public void getFavdeviceList() {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_FAVDEVICE, null, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    Log.d("dev", "success: result="+result);
                    // The body is parsed before the status is read so that the failure branch can
                    // take its message from the parse result.
                    LzyResponse parse = GsonHelper.parseResponse(result);
                    String status = JsonUtil.getString(result, "status");
                    if (status.equals("fail")) {
                        LoadingDialog.dismissCurrent(BaseApplication.getContext());
                        EventPoster.postEvent(ConstantConfig.failedState, TextUtils.isEmpty(parse.getMsg()) ? "请求失败" : parse.getMsg());
                    } else {
                        if (dataIsEmpty(result)) {
                            UsedFaveListEvent event = new UsedFaveListEvent();
                            event.setEmptyData(true);
                            EventBus.getDefault().post(event);  // 发送空数据
                            return;
                        }

                        UsedFaveListEvent bean = GsonHelper.fromJsonElement(parse.data, UsedFaveListEvent.class);
                        bean.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(bean);
                    }
                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /**
     * Sends feedback to the points service. Success closes the dialog, shows a toast and finishes
     * FeedBackActivity through ActivityUtils, with no event. Failures only close the dialog and
     * show a toast.
     */
    public void getFeedBackData(Map<String, Object> parmMap) {
        OkGoManager.getInstance().sendPostRequest_points(ApiUrls.POINTS_TOSUBMITSUGGESTBYAPP, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                Log.d("dev", "success: 反馈意见="+result);
                if (result != null && !result.isEmpty()) {
                    LzyResponse response = GsonHelper.parseResponse(result);
                    if (response.getCode() == 0) {
                        LoadingDialog.dismissCurrent(BaseApplication.getContext());
                        ToastUtils.showShort("提交成功");
                        ActivityUtils.finishActivity(FeedBackActivity.class);
                    } else {
                        responseErro(response.getMsg());
                    }
                } else {
                    responseErro("接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                Log.d("dev", "error: "+errorCode+"--"+errorMsg);
                responseErro("接口请求失败");
            }
        });
    }

    /**
     * Reads nested fields from data as text instead of through a bean. No code or status is
     * checked. An empty-data reply posts an empty FixAccendantEvent; otherwise an event is posted
     * only when symptom is non-empty, and when it is empty nothing is posted.
     */
    public void getFixAccendantEvent(Map<String, String> paramMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.DEVICES_REPAIRS_ACCENDANT, paramMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    Log.d("报修-dev", "success: result="+result);
                    if (dataIsEmpty(result)) {
                        FixAccendantEvent event = new FixAccendantEvent();
                        event.setEmptyData(true);
                        EventBus.getDefault().post(event);  // 发送空数据
                        return;
                    }
                    // data is pulled out as a JSON string so that symptom and shop_accendant can
                    // be read from it with the same JsonUtil lookup.
                    String data = JsonUtil.getString(result, "data");
                    Log.d("报修-dev=", data);
                    if (!TextUtils.isEmpty(data)) {
                        String symptom = JsonUtil.getString(data, "symptom");
                        String shop_accendant = JsonUtil.getString(data, "shop_accendant");
                        Log.d("报修-dev=", symptom);
                        if (!TextUtils.isEmpty(symptom)) {
                            FixAccendantEvent event = new FixAccendantEvent();
                            // The two raw JSON strings are copied onto the event by
                            // AccendantParser.parseAccendant.
                            AccendantParser.parseAccendant(event, symptom, shop_accendant);
                            event.setState(ConstantConfig.successState);
                            EventBus.getDefault().post(event);
                        }

                    }
                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /**
     * A transport error shows the network message through responseErro. No event is posted on any
     * failure path.
     */
    public void getForgotPwdData(Map<String, String> parmMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_FORGOTPASSWORD, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    String msg = JsonUtil.getString(result, "msg");
                    // The server's message is shown through responseErro, which also closes the
                    // loading dialog, on success and on failure alike.
                    responseErro(msg);
                    // Only a "succ" status posts BindMobileSmscodeEvent "2". getBindOrMergePhone
                    // and getSaveEmailInfo post the same value, so subscribers cannot tell these
                    // apart by value alone.
                    if (JsonUtil.getString(result, "status").equals("succ")) {
                        EventBus.getDefault().post(new BindMobileSmscodeEvent("2"));
                    }
                } else {
                    responseErro("接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                responseErro(errorMsg);
            }
        });
    }

    /**
     * The server's reply is not read. Success and transport error both post a LoginOutEvent with
     * state 0, so subscribers receive the same event whatever the server does.
     */
    public void getLoginOut() {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_LOGINOUT, null, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                BaseEvent bean = new LoginOutEvent();
                bean.setState(0);
                EventBus.getDefault().post(bean);
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                BaseEvent bean = new LoginOutEvent();
                bean.setState(0);
                EventBus.getDefault().post(bean);
            }
        });
    }


    /**
     * Checks only for empty data before deserialising into MakeOrderInfoEvent. An empty-data reply
     * is reported with emptyData set, and no rewrite is made.
     */
    public void getMakeOrder(Map<String, String> parmMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.ORDERS_ORDERS_MAKE, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    Log.d("dev", "success: result="+result);
                    if (dataIsEmpty(result)) {
                        MakeOrderInfoEvent event = new MakeOrderInfoEvent();
                        event.setEmptyData(true);
                        EventBus.getDefault().post(event);  // 发送空数据
                        return;
                    }
                    // This endpoint is treated as successful whenever data is non-empty. Code and
                    // msg are overwritten so that GsonHelper.parseResponse accepts the body
                    // regardless of what the server sent.
                    String str_modify = modifyKey(modifyKey(result, "code", "0"), "msg", "订单支付查询成功");
                    Log.d("dev", "success: "+str_modify);
                    LzyResponse beanResponse = GsonHelper.parseResponse(str_modify);
                    MakeOrderInfoEvent bean = GsonHelper.fromJsonElement(beanResponse.data, MakeOrderInfoEvent.class);
                    bean.setState(ConstantConfig.successState);
                    EventBus.getDefault().post(bean);
                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /**
     * Event pattern of getBalanceInfo on the member recharge info endpoint, reporting
     * MemberRechargeInfosEvent.
     */
    public void getMemberRechargeInfos(Map<String, String> parmMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_MEMBERRECHARGEINFO, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    Log.d("dev", "success: result="+result);
                    LzyResponse parse = GsonHelper.parseResponse(result);
                    if (parse.getCode() == 0) {
                        if (dataIsEmpty(result)) {
                            MemberRechargeInfosEvent event = new MemberRechargeInfosEvent();
                            event.setEmptyData(true);
                            EventBus.getDefault().post(event);  // 发送空数据
                            return;
                        }
                        MemberRechargeInfosEvent bean = GsonHelper.fromJsonElement(parse.data, MemberRechargeInfosEvent.class);
                        bean.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(bean);
                    } else {
                        String errorMsg = TextUtils.isEmpty(parse.getMsg()) ? "请求失败" : parse.getMsg();
                        EventPoster.postEvent(ConstantConfig.failedState, errorMsg);
                    }

                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /**
     * Same pattern with no parameters, reporting the member recharge list as MemberRechageEvent.
     */
    public void getMemberRechargeList() {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_MEMBERRECHARGELIST, null, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    Log.d("dev", "success: result="+result);
                    LzyResponse parse = GsonHelper.parseResponse(result);
                    if (parse.getCode() == 0) {
                        if (dataIsEmpty(result)) {
                            MemberRechageEvent event = new MemberRechageEvent();
                            event.setEmptyData(true);
                            EventBus.getDefault().post(event);  // 发送空数据
                            return;
                        }
                        MemberRechageEvent bean = GsonHelper.fromJsonElement(parse.data, MemberRechageEvent.class);
                        bean.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(bean);
                    } else {
                        String errorMsg = TextUtils.isEmpty(parse.getMsg()) ? "请求失败" : parse.getMsg();
                        EventPoster.postEvent(ConstantConfig.failedState, errorMsg);
                    }

                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /**
     * Nickname update handled in place like getBindOrMergePhone; success posts
     * BindMobileSmscodeEvent with "3".
     */
    public void getModifyNickName(Map<String, String> parmMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_MODIFYPERSONALINFO, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    String msg = JsonUtil.getString(result, "msg");
                    String status = JsonUtil.getString(result, "status");
                    LoadingDialog.dismissCurrent(BaseApplication.getContext());
                    ToastUtils.showShort(msg);
                    if (status.equals("succ")) {
                        EventBus.getDefault().post(new BindMobileSmscodeEvent("3")); //修改昵称成功
                    }
                } else {
                    LoadingDialog.dismissCurrent(BaseApplication.getContext());
                    ToastUtils.showShort("接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                LoadingDialog.dismissCurrent(BaseApplication.getContext());
                ToastUtils.showShort(errorMsg);
            }
        });
    }


    /**
     * Order counterpart of getDeviceDetail without a flag. A null parse result, a non-zero code
     * and null data each post a failed OrderDetailEvent. A deserialisation exception and a
     * transport error go through EventPoster instead.
     */
    public void getOrderDetail(Map<String, String> parmMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.ORDER_DETAIL, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String data) {
                OrderDetailEvent orderDetailEvent = new OrderDetailEvent();
                LzyResponse parse = GsonHelper.parseResponse(data);
                if (parse==null){
                    orderDetailEvent.setState(ConstantConfig.failedState);
                    orderDetailEvent.setMsg("响应格式错误");
                    EventBus.getDefault().post(orderDetailEvent);
                    return;
                }
                if (parse.code!=0){
                    orderDetailEvent.setState(ConstantConfig.failedState);
                    orderDetailEvent.setMsg(parse.msg);
                    EventBus.getDefault().post(orderDetailEvent);
                    return;
                }
                try {
                    OrderDetailItem orderDetailItem = GsonHelper.fromJsonElement(parse.data, OrderDetailItem.class);
                    if(orderDetailItem == null){
                        orderDetailEvent.setState(ConstantConfig.failedState);
                        orderDetailEvent.setMsg("订单详情数据为空口请求出错");
                        EventBus.getDefault().post(orderDetailEvent);
                    }else {
                        orderDetailEvent.setData(orderDetailItem);
                        orderDetailEvent.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(orderDetailEvent);
                    }
                } catch (Exception e) {
                    EventPoster.postEvent(ConstantConfig.failedState, "数据解析异常");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /**
     * Uses early returns instead of nested branches. Each shown branch posts an OrderEvent, with a
     * fallback message when the server's is empty.
     */
    public void getOrderList(Map<String, String> parmMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.ORDER_LIST, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String data) {
                OrderEvent orderEvent = new OrderEvent();
                if (TextUtils.isEmpty(data)) {
                    orderEvent.setState(ConstantConfig.failedState);
                    orderEvent.setMsg("接口请求出错");
                    EventBus.getDefault().post(orderEvent);
                    return;
                }
                LzyResponse parse = GsonHelper.parseResponse(data);
                if (parse.getCode() != 0) {
                    String errorMsg = TextUtils.isEmpty(parse.getMsg()) ? "请求失败" : parse.getMsg();
                    orderEvent.setState(ConstantConfig.failedState);
                    orderEvent.setMsg(errorMsg);
                    EventBus.getDefault().post(orderEvent);
                    return;
                }
                // As in getDeviceList, the data is parsed into a temporary OrderEvent, and only
                // its list and total_rows are copied to the posted event.
                OrderEvent bean = GsonHelper.fromJsonElement(parse.data, OrderEvent.class);
                orderEvent.setState(ConstantConfig.successState);
                orderEvent.setMsg("请求成功");
                orderEvent.setList(bean.getList());
                orderEvent.setTotal_rows(bean.getTotal_rows());
                EventBus.getDefault().post(orderEvent);
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                OrderEvent orderEvent = new OrderEvent();
                orderEvent.setState(ConstantConfig.failedState);
                orderEvent.setMsg("接口请求出错");
                EventBus.getDefault().post(orderEvent);
            }
        });
    }

    /**
     * Fetches payment data for an order. Empty data posts PaymentDoPayEvent with emptyData.
     * Otherwise the code is forced to 0 and the data deserialised into a successful
     * PaymentDoPayEvent, whatever code the server sent.
     */
    public void getPaymentDoPay(Map<String, String> parmMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.PAY_PAYMENT_DOPAY, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                Log.d("支付处理==", "success: result="+result);
                if (result != null && !result.isEmpty()) {
                    Log.d("支付处理==", "result="+result);
                    if (dataIsEmpty(result)) {
                        PaymentDoPayEvent event = new PaymentDoPayEvent();
                        event.setEmptyData(true);
                        EventBus.getDefault().post(event);  // 发送空数据
                        return;
                    }
                    try {
                        String str_success = modifyKey(result, "code", "0");
                        Log.d("支付处理==", "-----: "+str_success);
                        LzyResponse beanResponse = GsonHelper.parseResponse(str_success);
                        PaymentDoPayEvent bean = GsonHelper.fromJsonElement(beanResponse.data, PaymentDoPayEvent.class);
                        bean.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(bean);
                    }catch (Exception e){
                        // An exception while rewriting or deserialising is only printed, so no
                        // event is posted for it.
                        e.printStackTrace();
                    }

                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }


    /**
     * Event pattern of getBalanceInfo on the pay-order endpoint, with PayOrderEvent as the result.
     */
    public void getPaymentPayOrder(Map<String, String> parmMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.PAY_PAYMENT_PAYORDER, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                Log.d("提交支付==", "success: result="+result);
                if (result != null && !result.isEmpty()) {
                    Log.d("提交支付==", "result="+result);
                    LzyResponse parse = GsonHelper.parseResponse(result);
                    if (parse.getCode() == 0) {
                        if (dataIsEmpty(result)) {
                            PayOrderEvent event = new PayOrderEvent();
                            event.setEmptyData(true);
                            EventBus.getDefault().post(event);  // 发送空数据
                            return;
                        }
                        PayOrderEvent bean = GsonHelper.fromJsonElement(parse.data, PayOrderEvent.class);
                        bean.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(bean);
                    } else {
                        String errorMsg = TextUtils.isEmpty(parse.getMsg()) ? "请求失败" : parse.getMsg();
                        EventPoster.postEvent(ConstantConfig.failedState, errorMsg);
                    }

                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /**
     * In-place handling like getBindOrMergePhone; success posts BindMobileSmscodeEvent with "1".
     */
    public void getPhoneSmsCodeInfos(Map<String, String> paramMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_SENDMOBILEAC, paramMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    String msg = JsonUtil.getString(result, "msg");
                    String status = JsonUtil.getString(result, "status");
                    LoadingDialog.dismissCurrent(BaseApplication.getContext());
                    ToastUtils.showShort(msg);
                    if (status.equals("succ")) {
                        EventBus.getDefault().post(new BindMobileSmscodeEvent("1"));
                    }
                    Log.d("dev", "success: result="+result);
                } else {
                    LoadingDialog.dismissCurrent(BaseApplication.getContext());
                    ToastUtils.showShort("接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                LoadingDialog.dismissCurrent(BaseApplication.getContext());
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    // 积分明细
    public void getPointListData() {
        // Reads the points ledger from the points service as a JSON array and posts it under the
        // tag "points_details". An empty array still posts the tag with an empty list. Failures
        // only show a toast.
        OkGoManager.getInstance().sendPostRequest_points(ApiUrls.POINTS_GETPOINTLIST, null, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                Log.d("dev", "积分明细success: "+result);
                if (result != null && !result.isEmpty()) {
                    LzyResponse response = GsonHelper.parseResponse(result);
                    if (response.getCode()==0){
                        List<PointsDetailListEvent> bean = GsonHelper.fromJsonArray(response.data, PointsDetailListEvent.class);

                        if (bean.size() > 0) {
                            EventBus.getDefault().post(new TaggedEvent("points_details", bean));
                        } else {
                            EventBus.getDefault().post(new TaggedEvent("points_details", new ArrayList<PointsDetailListEvent>()));
                        }
                    }else {
                        responseErro("请求失败");
                    }
                } else {
                    responseErro("接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                Log.d("dev", "积分明细error: "+errorMsg);
                responseErro("请求失败");
            }
        });
    }
    // 获取轮播图
    public void getPointsBannerList(Map<String,Object> paramsMap){
        // The caller's locType entry is both sent and copied onto the posted TaggedEvent, so
        // subscribers can match banners to the location they asked for. The cast requires that
        // entry to be a String or null.
        OkGoManager.getInstance().sendPostRequest_points(ApiUrls.POINTS_GETBANNERLIST, paramsMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                Log.d("dev", "福袋页success: "+result);
                if (result != null && !result.isEmpty()) {
                    LzyResponse response = GsonHelper.parseResponse(result);
                    if (response.getCode() == 0) {
                        // Empty data ends the call silently; neither an event nor a toast follows.
                        if (dataIsEmpty(result)) {
                            return;
                        }
                        List<PointsBanerListEvent> bean = GsonHelper.fromJsonArray(response.data, PointsBanerListEvent.class);
                        TaggedEvent event = new TaggedEvent();
                        event.setEventTag("banner");
                        event.setLocType((String) paramsMap.get("locType"));
                        if (!bean.isEmpty()) {
                            event.setData(bean);
                            EventBus.getDefault().post(event);
                        } else {
                            event.setData(new ArrayList<PointsBanerListEvent>());
                            EventBus.getDefault().post(event);
                        }
                    } else {
                        responseErro("请求失败");
                    }
                } else {
                    responseErro("接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                Log.d("dev", "福袋页error: "+errorMsg);
                Log.d("dev", "福袋页errorCoder: "+errorCode);
                responseErro("请求失败");
            }
        });
    }

    /*
    积分服务登录，保存积分用户id
     */
    public void getPointsLoginData() {
        // Logs into the points service and stores the returned user id under "user-id" in
        // AccountManager. Every failure, including a transport error, is ignored without a toast
        // or event.
        OkGoManager.getInstance().sendPostRequest_points(ApiUrls.POINTS_TOLOGINBYAPP, null, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    LzyResponse response = GsonHelper.parseResponse(result);
                    if (response.getCode() == 0) {
                        if (dataIsEmpty(result)) {
                            return;
                        }
                        PointsLoginEvent bean = GsonHelper.fromJsonElement(response.data, PointsLoginEvent.class);
                        String uId = bean.getUserId();
                        // An empty user id leaves any previously stored value in place.
                        if (!TextUtils.isEmpty(uId)) {
                            AccountManager.getInstance().putString("user-id", uId);
                        }
                    }
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {

            }
        });
    }
    /*
    获取用户信息(积分服务)
     */
     public void getPointsUserInfoData(){
         // Posts PointsUserInfosEvent without setting a state. Subscribers get it only on success
         // with non-empty data; failures show a toast.
         OkGoManager.getInstance().sendPostRequest_points(ApiUrls.POINTS_GETUSERINFO, null, new OnHttpRequestListener() {
             @Override
             public void success(String result) {
                 Log.d("dev", "success: 积分用户信息="+result);
                 if (result != null && !result.isEmpty()) {
                     LzyResponse response = GsonHelper.parseResponse(result);
                     if (response.getCode() == 0) {
                         if (dataIsEmpty(result)) {
                             return;
                         }
                         PointsUserInfosEvent bean = GsonHelper.fromJsonElement(response.data, PointsUserInfosEvent.class);
                         EventBus.getDefault().post(bean);

                     } else {
                         responseErro("请求失败");
                     }
                 } else {
                     responseErro("接口请求出错");
                 }
             }

             @Override
             public void error(int errorCode, String errorMsg) {
                 Log.d("dev", "error: "+errorCode+"--"+errorMsg);
                 responseErro("接口请求失败");
             }
         });
    }
    // 提现分润列表
    public void getRefoundList() {
        // The empty-data test runs before the status test, so a failure body without data posts an
        // empty RefoundListEvent rather than showing the message. With data present, "succ"
        // deserialises into RefoundListEvent, and any other status shows the message in a toast.
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_REFOUND, null, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    Log.d("dev", "success: result="+result);

                    if (dataIsEmpty(result)) {
                        RefoundListEvent event = new RefoundListEvent();
                        event.setEmptyData(true);
                        EventBus.getDefault().post(event);  // 发送空数据
                        return;
                    }
                    String status = JsonUtil.getString(result, "status");
                    String msg = JsonUtil.getString(result, "msg");
                    if (status.equals("succ")) {
                        LzyResponse toBean = GsonHelper.parseResponse(result);
                        RefoundListEvent bean = GsonHelper.fromJsonElement(toBean.data, RefoundListEvent.class);
                        bean.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(bean);
                    } else {
                        LoadingDialog.dismissCurrent(BaseApplication.getContext());
                        ToastUtils.showShort(msg);
                    }
                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /**
     * Reports through the callback on server success, server error and transport error. The
     * callback is used without a null check, so callers must pass one. An empty body is handled by
     * a toast instead, and the callback is not called then.
     */
    public void getRegistInfos(Map<String, String> parmMap,HttpCallBack<String> callBack) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_REGISTER, parmMap, new OnHttpRequestListener() {

            @Override
            public void error(int errorCode, String errorMsg) {
                callBack.failed(errorCode, errorMsg);
            }

            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    LzyResponse response = GsonHelper.parseResponse(result);
                    if (response.getCode() == 0) {
                        // onSuccess gets an empty string as its data; only the server message
                        // carries information.
                        callBack.onSuccess("", response.getMsg());
                    } else {
                        callBack.failed(response.getCode(), response.getMsg());
                    }
                } else {
                    LoadingDialog.dismissCurrent(BaseApplication.getContext());
                    ToastUtils.showShort("接口请求出错");
                }
            }
        });
    }

    /**
     * Must follow getCreateAuthcode: the SMS request reuses that call's cookie jar so it carries
     * the same cookies as the captcha request. Without a jar it shows a toast and returns without
     * calling the callback.
     */
    public void getRegistSmsCode(Map<String, String> parmMap, HttpCallBack<String> callBack) {
        if (currentCaptchaCookieJar == null) {
            ToastUtils.showShort("请先获取验证码");
            return;
        }
        OkGoManager.getInstance().sendPostRequestWithCookieJar(ApiUrls.USERS_CREATEMOBILEAC, parmMap, currentCaptchaCookieJar, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    String status = JsonUtil.getString(result, "status");
                    String msg = JsonUtil.getString(result, "msg");
                    if (status.equals("succ")) {
                        callBack.onSuccess("", msg);
                    } else {
                        // A failed status is reported with code -1 and the server message.
                        callBack.failed(-1,msg);
                    }

                } else {
                    LoadingDialog.dismissCurrent(BaseApplication.getContext());
                    ToastUtils.showShort("接口请求出错");
                }
            }

            // Transport errors do not reach the callback; the message is shown in a toast instead.
            @Override
            public void error(int errorCode, String errorMsg) {
                LoadingDialog.dismissCurrent(BaseApplication.getContext());
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * In-place handling like getBindOrMergePhone; success posts BindMobileSmscodeEvent with "2",
     * and a transport error shows a fixed message.
     */
    public void getSaveEmailInfo(Map<String, String> parmMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_EMAILAUTHENTICATION, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    String msg = JsonUtil.getString(result, "msg");
                    String status = JsonUtil.getString(result, "status");
                    LoadingDialog.dismissCurrent(BaseApplication.getContext());
                    ToastUtils.showShort(msg);
                    if (status.equals("succ")) {
                        EventBus.getDefault().post(new BindMobileSmscodeEvent("2")); //邮箱绑定
                    }
                } else {
                    LoadingDialog.dismissCurrent(BaseApplication.getContext());
                    ToastUtils.showShort("接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                LoadingDialog.dismissCurrent(BaseApplication.getContext());
                ToastUtils.showShort("绑定邮箱失败");
            }
        });
    }
    // 设备搜索
    public void getSearchDeviceList(Map<String,String> parmMap){
        // Adds the cached coordinate exactly as getDeviceList does and calls the same endpoint. It
        // reports through SearchListInfosEvent and EventPoster instead, so search results and the
        // main list reach different subscribers.
        LocationBean locationBean = LocationManager.getInstance().getCachedLocation();
        if (locationBean != null) {
            JsonObject coordinateObj = new JsonObject();
            coordinateObj.addProperty("latitude", locationBean.getLatitude());
            coordinateObj.addProperty("longitude", locationBean.getLongitude());
            parmMap.put("coordinate", coordinateObj.toString());
        }
        OkGoManager.getInstance().sendPostRequest(ApiUrls.DEVICE_LIST, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    String checkCodeEmpty = checkCodeEmpty(result);
                    LzyResponse parse = GsonHelper.parseResponse(checkCodeEmpty);
                    if (parse.getCode() == 0) {
                        // The empty test reads the normalised text, the same text that was parsed.
                        if (dataIsEmpty(checkCodeEmpty)) {
                            SearchListInfosEvent event = new SearchListInfosEvent();
                            event.setEmptyData(true);
                            EventBus.getDefault().post(event);  // 发送空数据
                            return;
                        }
                        SearchListInfosEvent bean = GsonHelper.fromJsonElement(parse.data, SearchListInfosEvent.class);
                        bean.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(bean);
                    } else {
                        String errorMsg = TextUtils.isEmpty(parse.getMsg()) ? "请求失败" : parse.getMsg();
                        EventPoster.postEvent(ConstantConfig.failedState, errorMsg);
                    }

                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }
    // 获取sso登录回调
    public void getSsoLoginData(Map<String, String> paramMap) {
        // Decides success by the status "succ", then forces code 0 so that GsonHelper reads the
        // data into SsLoginInfoEvent. Any other status closes the dialog and shows the message,
        // with no event.
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_SSOLOGIN, paramMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    Log.d("微信登录==", "success: result="+result);
                    String status = JsonUtil.getString(result, "status");
                    String msg = JsonUtil.getString(result, "msg");
                    if (status.equals("succ")) {
                        String str_modify = modifyKey(result, "code", "0");
                        LzyResponse beanResponse = GsonHelper.parseResponse(str_modify);
                        SsLoginInfoEvent event = GsonHelper.fromJsonElement(beanResponse.data, SsLoginInfoEvent.class);
                        event.setEmptyData(false);
                        event.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(event);
                    } else {
                        LoadingDialog.dismissCurrent(BaseApplication.getContext());
                        ToastUtils.showShort(msg);
                    }
                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /**
     * Any status other than "fail" counts as success. The code is forced to 0, and the rewritten
     * text is both parsed and tested for empty data.
     */
    public void getSubmitFixInfoEvent(Map<String, String> paramMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.DEVICES_REPAIRS_DEVICEFAULT, paramMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                Log.d("提交报修==", "success: result="+result);
                if (result != null && !result.isEmpty()) {
                    String status = JsonUtil.getString(result, "status");
                    String msg = JsonUtil.getString(result, "msg");
                    if (status.equals("fail")) {
                        LoadingDialog.dismissCurrent(BaseApplication.getContext());
                        ToastUtils.showShort(msg);
                    } else {
                        String str_modify = modifyKey(result, "code", "0");
                        Log.d("提交报修==", "result="+str_modify);
                        LzyResponse parse = GsonHelper.parseResponse(str_modify);

                        if (dataIsEmpty(str_modify)) {
                            SubmitFixInfoEvent event = new SubmitFixInfoEvent();
                            event.setEmptyData(true);
                            EventBus.getDefault().post(event);  // 发送空数据
                            return;
                        }
                        SubmitFixInfoEvent bean = GsonHelper.fromJsonElement(parse.data, SubmitFixInfoEvent.class);
                        bean.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(bean);
                    }
                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /**
     * Same endpoint as getDayTaskListData, tagged "taskList". Empty data posts a bare empty list
     * rather than a tagged event. Failures show a toast and post nothing.
     */
    public void getTaskListData(Map<String, Object> parmMap) {
        OkGoManager.getInstance().sendPostRequest_points(ApiUrls.POINTS_GETTASKLIST, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                Log.d("dev", "每日任务success: "+result);
                if (result != null && !result.isEmpty()) {
                    LzyResponse response = GsonHelper.parseResponse(result);
                    if (response.getCode() == 0) {
                        if (dataIsEmpty(result)) {
                            EventBus.getDefault().post(new ArrayList<PointsTaskListEvent>());
                            return;
                        }
                        List<PointsTaskListEvent> pointsList = GsonHelper.fromJsonArray(response.data, PointsTaskListEvent.class);
                        if (pointsList.size() > 0) {
                            EventBus.getDefault().post(new TaggedEvent("taskList", pointsList));
                        } else {
                            EventBus.getDefault().post(new TaggedEvent("taskList", new ArrayList<PointsDetailListEvent>()));
                        }

                    } else {
                        responseErro("请求失败");
                    }
                } else {
                    responseErro("接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                responseErro("接口请求失败");
            }
        });
    }

    /**
     * Event pattern of getBalanceInfo for the list of terminal devices, with no parameters.
     */
    public void getTerminalDeviceData() {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_TERMINALDEVICELIST, null, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    Log.d("dev", "success: result="+result);
                    LzyResponse parse = GsonHelper.parseResponse(result);
                    if (parse.getCode() == 0) {
                        if (dataIsEmpty(result)) {
                            TerminalDeviceListEvent event = new TerminalDeviceListEvent();
                            event.setEmptyData(true);
                            EventBus.getDefault().post(event);  // 发送空数据
                            return;
                        }
                        TerminalDeviceListEvent bean = GsonHelper.fromJsonElement(parse.data, TerminalDeviceListEvent.class);
                        bean.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(bean);
                    } else {
                        String errorMsg = TextUtils.isEmpty(parse.getMsg()) ? "请求失败" : parse.getMsg();
                        EventPoster.postEvent(ConstantConfig.failedState, errorMsg);
                    }

                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /**
     * Same pattern for one terminal device's details, posting OnlineDeviceDetailsEvent.
     */
    public void getTerminalDeviceDetailsData(Map<String, String> parmMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_TERMINALDEVICEDETAIL, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    Log.d("dev", "success: result="+result);
                    LzyResponse parse = GsonHelper.parseResponse(result);
                    if (parse.getCode() == 0) {
                        if (dataIsEmpty(result)) {
                            OnlineDeviceDetailsEvent event = new OnlineDeviceDetailsEvent();
                            event.setEmptyData(true);
                            EventBus.getDefault().post(event);  // 发送空数据
                            return;
                        }
                        OnlineDeviceDetailsEvent bean = GsonHelper.fromJsonElement(parse.data, OnlineDeviceDetailsEvent.class);
                        bean.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(bean);
                    } else {
                        String errorMsg = TextUtils.isEmpty(parse.getMsg()) ? "请求失败" : parse.getMsg();
                        EventPoster.postEvent(ConstantConfig.failedState, errorMsg);
                    }

                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /**
     * Decides by status. "succ" posts a successful OnlineDeviceLoginOutEvent with no data; other
     * statuses close the dialog and show the message.
     */
    public void getTerminalLoginoutData(Map<String, String> parmMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_TERMINALLOGINOUT, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    Log.d("dev", "success: result="+result);
                    String status = JsonUtil.getString(result, "status");
                    String msg = JsonUtil.getString(result, "msg");
                    if (status.equals("succ")) {
                        OnlineDeviceLoginOutEvent bean = new OnlineDeviceLoginOutEvent();
                        bean.setEmptyData(false);
                        bean.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(bean);
                    } else {
                        LoadingDialog.dismissCurrent(BaseApplication.getContext());
                        ToastUtils.showShort(msg);
                    }
                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }
    // 获取签到信息
    public void getToSignByAppData() {
        // Sign-in from pages other than the main one. Data goes into SignInfoEvent and is posted
        // inside TagSignEvent tagged "other_page"; toMainPageSignByApp uses "mai_page". Empty data
        // posts nothing.
        OkGoManager.getInstance().sendPostRequest_points(ApiUrls.POINTS_TOSIGNBYAPP, null, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                Log.d("dev", "success: 其他页面积分签到=https://points.service.example/toSignByApp");
                Log.d("dev", "success: 其他页面积分签到="+result);
                if (result != null && !result.isEmpty()) {
                    LzyResponse response = GsonHelper.parseResponse(result);
                    if (response.getCode() == 0) {
                        if (dataIsEmpty(result)) {
                            return;
                        }
                        SignInfoEvent bean = GsonHelper.fromJsonElement(response.data, SignInfoEvent.class);
                        EventBus.getDefault().post(new TagSignEvent("other_page", bean));
                    } else {
                        responseErro(response.getMsg());
                    }
                } else {
                    responseErro("接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                Log.d("dev", "error: "+errorCode+"--"+errorMsg);
                responseErro("接口请求失败");
            }
        });
    }

    /**
     * Reward claim on the points service. Success posts TaskSuccessTypeEvent(true), while
     * getToTgTaskByAppData posts false, so a single subscriber can tell the two apart.
     */
    public void getToTaskRewardData(Map<String, Object> parmMap) {
        OkGoManager.getInstance().sendPostRequest_points(ApiUrls.POINTS_GAINTASKREWARDBYAPP, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                Log.d("dev", "success: 领取奖励="+result);
                if (result != null && !result.isEmpty()) {
                    LzyResponse response = GsonHelper.parseResponse(result);
                    if (response.getCode() == 0) {
                        EventBus.getDefault().post(new TaskSuccessTypeEvent(true));
                    } else {
                        responseErro(response.getMsg());
                    }
                } else {
                    responseErro("接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                Log.d("dev", "error: "+errorCode+"--"+errorMsg);
                responseErro("接口请求失败");
            }
        });
    }

    /**
     * Promotion-task counterpart of getToTaskRewardData, posting TaskSuccessTypeEvent(false) on
     * success.
     */
    public void getToTgTaskByAppData(Map<String, Object> parmMap) {
        OkGoManager.getInstance().sendPostRequest_points(ApiUrls.POINTS_DOINGTGTASKBYAPP, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                Log.d("dev", "success: 推广任务="+result);
                if (result != null && !result.isEmpty()) {
                    LzyResponse response = GsonHelper.parseResponse(result);
                    if (response.getCode() == 0) {
                        EventBus.getDefault().post(new TaskSuccessTypeEvent(false));
                    } else {
                        responseErro(response.getMsg());
                    }
                } else {
                    responseErro("接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                Log.d("dev", "error: "+errorCode+"--"+errorMsg);
                responseErro("接口请求失败");
            }
        });
    }

    /**
     * Same status-driven handling as getTerminalLoginoutData, posting UnRegistLoffEvent on
     * success.
     */
    public void getUnRigistLogoffData(Map<String, String> parmMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_LOGOFF, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    Log.d("dev", "success: result="+result);
                    String status = JsonUtil.getString(result, "status");
                    String msg = JsonUtil.getString(result, "msg");
                    if (status.equals("succ")) {
                        UnRegistLoffEvent bean = new UnRegistLoffEvent();
                        bean.setEmptyData(false);
                        bean.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(bean);
                    } else {
                        LoadingDialog.dismissCurrent(BaseApplication.getContext());
                        ToastUtils.showShort(msg);
                    }
                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /**
     * Reports an ad event to the points service. Success is silent; only failures, including code
     * 0 with no data, show a toast.
     */
    public void getUploadAdEventData(Map<String, Object> parmMap) {
        OkGoManager.getInstance().sendPostRequest_points(ApiUrls.POINTS_UPLOADADEVENTBYAPP, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                Log.d("dev", "success: 广告数据上传=https://points.service.example/uploadAdEventByApp");
                Log.d("dev", "success: 广告数据上传="+result);
                if (result != null && !result.isEmpty()) {
                    LzyResponse response = GsonHelper.parseResponse(result);
                    if (response.getCode() == 0) {
                        // 成功但没有返回数据时同样提示失败
                        if (response.data == null) {
                            responseErro("请求失败");
                        }
                    } else {
                        responseErro("请求失败");
                    }
                } else {
                    responseErro("接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                Log.d("dev", "error: "+errorCode+"--"+errorMsg);
                responseErro("接口请求失败");
            }
        });
    }

    /**
     * Event pattern of getBalanceInfo for the used-device list, with no parameters.
     */
    public void getUsedDeviceList() {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_USEDDEVICE, null, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    Log.d("dev", "success: result="+result);
                    LzyResponse parse = GsonHelper.parseResponse(result);
                    if (parse.getCode() == 0) {
                        if (dataIsEmpty(result)) {
                            UsedDeviceListEvent event = new UsedDeviceListEvent();
                            event.setEmptyData(true);
                            EventBus.getDefault().post(event);  // 发送空数据
                            return;
                        }
                        UsedDeviceListEvent bean = GsonHelper.fromJsonElement(parse.data, UsedDeviceListEvent.class);
                        bean.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(bean);
                    } else {
                        String errorMsg = TextUtils.isEmpty(parse.getMsg()) ? "请求失败" : parse.getMsg();
                        EventPoster.postEvent(ConstantConfig.failedState, errorMsg);
                    }

                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }

    /**
     * Same endpoint as getUserInfo, but tests the code before empty data, posts a non-sticky
     * UserBaseInfoEvent and caches nothing.
     */
    public void getUserBaseInfoEvent() {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USER_INFO, null, new OnHttpRequestListener() {
            @Override
            public void success(String data) {
                if (data != null && !data.isEmpty()) {
                    LzyResponse parse = GsonHelper.parseResponse(data);
                    if (parse.getCode()!=0){
                        String errorMsg = TextUtils.isEmpty(parse.getMsg()) ? "请求失败" : parse.getMsg();
                        EventPoster.postEvent(ConstantConfig.failedState, errorMsg);
                        return;
                    }

                    if (dataIsEmpty(data)){
                        UserBaseInfoEvent event = new UserBaseInfoEvent();
                        event.setEmptyData(true);
                        EventBus.getDefault().post(event);  // 发送空数据
                        return;
                    }

                    UserBaseInfoEvent userBaseInfoEvent = GsonHelper.fromJsonElement(parse.data, UserBaseInfoEvent.class);
                    userBaseInfoEvent.setState(ConstantConfig.successState);
                    EventBus.getDefault().post(userBaseInfoEvent);

                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }



    /**
     * Each outcome, including transport errors, ends in a sticky UserInfoEvent, so a screen that
     * subscribes later still receives the latest result. On success the nickname and avatar are
     * also stored in AccountManager under the UserPrefKeys entries.
     */
    public void getUserInfo() {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USER_INFO, null, new OnHttpRequestListener() {

            @Override
            public void success(String data) {
                UserInfoEvent userInfoEvent = new UserInfoEvent();
                if (data != null && !data.isEmpty()) {
                    LzyResponse parse = GsonHelper.parseResponse(data);
                    if(parse.getCode()==0){
                        UserInfoItem userInfoItem = GsonHelper.fromJsonElement(parse.data, UserInfoItem.class);
                        AccountManager.getInstance().putString(UserPrefKeys.nicknameKey, userInfoItem.getNick_name());
                        AccountManager.getInstance().putString(UserPrefKeys.headKey, userInfoItem.getAvatar());
                        userInfoEvent.setState(ConstantConfig.successState);
                        userInfoEvent.setData(userInfoItem);
                    }else {
                        userInfoEvent.setState(ConstantConfig.failedState);
                        String message = TextUtils.isEmpty(parse.getMsg()) ? "获取用户信息失败" : parse.getMsg();
                        userInfoEvent.setMsg(message);
                    }
                } else {
                    userInfoEvent.setState(ConstantConfig.failedState);
                    userInfoEvent.setMsg("接口请求失败");
                }
                // postSticky keeps this event as the latest of its type in EventBus, replacing the
                // one from any earlier call.
                EventBus.getDefault().postSticky(userInfoEvent);
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                BaseEvent userInfoEvent =new UserInfoEvent();
                userInfoEvent.setState(ConstantConfig.failedState);
                userInfoEvent.setMsg("接口请求失败");
                EventBus.getDefault().postSticky(userInfoEvent);
            }
        });
    }

    /**
     * Reads both envelopes. A "fail" status closes the dialog and shows the message. Any other
     * status counts as success when code is "200" or status is "succ".
     */
    public void getWithdrawDepositEvent(Map<String, String> parmMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.USERS_WITHDRAWDEPOSIT, parmMap, new OnHttpRequestListener() {

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }

            @Override
            public void success(String result) {
                Log.d("dev", "success: result="+result);
                if (result != null && !result.isEmpty()) {
                    String status = JsonUtil.getString(result, "status");
                    String msg = JsonUtil.getString(result, "msg");
                    if (status.equals("fail")) {
                        LoadingDialog.dismissCurrent(BaseApplication.getContext());
                        ToastUtils.showShort(msg);
                        // On a "fail" status, a failed event flagged emptyData follows only when
                        // the body has non-empty data; otherwise the toast is the only result.
                        if (!dataIsEmpty(result)) {
                            WithdrawDepositEvent event = new WithdrawDepositEvent();
                            event.setState(ConstantConfig.failedState);
                            event.setEmptyData(true);
                            EventBus.getDefault().post(event);
                            return;
                        }
                    } else {
                        // A body that matches neither test posts nothing.
                        if (JsonUtil.getString(result, "code").equals("200") || status.equals("succ")) {
                            WithdrawDepositEvent bean = new WithdrawDepositEvent();
                            bean.setState(ConstantConfig.successState);
                            bean.setEmptyData(false);
                            EventBus.getDefault().post(bean);
                        }
                    }


                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }
        });
    }

    /**
     * Event pattern of getBalanceInfo for the withdrawable balance.
     */
    public void getWithdrawInfoEvent(Map<String, String> parmMap) {
        OkGoManager.getInstance().sendPostRequest(ApiUrls.SHOP_CONFIG_WITHDRAWBALANCEINFO, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                if (result != null && !result.isEmpty()) {
                    Log.d("dev", "success: result=" + result);
                    LzyResponse parse = GsonHelper.parseResponse(result);
                    if (parse.getCode() == 0) {
                        if (dataIsEmpty(result)) {
                            WithdrawInfoEvent event = new WithdrawInfoEvent();
                            event.setEmptyData(true);
                            EventBus.getDefault().post(event);  // 发送空数据
                            return;
                        }
                        WithdrawInfoEvent bean = GsonHelper.fromJsonElement(parse.data, WithdrawInfoEvent.class);
                        bean.setState(ConstantConfig.successState);
                        EventBus.getDefault().post(bean);
                    } else {
                        String errorMsg = TextUtils.isEmpty(parse.getMsg()) ? "请求失败" : parse.getMsg();
                        EventPoster.postEvent(ConstantConfig.failedState, errorMsg);

                    }

                } else {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }
        });
    }


    /**
     * Shared failure path for the points and account methods: it closes the current loading dialog
     * and shows the text in a short toast. It posts no event, so callers that need one post it
     * themselves, as getDayTaskListData does.
     */
    private void responseErro(String errorMsg) {
        LoadingDialog.dismissCurrent(BaseApplication.getContext());
        ToastUtils.showShort(errorMsg);
    }

    // 分段打印
    private void longLog(String Tag, String msg) {
        // Splits msg into 4000-character chunks so that each Log.d call stays within the logcat
        // line limit. For a 9000-character message, countOfSub is 2 and the loop runs three times,
        // logging 0–4000, 4000–8000 and 8000–9000.
        int index = 0;
        int maxLength = 4000;
        int countOfSub = msg.length() / maxLength;
        for (int i = 0; i <= countOfSub; i++) {

            // The last chunk ends at msg.length() instead of index+maxLength, which would run past
            // the end of the string.
            if (index + maxLength >= msg.length()) {
                Log.d(Tag, msg.substring(index, msg.length()));
            } else {
                Log.d(Tag, msg.substring(index, index + maxLength));
            }
            index += maxLength;
        }
    }

    /*
        启动设备
     */
    public void startDevice(Map<String, String> parmMap, HttpCallBack<String> callBack) {
        // Mirrors closeDevice on the command endpoint. The body is normalised; empty or unparsable
        // replies give 500; server errors give the server's code and message; transport failures
        // give the network code. Every path is guarded against a null callback.
        OkGoManager.getInstance().sendPostRequest(ApiUrls.NB_EMPOWER_COMMAND, parmMap, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                Log.d("dev", "success启动设备: " + result);
                
                if (TextUtils.isEmpty(result)) {
                    if (callBack != null) {
                        callBack.failed(500, "网络无响应");
                    }
                    return;
                }
                
                String checkCodeEmpty = checkCodeEmpty(result);
                LzyResponse parse = GsonHelper.parseResponse(checkCodeEmpty);
                
                if (parse == null) {
                    if (callBack != null) {
                        callBack.failed(500, "响应解析失败");
                    }
                    return;
                }
                
                // 检查响应码
                if (parse.getCode() == 0) {  // 成功
                    if (callBack != null) {
                        callBack.onSuccess(checkCodeEmpty, parse.getMsg());
                    }
                } else {  // 失败
                    if (callBack != null) {
                        callBack.failed(parse.getCode(), parse.getMsg());
                    }
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.failed(errorCode, errorMsg);
                }
            }
        });
    }
    /*
        首页积分签到
     */
    public void toMainPageSignByApp(){
        // Main-page sign-in. The data is deserialised into MainSignEvent and posted inside
        // TagSignEvent tagged "mai_page", beside the "other_page" tag of getToSignByAppData. Empty
        // data posts nothing; failures show the server message.
        OkGoManager.getInstance().sendPostRequest_points(ApiUrls.POINTS_TOMAINPAGESIGNBYAPP, null, new OnHttpRequestListener() {
            @Override
            public void success(String result) {
                Log.d("dev", "success: 首页积分签到=https://points.service.example/toMainPageSignByApp");
                Log.d("dev", "success: 首页积分签到="+result);
                if (result != null && !result.isEmpty()) {
                    LzyResponse response = GsonHelper.parseResponse(result);
                    if (response.getCode() == 0) {
                        if (dataIsEmpty(result)) {
                            return;
                        }
                        MainSignEvent bean = GsonHelper.fromJsonElement(response.data, MainSignEvent.class);
                        EventBus.getDefault().post(new TagSignEvent("mai_page", bean));
                    } else {
                        responseErro(response.getMsg());
                    }
                } else {
                    responseErro("接口请求出错");
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {
                Log.d("dev", "error: "+errorCode+"--"+errorMsg);
                responseErro("接口请求失败");
            }
        });
    }
    // 修改密码
    public void updatePassword(Map<String, String> passwordMap, HttpCallBack<String> callBack) {
        // Callback-only, like closeDevice, but without status normalisation: the raw body is
        // parsed directly. Empty or unparsable replies give 500, and transport errors give the
        // network code.
        OkGoManager.getInstance().sendPostRequest(ApiUrls.PASSWORD_UPDATE, passwordMap, new OnHttpRequestListener() {
            @Override
            public void error(int errorCode, String errorMsg) {
                Log.d("dev", "error: errorCode="+errorCode);
                Log.d("dev", "error: errorMsg="+errorMsg);
                if (callBack != null) {
                    callBack.failed(errorCode,errorMsg);
                }
            }

            @Override
            public void success(String result) {
                if (TextUtils.isEmpty(result)) {
                    if (callBack != null) {
                        callBack.failed(500, "网络无响应");
                    }
                    return;
                }
                LzyResponse responseResult = GsonHelper.parseResponse(result);
                if (responseResult == null) {
                    if (callBack != null) {
                        callBack.failed(500, "响应解析失败");
                    }
                    return;
                }
                if (responseResult.getCode() == 0) {
                    if (callBack != null) {
                        // The original response text is passed; there is no code rewrite here, so
                        // a status-only response has no code for GsonHelper.parseResponse to read.
                        callBack.onSuccess(result,responseResult.getMsg());
                    }
                } else {
                    if (callBack != null) {
                        callBack.failed(responseResult.getCode(),responseResult.getMsg());
                    }
                }
            }
        });
    }

    /*
    修改订单状态

     */
    public void setOrderStatus(Map<String, String> paramMap, HttpCallBack<String> callBack) {
        // Callback-only flow. Empty or unparsable bodies give 500, non-zero codes give the
        // server's code, transport errors give the network code, and success passes the raw text.
        // Every call to the callback is guarded, so null is allowed.
        OkGoManager.getInstance().sendPostRequest(ApiUrls.SET_ORDER_STATUS, paramMap, new OnHttpRequestListener() {
            @Override
            public void error(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.failed(errorCode, errorMsg);
                }
            }

            @Override
            public void success(String result) {
                if (TextUtils.isEmpty(result)) {
                    if (callBack != null) {
                        callBack.failed(500, "网络无响应");
                    }
                    return;
                }
                LzyResponse parse = GsonHelper.parseResponse(result);
                
                if (parse == null) {
                    if (callBack != null) {
                        callBack.failed(500, "响应解析失败");
                    }
                    return;
                }
                
                // 检查响应码
                if (parse.getCode() == 0) {  // 成功
                    if (callBack != null) {
                        callBack.onSuccess(result, parse.getMsg());
                    }
                } else {  // 失败
                    if (callBack != null) {
                        callBack.failed(parse.getCode(), parse.getMsg());
                    }
                }
            }
        });
    }
    /*
   配置支付流程

    */
    public void setPayProcessConfig(Map<String, String> paramMap, HttpCallBack<String> callBack) {
        // Sends the caller's payment-process settings. On code 0 the raw reply text and the server
        // message reach onSuccess.
        OkGoManager.getInstance().sendPostRequest(ApiUrls.PAY_PROCESS_CONFIG, paramMap, new OnHttpRequestListener() {
            @Override
            public void error(int errorCode, String errorMsg) {
                EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
            }

            @Override
            public void success(String result) {
                // Failures go to EventPoster instead of the callback; callBack is called only on
                // code 0.
                if (TextUtils.isEmpty(result)) {
                    EventPoster.postEvent(ConstantConfig.failedState, "接口请求出错");
                    return;
                }
                LzyResponse parse = GsonHelper.parseResponse(result);
                if (parse.getCode() == 0) {
                    // 成功
                    if (callBack != null) {
                        callBack.onSuccess(result, parse.getMsg());
                    }
                } else {
                    // 失败
                    String errorMsg = TextUtils.isEmpty(parse.getMsg()) ? "请求失败" : parse.getMsg();
                    EventPoster.postEvent(ConstantConfig.failedState, errorMsg);
                }
            }
        });
    }
    /*
    设置NB设备状态

     */
    public void setDeviceStatus(Map<String, String> parmMap, HttpCallBack<String> callBack) {
        // Success is decided by status text. Any status containing "succ" forces code 0 and
        // reaches onSuccess with the rewritten text. A status without it closes the dialog and
        // shows the message, and the callback is not called.
        OkGoManager.getInstance().sendPostRequest(ApiUrls.SET_NB_DEVICE_STATUS, parmMap, new OnHttpRequestListener() {
            @Override
            public void error(int errorCode, String errorMsg) {
                Log.d("dev", "error: errorCode=" + errorCode);
                Log.d("dev", "error: errorMsg=" + errorMsg);
                if (callBack != null) {
                    callBack.failed(errorCode, errorMsg);
                }
            }

            @Override
            public void success(String result) {
                Log.d("dev", "success NB蓝牙状态设置: " + result);
                if (TextUtils.isEmpty(result)) {
                    if (callBack != null) {
                        callBack.failed(500, "网络无响应");
                    }
                    return;
                }

                String status = JsonUtil.getString(result, "status");
                String msg = JsonUtil.getString(result, "msg");
                
                // 判断是否成功
                if (status.contains("succ")) {
                    // 使用通用的modifyKey方法将code设置为0
                    String successJson = modifyKey(result, "code", "0");
                    
                    LzyResponse responseResult = GsonHelper.parseResponse(successJson);
                    if (responseResult == null) {
                        if (callBack != null) {
                            callBack.failed(500, "响应解析失败");
                        }
                        return;
                    }
                    
                    if (responseResult.getCode() == 0) { // 成功
                        if (callBack != null) {
                            callBack.onSuccess(successJson, responseResult.getMsg());
                        }
                    } else { // 失败
                        if (callBack != null) {
                            callBack.failed(responseResult.getCode(), responseResult.getMsg());
                        }
                    }
                } else { // 失败，显示错误消息
                    LoadingDialog.dismissCurrent(BaseApplication.getContext());
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    /**
     * Sets one top-level key of a JSON string to a string value and returns the re-serialised
     * text. The value is always stored as a string, so "0" goes in as "0" and not as the number 0.
     * Callers use it to force "code" to "0" before GsonHelper.parseResponse, so that endpoints
     * answering with only "status" are read as code 0. If the text cannot be parsed, jsonObject
     * stays null and the toString call throws.
     */
    private String modifyKey(String json, String key, String value) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Returns false only when data is a non-empty JSON array or object. A missing data key, a
     * string, number or null value, and unparsable text all return true. For example,
     * {"data":"ok"} and {"data":[]} count as empty, while {"data":[1]} does not.
     */
    private boolean dataIsEmpty(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            
            // 检查是否存在data字段
            if (jsonObject.has("data")) {
                Object data = jsonObject.get("data");
                
                // 如果是数组类型
                if (data instanceof JSONArray) {
                    JSONArray dataArray = (JSONArray) data;
                    return dataArray.length() == 0;
                }
                
                // 如果是对象类型
                if (data instanceof JSONObject) {
                    JSONObject dataObject = (JSONObject) data;
                    return dataObject.length() == 0;
                }
            }
            
        } catch (Exception e) {
            // Parse errors are only printed and then fall through to true, so unreadable text is
            // treated as empty data.
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 使用验证码的Cookie加载验证码图片
     * @param url 验证码图片地址
     * @param callback 回调
     */
    public void loadCaptchaImage(String url, BitmapCallback callback) {
        // Needs getCreateAuthcode to have run. Without a jar, the callback's onError runs at once
        // and no request is made.
        if (currentCaptchaCookieJar == null) {
            callback.onError(null);  // 传递 null 作为 Response
            return;
        }
        
        // 使用正确的 Cookie 管理处理对象来加载图片
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(currentCaptchaCookieJar)
                .build();
                
        // A client built for each call carries the captcha jar, so the image request sends the
        // same cookies as the captcha and SMS requests. The tag is this singleton, so OkGo can
        // cancel the request together with others carrying the same tag.
        OkGo.<Bitmap>get(url)
                .client(client)
                .tag(this)
                .execute(callback);
    }

    /**
     * 检查并修复响应中的空 code 字段
     * @param response 原始响应字符串
     * @return 修复后的响应字符串
     */
    private String checkCodeEmpty(String response) {
        // Some endpoints send only "status" and leave out "code". This maps the status text onto
        // the numeric code that GsonHelper.parseResponse expects. For example, {"status":"succ"}
        // becomes {"status":"succ","code":"0"}, and {"status":"fail"} becomes
        // {"status":"fail","code":"500"}.
        String code = JsonUtil.getString(response, "code");
        // A code is added only when it is missing or empty; an existing code, even a non-zero one,
        // is left as it is.
        String status = JsonUtil.getString(response, "status");
        
        // 如果 code 为空但 status 存在，自动设置 code
        if (TextUtils.isEmpty(code) && !TextUtils.isEmpty(status)) {
            // Uses contains rather than equals, so any status text with "succ" inside it maps to
            // code "0".
            if (status.contains("succ")) {
                response = modifyKey(response, "code", "0");
            } else {
                response = modifyKey(response, "code", "500");
            }
        }
        
        // When both code and status are empty, the text is returned unchanged.
        return response;
    }
}
