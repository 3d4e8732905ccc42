/*
 * Shows one device's details for the device code passed in the launching intent, and drives a
 * start or settle flow for it through a single action button. Detail and online-status replies
 * arrive as EventBus events handled on the main thread, while start, close and status-update calls
 * report through callbacks. A tap sends start or close, then polls online status every 1.5
 * seconds, up to 10 retries, until the device reports the expected state, and then posts a "using"
 * or "free" status and flips the button. The fields pendingAction, retryCount and isSettling are
 * shared by these steps and decide how each online-status reply is read, while three icon and text
 * pairs show the progress of the three steps.
 */
package com.branetor.txzkbsapp.main.detail.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AdManager;
import app.ad.AdEventKeys;
import app.util.DialogManager;
import app.util.LoadingDialog;
import app.util.LoginChecker;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.base.AdSource;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.bean.DeviceConfigItem;
import com.branetor.txzkbsapp.bean.DeviceDetailItem;
import com.branetor.txzkbsapp.bean.DeviceOnlineStatus;
import com.branetor.txzkbsapp.bean.OptionItem;
import com.branetor.txzkbsapp.event.DeviceEvent;
import com.branetor.txzkbsapp.event.DeviceOnlineEvent;
import com.branetor.txzkbsapp.event.RechargePayResultCodeEvent;
import com.branetor.txzkbsapp.event.UserBaseInfoEvent;
import com.branetor.txzkbsapp.http.HttpCallBack;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.main.detail.adapter.PriceOptionAdapter;
import com.branetor.txzkbsapp.mine.detail.FixEditInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 风服详情页面
 */
public class WindDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView deviceNameText, locationText, amountText, deviceModelText, optButton;
    private RecyclerView selectAmountList;

    private FrameLayout bannerLayout;
    private ImageView fixButton;

    private ImageView stateIcon1, stateIcon2, stateIcon3;
    private TextView stateDesc1, stateDesc2, stateDesc3;

    private PriceOptionAdapter priceAdapter;

    /**
     * Guards loadDeviceDetail against a second request while one is outstanding; it is cleared
     * when a flag-4 detail event arrives.
     */
    private boolean isLoading = false;

    private String deviceCode = "";

    private boolean isSettling = false;  // true = the button shows "结算", false = "启动"

    private int pendingAction = 0;       // 0=无操作, 1=等待启动, 2=等待结算
    private int retryCount    = 0;       // 当前轮询次数
    /**
     * Holds the delayed poll retries; resetState and onDestroy remove every pending one.
     */
    private final Handler handler = new Handler();

    /**
     * Filled from shop_info in the detail reply; passed to the recharge tip and parsed as an int
     * for the repair screen.
     */
    private String shopId = "";
    /**
     * Kept as a string and parsed as a double wherever a decision depends on it; it is updated
     * from the detail reply's current_member and from user info events.
     */
    private String balance = "0";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wind_detail_layout);

        findViewById(R.id.ivGoBack).setOnClickListener(this);

            deviceNameText  = findViewById(R.id.tvDeviceName);
            locationText    = findViewById(R.id.tvLocation);
            amountText      = findViewById(R.id.tvAmount);
            deviceModelText = findViewById(R.id.tvDeviceModel);
            selectAmountList = findViewById(R.id.llSelectAmount);
            optButton       = findViewById(R.id.tvOptBtn);

            stateIcon1 = findViewById(R.id.ivStateIcon1);
            stateIcon2 = findViewById(R.id.ivStateIcon2);
            stateIcon3 = findViewById(R.id.ivStateIcon3);
            stateDesc1 = findViewById(R.id.tvStateDsc1);
            stateDesc2 = findViewById(R.id.tvStateDsc2);
            stateDesc3 = findViewById(R.id.tvStateDsc3);

            fixButton = findViewById(R.id.img_fix_btn);
            bannerLayout = findViewById(R.id.flBanner);

        // Must run before any detail reply can call priceAdapter.setOptions.
        initAmountList();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            deviceCode = extras.getString("device_code", "");
        }

        // Missing extras and an empty code both end here, closing the screen before any request is
        // sent.
        if (TextUtils.isEmpty(deviceCode)) {
            ToastUtils.showShort("设备编号无效");
            finish();
            return;
        }

        // Both requests go out together; the online reply arrives while pendingAction is 0, so it
        // only sets the button label.
        loadDeviceDetail(deviceCode);

        loadOnlineStatus(deviceCode);

        // Taps are debounced by AdEventKeys.shortTimeoutMs and the login check comes first; then a
        // balance above zero picks settle or start from isSettling, else the recharge tip shows,
        // e.g. balance "0" parses to 0.0, which is not > 0.
        ClickUtils.applySingleDebouncing(optButton, AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginChecker.isLoggedIn(WindDetailActivity.this)) {
                    DialogManager.showNoNetTip(WindDetailActivity.this);
                    return;
                }
                if (Double.parseDouble(balance) > 0) {
                    if (isSettling) {
                        doSettle();
                    } else {
                        doStart();
                    }
                } else {
                    DialogManager.showRechargeTip(WindDetailActivity.this, shopId);
                }
            }
        });

        // Uses the default debounce window, unlike the action button.
        ClickUtils.applySingleDebouncing(fixButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shopId stays empty until a detail reply with shop_info arrives; until then there
                // is no shop to report to.
                if (shopId.isEmpty()) return;
                Intent intent = new Intent(WindDetailActivity.this, FixEditInfoActivity.class);
                intent.putExtra("shop_id", Integer.parseInt(shopId));
                startActivity(intent);
            }
        });
        // 加载广告
        AdManager.getInstance().showBanner(this, bannerLayout, AdSource.deviceDetailPage.name());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued poll retries so none runs a query after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }
    /** 返回 */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivGoBack) {
            finish();
        }
    }

    private void initAmountList() {
        selectAmountList.setLayoutManager(
                new LinearLayoutManager(this,
                        LinearLayoutManager.HORIZONTAL, false));
        priceAdapter = new PriceOptionAdapter();
        selectAmountList.setAdapter(priceAdapter);
    }

    // 接收设备详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onDeviceDetailLoaded(DeviceEvent event) {
        // Flag 4 matches the value loadDeviceDetail passes; events with other flags return before
        // isLoading or the loading dialog are touched.
        if (event.getFlag() != 4) {  // ← 过滤，只处理风服详情
            return;
        }

        // Done before the finishing and failure checks, so every flag-4 reply, failed or not,
        // allows another load.
        LoadingDialog.dismissCurrent(this);
        isLoading = false;

        if (isFinishing()) return;

        if (event.getState() == ConstantConfig.failedState) {
            ToastUtils.showLong(event.getMsg() != null ? event.getMsg() : "获取设备详情失败");
            return;
        }

        DeviceDetailItem item = event.getData();
        // Taken before the device_info check, so even a reply without device info gives the repair
        // button and recharge tip a shop id.
        if (item != null && item.getShop_info() != null) {
            shopId = String.valueOf(item.getShop_info().getShopId());
        }
        if (item == null || item.getDevice_info() == null) {
            ToastUtils.showLong("设备信息异常");
            return;
        }


        // 基本信息
        deviceNameText.setText(item.getDevice_info().getDevice_name());
        deviceModelText.setText(item.getDevice_info().getDevice_code());
        locationText.setText(item.getDevice_info().getPosition_info());
        // 余额（从 current_member 取）
        if (item.getCurrent_member() != null) {
            // If current_member is null, the previous balance value stays and is shown again
            // below.
            balance = String.valueOf(item.getCurrent_member().getOverall_balance());
        }
        amountText.setText("小票余额：" + balance + "元");

        // 价格选项
        DeviceConfigItem config = item.getDevice_info().getDevice_configs();
        if (config != null && config.getPrice() != null && config.getShow_price() != null) {
            List<String> prices     = config.getPrice();
            List<String> showPrices = config.getShow_price();

            List<OptionItem> options = new ArrayList<>();
            // Pairs the two lists by index up to the shorter one, e.g. 3 prices and 2 shown prices
            // give 2 options and the third price is dropped; if either list is null the adapter
            // keeps its earlier options.
            for (int i = 0; i < Math.min(prices.size(), showPrices.size()); i++) {
                options.add(new OptionItem(
                        showPrices.get(i),  // 显示文字
                        prices.get(i)       // 实际值
                ));
            }
            priceAdapter.setOptions(options);
        }

        // An exact zero test: "0" or "0.0" opens the recharge tip on every detail reply.
        if (Double.parseDouble(balance) == 0) {
            DialogManager.showRechargeTip(WindDetailActivity.this,shopId);
        }
    }

    // ── 流程入口 ──────────────────────────────────────
    private void doStart() {
        // Locks the button and spins the step-1 icon before sending; requestStartDevice undoes
        // this itself when no price is selected.
        disableButton("启动中...");

        stateIcon1.setImageResource(R.mipmap.ys_ring_icon);
        stateDesc1.setText("下发指令");
        startRotateAnimation(stateIcon1);
        requestStartDevice(deviceCode);
    }

    /**
     * Same as the start entry, but no price is needed to close.
     */
    private void doSettle() {
        disableButton("结算中...");
        stateIcon1.setImageResource(R.mipmap.ys_ring_icon);
        stateDesc1.setText("下发指令");
        startRotateAnimation(stateIcon1);

        requestCloseDevice(deviceCode);
    }
    // ── 流程入口 ──────────────────────────────────────

    // ── 网络请求 ──────────────────────────────────────
    private void requestStartDevice(String deviceCode) {
        // This is the real price value of the chosen OptionItem, not its shown text.
        String selectPrice = priceAdapter.getSelectedValue();
        // With no price selected, the start flow is undone at once and no request is sent.
        if (TextUtils.isEmpty(selectPrice)) {
            clearIconAnimation(stateIcon1);
            stateIcon1.setImageResource(R.mipmap.state_wait_link);
            enableButton("启动");
            ToastUtils.showShort("请选择启动金额");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("device_code",  deviceCode);
        params.put("select_price", selectPrice);
        params.put("direct_start", "true");
        params.put("pulse",        "");

        HttpManager.getInstance().startDevice(params, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String info, String data) {
                clearIconAnimation(stateIcon1);
                stateIcon1.setImageResource(R.mipmap.ys_state_icon);
                stateDesc1.setText("下发指令成功！");
                beginStartWait();
            }
            @Override
            public void failed(int state, String msg) {
                // The step-1 icon returns to the waiting image and the button to 启动; a message
                // containing 余额不足 opens the recharge tip instead of a toast.
                clearIconAnimation(stateIcon1);
                stateIcon1.setImageResource(R.mipmap.state_wait_link);
                enableButton("启动");
                if (!TextUtils.isEmpty(msg) && msg.contains("余额不足")) {
                    DialogManager.showRechargeTip(WindDetailActivity.this, shopId);
                } else {
                    ToastUtils.showLong(msg !=null ?msg: "启动失败");
                }
            }
        });
    }
    private void requestCloseDevice(String deviceCode) {
        Map<String, String> params = new HashMap<>();
        params.put("device_code",  deviceCode);
        params.put("direct_close", "true");

        HttpManager.getInstance().closeDevice(params, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String info, String data) {
                clearIconAnimation(stateIcon1);
                stateIcon1.setImageResource(R.mipmap.ys_state_icon);
                stateDesc1.setText("下发指令成功！");
                beginSettleWait();
            }

            @Override
            public void failed(int state, String msg) {
                clearIconAnimation(stateIcon1);
                // The button goes back to 结算 so settling can be tried again.
                enableButton("结算");
                ToastUtils.showLong(msg != null ? msg : "结算失败");
            }
        });
    }
    /**
     * Step 3 of both flows posts set_status and runs onSuccess only on success; on failure the
     * label comes from isSettling, which still holds its value from before the flow (false while
     * starting, true while settling).
     */
    private void requestDeviceStatus(String deviceCode, String status, Runnable onSuccess) {
        Map<String, String> params = new HashMap<>();
        params.put("device_code", deviceCode);
        params.put("set_status",  status);

        HttpManager.getInstance().setDeviceStatus(params, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String info, String data) {
                if (onSuccess != null) onSuccess.run();
            }

            @Override
            public void failed(int state, String msg) {
                clearIconAnimation(stateIcon3);
                enableButton(isSettling ? "结算" : "启动");
                ToastUtils.showLong(msg != null ? msg : "更新设备状态失败");
            }
        });
    }

    private void beginStartWait() {
        // Set before the query is sent so its reply is read as a start poll, with the retry count
        // starting at zero.
        pendingAction = 1;
        retryCount    = 0;
        stateIcon2.setImageResource(R.mipmap.ys_ring_icon);
        stateDesc2.setText("查询状态");
        startRotateAnimation(stateIcon2);
        loadOnlineStatus(deviceCode);
    }

    // ── 结算流程 ──

    private void beginSettleWait() {
        // Same as the start wait, but case 2 waits for online_status 0.
        pendingAction = 2;
        retryCount    = 0;
        stateIcon2.setImageResource(R.mipmap.ys_ring_icon);
        stateDesc2.setText("查询状态");
        startRotateAnimation(stateIcon2);
        loadOnlineStatus(deviceCode);
    }

    // ── 网络请求 ──────────────────────────────────────

    // 接收用户基本信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserBaseInfoEvent(UserBaseInfoEvent event) {
        // Failed or empty replies are ignored; otherwise the balance string is replaced by the
        // event's value.
        LoadingDialog.dismissCurrent(this);

        if (event.getState() != ConstantConfig.successState ||
                event.isEmptyData()) return;

        balance = event.getOverall_balance();
        amountText.setText("小票余额：" + balance + "元");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RechargePayResultCodeEvent(RechargePayResultCodeEvent event) {
        // Any recharge result triggers a user info fetch, whose reply updates the balance in
        // UserBaseInfoEvent.
        HttpManager.getInstance().getUserBaseInfoEvent();
    }

    private void loadOnlineStatus(String deviceCode) {
        Map<String, String> params = new HashMap<>();
        params.put("device_code", deviceCode);

        // No callback is passed; the reply comes back as a DeviceOnlineEvent to
        // onDeviceOnlineStatusUpdated.
        HttpManager.getInstance().getDeviceOnlineStatus(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOnlineStatusUpdated(DeviceOnlineEvent event) {
        // Checked before isFinishing, so a failure still resets the poll and restores the button.
        if (event.getState() == ConstantConfig.failedState) {
            showQueryFailed(event.getMsg());
            return;
        }
        if (isFinishing()) return;

        DeviceOnlineStatus data = event.getData();
        if (data == null) {
            showQueryFailed("设备状态数据为空");
            return;
        }

        int onlineStatus = data.getOnline_status();

        switch (pendingAction) {
            case 0:
                // 同步按钮状态
                // A reply that arrives after start or settle was tapped leaves the busy button alone.
                if (optButton.isClickable()) syncSettlingState(onlineStatus);
                break;

            case 1:
                // 等待启动
                if (onlineStatus == 1) {
                    // resetState runs first so later replies are read as case 0 and no queued
                    // retry fires.
                    resetState();
                    showDeviceStarted();
                } else if (retryCount < 10) {
                    retryCount++;
                    handler.postDelayed(() -> retryStartQuery(), 1500);
                } else {
                    resetState();
                    ToastUtils.showLong("设备启动超时，请稍后重试");
                    restoreStartButton();
                }
                break;

            case 2:
                // 等待结算
                if (onlineStatus == 0) {
                    resetState();
                    showDeviceStopped();
                } else if (retryCount < 10) {
                    retryCount++;
                    handler.postDelayed(() -> retrySettleQuery(), 1500);
                } else {
                    resetState();
                    ToastUtils.showLong("设备结算超时，请稍后重试");
                    restoreSettleButton();
                }
                break;
        }

    }

    private void showDeviceStarted() {
        clearIconAnimation(stateIcon2);
        stateIcon2.setImageResource(R.mipmap.ys_state_icon);
        stateDesc2.setText("设备已启动！");

        stateIcon3.setImageResource(R.mipmap.ys_ring_icon);
        stateDesc3.setText("更新状态");
        startRotateAnimation(stateIcon3);
        // Step 3 marks the device "using"; only on success does showStartSuccess flip the button
        // to 结算.
        requestDeviceStatus(deviceCode, "using", this::showStartSuccess);
    }

    private void showDeviceStopped() {
        clearIconAnimation(stateIcon2);
        stateIcon2.setImageResource(R.mipmap.ys_state_icon);
        stateDesc2.setText("设备已停止！");

        stateIcon3.setImageResource(R.mipmap.ys_ring_icon);
        stateDesc3.setText("更新状态");
        startRotateAnimation(stateIcon3);
        // Marks the device "free"; on success showSettleSuccess returns the button to 启动.
        requestDeviceStatus(deviceCode, "free", this::showSettleSuccess);
    }

    private void showQueryFailed(String msg) {
        // Copied because resetState zeroes pendingAction; when it was 0, as when the first query
        // fails, only the toast shows and the button is left alone.
        int action = pendingAction;
        resetState();
        ToastUtils.showLong(msg != null ? msg : "查询设备状态失败");
        if (action == 1) restoreStartButton();
        if (action == 2) restoreSettleButton();
    }

    private void showStartSuccess() {
        clearIconAnimation(stateIcon3);
        stateIcon3.setImageResource(R.mipmap.ys_state_icon);
        stateDesc3.setText("设备启动成功！");
        // From here the next tap on the action button runs doSettle.
        isSettling = true;
        enableButton("结算");
    }

    private void showSettleSuccess() {
        clearIconAnimation(stateIcon3);
        stateIcon3.setImageResource(R.mipmap.ys_state_icon);
        stateDesc3.setText("设备结算成功！");
        isSettling = false;
        enableButton("启动");
        // Settling changes the balance, so it is fetched again and arrives in UserBaseInfoEvent.
        HttpManager.getInstance().getUserBaseInfoEvent();
    }

    private void retryStartQuery() {
        loadOnlineStatus(deviceCode);
    }

    private void retrySettleQuery() {
        loadOnlineStatus(deviceCode);
    }

    private void restoreStartButton() {
        isSettling = false;
        enableButton("启动");
    }

    private void restoreSettleButton() {
        isSettling = true;
        enableButton("结算");
    }

    private void syncSettlingState(int onlineStatus) {
        // Online status 1 means the device is running and the button offers 结算; any other value
        // offers 启动.
        isSettling = (onlineStatus == 1);
        enableButton(isSettling ? "结算" : "启动");
    }

    private void resetState() {
        pendingAction = 0;
        retryCount    = 0;
        // Removes all queued retries; only the step-2 spinner is stopped, and the step-1 and
        // step-3 icons are left as they are.
        handler.removeCallbacksAndMessages(null);
        clearIconAnimation(stateIcon2);
    }

    private void startRotateAnimation(ImageView img) {
        // One full turn about the icon's centre each second at a constant rate, repeating until
        // clearIconAnimation is called.
        RotateAnimation anim = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        img.startAnimation(anim);
    }

    private void disableButton(String text) {
        // The online-status handler's case 0 reads this clickable flag to tell that a start or
        // settle is in progress.
        optButton.setClickable(false);
        optButton.setText(text);
    }

    private void enableButton(String text) {
        optButton.setClickable(true);
        optButton.setText(text);
    }

    private void clearIconAnimation(ImageView img) {
        img.clearAnimation();
    }

    private void loadDeviceDetail(String deviceCode) {
        // A repeated call while a request is outstanding is dropped until its flag-4 reply clears
        // isLoading.
        if (isLoading) return;
        isLoading = true;

        LoadingDialog.showLoading(this);

        Map<String, String> params = new HashMap<>();
        params.put("device_code", deviceCode);
        params.put("is_open", "false");

        // The 4 comes back as the event flag that onDeviceDetailLoaded filters on.
        HttpManager.getInstance().getDeviceDetail(params, 4);
    }

}
