/*
 * Shows one drink device's details and lets the user start it at a chosen price or settle it.
 * Progress appears as three icon-and-text stages: command sent, status query, status update.
 * onCreate reads the device code, then requests the device detail and the online status; the
 * replies come back as EventBus events handled on the main thread. Tapping the button sends a
 * start or close request; on success it sets pendingAction and polls the online status until it
 * matches, then calls setDeviceStatus, whose success flips settling and the button label. The
 * pendingAction, pollCount and settling fields are shared by the event handlers and the poll
 * callbacks, and resetPolling clears the first two.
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
import app.util.DialogManager;
import app.util.LoadingDialog;
import app.util.LoginChecker;

import app.ad.AdEventKeys;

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

public class DrinkDetailActivity extends BaseActivity {

    public TextView deviceNameView;
    public TextView locationView;
    public RecyclerView amountList;
    public TextView balanceView;
    public TextView modelView;
    public TextView optButton;

    public ImageView actionIcon;
    public ImageView queryIcon;
    public ImageView resultIcon;

    public TextView actionText;
    public TextView queryText;
    public TextView resultText;

    public ImageView fixButton;
    public FrameLayout bannerLayout;

    public PriceOptionAdapter priceAdapter;

    /**
     * Set before a detail request and cleared only when a flag-3 detail reply arrives, so repeated
     * loadDeviceDetail calls while one is in flight are dropped.
     */
    public boolean loading = false;
    /**
     * Filled from the "device_code" intent extra; when it stays empty, onCreate finishes before
     * any request is sent.
     */
    public String deviceCode = "";
    /**
     * True while the device is taken to be running; the button then sends a close request instead
     * of a start request, and its label reads settle.
     */
    public boolean settling = false;

    /**
     * Tells onDeviceOnlineStatusUpdated which action a status reply belongs to; ACTION_NONE covers
     * the query sent from onCreate.
     */
    public int pendingAction = ACTION_NONE;

    private static final int ACTION_NONE = 0;
    private static final int ACTION_START = 1;
    private static final int ACTION_SETTLE = 2;

    /**
     * Counts retries since beginStartQuery or beginSettleQuery reset it to 0;
     * onDeviceOnlineStatusUpdated increments it before each delayed re-query.
     */
    public int pollCount = 0;
    private static final int MAX_POLL_COUNT = 10;
    /**
     * Milliseconds between re-queries. With MAX_POLL_COUNT at 10, a timeout comes after the first
     * reply plus 10 retries, so at least 15 s of waiting in total.
     */
    private static final long POLL_INTERVAL = 1500;

    /**
     * Created without a Looper argument, so it posts to the thread that builds the activity, which
     * is the main thread; onDestroy drops its pending posts.
     */
    public final Handler pollHandler = new Handler();

    /**
     * Stays "" until a detail reply carries shop info; it is passed to the recharge dialogs and
     * parsed as an int for the repair screen.
     */
    public String shopId = "";
    /**
     * Kept as text and parsed with Double.parseDouble wherever it is checked; the "0" default
     * means a tap before any balance arrives shows the recharge tip.
     */
    public String balance = "0";

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailLoaded(DeviceEvent data) {
        // Only replies with flag 3 belong here, matching the 3 passed to getDeviceDetail in
        // loadDeviceDetail; other flags are ignored without clearing the loading state.
        if (data.getFlag() != 3) return;

        // The dialog and the loading flag are cleared before the isFinishing and failure checks,
        // so every flag-3 reply ends the loading state.
        LoadingDialog.dismissCurrent(this);
        loading = false;
        if (isFinishing()) return;

        int state = data.getState();
        if (state == ConstantConfig.failedState) {
            ToastUtils.showLong(
                    data.getMsg() != null ? data.getMsg() : "获取设备详情失败"
            );
            return;
        }

        DeviceDetailItem device = data.getData();

        // shopId is read before the device_info check, so the repair button and the recharge tip
        // still get a shop even when the device data is unusable.
        if (device != null && device.getShop_info() != null) {
            shopId = String.valueOf(device.getShop_info().getShopId());
        }

        if (device == null || device.getDevice_info() == null) {
            ToastUtils.showLong("设备信息异常");
            return;
        }

        /* 1. 设备基础信息 */
        deviceNameView.setText(device.getDevice_info().getDevice_name());
        modelView.setText(device.getDevice_info().getDevice_code());
        locationView.setText(device.getDevice_info().getPosition_info());

        /* 2. 余额 */

        if (device.getCurrent_member() != null) {
            balance = String.valueOf(
                    device.getCurrent_member().getOverall_balance());
        }
        balanceView.setText("小票余额：" + balance + "元");

        /* 3. 价格选项 */
        DeviceConfigItem deviceConfig = device.getDevice_info().getDevice_configs();

        // If the config or either price list is missing, the adapter keeps whatever options it
        // already had.
        if (deviceConfig != null &&
                deviceConfig.getPrice() != null &&
                deviceConfig.getShow_price() != null) {

            List<String> rawPrices = deviceConfig.getPrice();
            List<String> showPrices = deviceConfig.getShow_price();

            List<OptionItem> optionList = new ArrayList<>();

            // Labels and raw prices are paired by index, and extra entries in the longer list are
            // dropped; for example, 3 prices and 2 labels give 2 options.
            for (int i = 0; i < Math.min(rawPrices.size(), showPrices.size()); i++) {
                optionList.add(new OptionItem(showPrices.get(i), rawPrices.get(i)));
            }

            priceAdapter.setOptions(optionList);
        }

        // A zero balance prompts recharge right away; for example, "0.0" parses to 0 and shows the
        // tip.
        if (Double.parseDouble(balance) == 0) {
            DialogManager.showRechargeTip(this, shopId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserBaseInfoEvent(UserBaseInfoEvent data) {
        LoadingDialog.dismissCurrent(this);
        if (data.getState() == ConstantConfig.successState && !data.isEmptyData()) {
            balance = data.getOverall_balance();
            balanceView.setText("小票余额：" + balance + "元");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RechargePayResultCodeEvent(RechargePayResultCodeEvent data) {
        // The reply to this request arrives as UserBaseInfoEvent and updates the balance label.
        HttpManager.getInstance().getUserBaseInfoEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOnlineStatusUpdated(DeviceOnlineEvent data) {
        int state = data.getState();
        // A failed reply resets polling and restores the button before the isFinishing check.
        if (state == ConstantConfig.failedState) {
            onStatusQueryFailed(data.getMsg());
            return;
        }
        if (isFinishing()) return;
        DeviceOnlineStatus status = data.getData();
        if (status == null) {
            onStatusQueryFailed("设备状态数据为空");
            return;
        }
        int onlineStatus = status.getOnline_status();
        switch (pendingAction) {
            // This is the reply to the query sent in onCreate. An online status of 1 means the
            // device is already running, so the button offers settle. A reply that arrives after
            // start or settle was tapped leaves the busy button alone.
            case ACTION_NONE:
                if (optButton.isClickable()) applyInitialStatus(onlineStatus);
                break;
            case ACTION_START:
                // Start is confirmed once the online status reads 1.
                if (onlineStatus == 1) {
                    /* 设备已成功启动 */
                    resetPolling();
                    showStartedState();
                } else if (pollCount < MAX_POLL_COUNT) {
                    pollCount++;
                    // The delayed query's reply re-enters this method, so the loop runs until a
                    // match, a failure or the retry limit.
                    pollHandler.postDelayed(this::pollStartStatus, POLL_INTERVAL);
                } else {
                    resetPolling();
                    ToastUtils.showLong("设备启动超时，请稍后重试");
                    restoreStartButton();
                }
                break;
            case ACTION_SETTLE:
                // Settle is confirmed once the online status reads 0.
                if (onlineStatus == 0) {
                    /* 设备已成功结算 */
                    resetPolling();
                    showStoppedState();
                } else if (pollCount < MAX_POLL_COUNT) {
                    pollCount++;
                    pollHandler.postDelayed(this::pollSettleStatus, POLL_INTERVAL);
                } else {
                    resetPolling();
                    ToastUtils.showLong("设备结算超时，请稍后重试");
                    restoreSettleButton();
                }
                break;
        }
    }

    public final void applyInitialStatus(int onlineStatus) {
        // Any status other than 1 counts as stopped, so the button offers start.
        settling = (onlineStatus == 1);
        setActionButton(settling ? "结算" : "启动");
    }

    /**
     * Last stage of a start. It runs only after the server accepted the "using" status, and it
     * flips settling so the next tap sends a close request.
     */
    private void onStartSuccess() {
        clearAnimation(resultIcon);
        resultIcon.setImageResource(R.mipmap.ys_state_icon);
        resultText.setText("设备启动成功！");
        settling = true;
        setActionButton("结算");
    }

    private void onSettleSuccess() {
        clearAnimation(resultIcon);
        resultIcon.setImageResource(R.mipmap.ys_state_icon);
        resultText.setText("设备结算成功！");
        settling = false;
        setActionButton("启动");
        // The reply to this request arrives as UserBaseInfoEvent, which refreshes the shown
        // balance after settling.
        HttpManager.getInstance().getUserBaseInfoEvent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drink_detail_layout);

        findViewById(R.id.ivGoBack).setOnClickListener(this::onBackClick);
        initData();

        // Must come after initData, which assigns amountList.
        setupAmountList();

        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            deviceCode = arguments.getString("device_code", "");
        }
        if (TextUtils.isEmpty(deviceCode)) {
            ToastUtils.showShort("设备编号无效");
            finish();
            return;
        }

        // Both requests go out together. pendingAction is still ACTION_NONE, so the status reply
        // only sets the initial button label.
        loadDeviceDetail(deviceCode);
        loadOnlineStatus(deviceCode);

        // Debounced with AdEventKeys.shortTimeoutMs, so a quick double tap sends only one request.
        ClickUtils.applySingleDebouncing(
                optButton, AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When LoginChecker reports no login, the no-net tip dialog is shown and
                        // nothing is sent.
                        if (!LoginChecker.isLoggedIn(DrinkDetailActivity.this)) {
                            DialogManager.showNoNetTip(DrinkDetailActivity.this);
                            return;
                        }

                        // A positive balance is required for both start and settle; otherwise the
                        // recharge tip opens for the current shop.
                        if (Double.parseDouble(balance) > 0) {
                            if (settling) {
                                beginSettle();
                            } else {
                                beginStart();
                            }
                        } else {
                            DialogManager.showRechargeTip(DrinkDetailActivity.this, shopId);
                        }
                    }
                });

        ClickUtils.applySingleDebouncing(fixButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shopId stays "" until a detail reply carries shop info; until then there is no
                // shop to report to.
                if (shopId.isEmpty()) return;
                Intent intent = new Intent(DrinkDetailActivity.this, FixEditInfoActivity.class);
                intent.putExtra("shop_id", Integer.parseInt(shopId));
                startActivity(intent);
            }
        });

        bannerLayout = findViewById(R.id.flBanner);
        // The banner is placed into the flBanner frame, keyed by the deviceDetailPage ad source
        // name.
        AdManager.getInstance().showBanner(this, bannerLayout, AdSource.deviceDetailPage.name());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued poll callbacks so no status query is sent after the page is gone.
        pollHandler.removeCallbacksAndMessages(null);
    }

    private void onBackClick(View view) {
        finish();
    }

    /* 初始化所有视图引用 */
    public void initData() {
        deviceNameView = findViewById(R.id.tvDeviceName);
        locationView = findViewById(R.id.tvLocation);
        amountList = findViewById(R.id.tvSelectAmount);
        balanceView = findViewById(R.id.tvBalance);
        modelView = findViewById(R.id.tvDeviceModel);
        optButton = findViewById(R.id.tvOptBtn);

        actionIcon = findViewById(R.id.ivStateIcon1);
        queryIcon = findViewById(R.id.ivStateIcon2);
        resultIcon = findViewById(R.id.ivStateIcon3);

        actionText = findViewById(R.id.tvStateDsc1);
        queryText = findViewById(R.id.tvStateDsc2);
        resultText = findViewById(R.id.tvStateDsc3);

        fixButton = findViewById(R.id.img_fix_btn);
    }

    /* 初始化价格列表 Adapter */
    public void setupAmountList() {
        amountList.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        priceAdapter = new PriceOptionAdapter();
        amountList.setAdapter(priceAdapter);
    }

    public void startDevice(String deviceCode) {
        // An empty value means no price is chosen. The spinner and the disabled button set up by
        // beginStart are undone here, before any request is sent.
        String price = priceAdapter.getSelectedValue();
        if (TextUtils.isEmpty(price)) {
            clearAnimation(actionIcon);
            actionIcon.setImageResource(R.mipmap.state_wait_link);
            setActionButton("启动");
            ToastUtils.showShort("请选择启动金额");
            return;
        }
        Map<String, String> params = new HashMap<>();

        /* 设备编号 */
        params.put("device_code", deviceCode);
        /* 金额 */
        params.put("select_price", price);
        /* 是否直接启动 */
        params.put("direct_start", "true");
        /* 脉冲 */
        params.put("pulse", "");

        // Stage one succeeded; the status query stage starts here.
        HttpManager.getInstance().startDevice(params, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                clearAnimation(actionIcon);
                actionIcon.setImageResource(R.mipmap.ys_state_icon);
                actionText.setText("下发指令成功！");

                beginStartQuery();
            }

            @Override
            public void failed(int errorCode, String msg) {
                clearAnimation(actionIcon);
                actionIcon.setImageResource(R.mipmap.state_wait_link);

                setActionButton("启动");

                // A message containing the insufficient-balance text opens the recharge dialog;
                // any other failure shows the message, or a default text when it is null.
                if (TextUtils.isEmpty(msg) || !msg.contains("余额不足")) {
                    ToastUtils.showLong(msg == null ? "启动失败" : msg);
                } else {
                    DialogManager.showRechargeTip(DrinkDetailActivity.this, shopId);
                }
            }
        });
    }

    //关闭设备接口调用
    public void closeDevice(String deviceCode) {
        Map<String, String> params = new HashMap<>();
        params.put("device_code", deviceCode);
        params.put("direct_close", "true");

        HttpManager.getInstance().closeDevice(params, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                clearAnimation(actionIcon);
                actionIcon.setImageResource(R.mipmap.ys_state_icon);
                actionText.setText("下发指令成功！");

                beginSettleQuery();
            }

            @Override
            public void failed(int errorCode, String msg) {
                // A failed close keeps the button on settle, so the user can retry.
                clearAnimation(actionIcon);
                setActionButton("结算");
                ToastUtils.showLong(msg == null ? "结算失败" : msg);
            }
        });
    }

    /* 加载设备详情 */
    public void loadDeviceDetail(String code) {
        // Returns silently while an earlier detail request has had no flag-3 reply.
        if (loading) return;
        loading = true;
        LoadingDialog.showLoading(this);
        Map<String, String> params = new HashMap<>();
        params.put("device_code", code);
        params.put("is_open", "false");
        // The 3 is the flag that onDeviceDetailLoaded checks for.
        HttpManager.getInstance().getDeviceDetail(
                params, 3);
    }

    /* 加载设备在线状态 */
    public void loadOnlineStatus(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("device_code", code);
        // The result arrives as a DeviceOnlineEvent, whose meaning depends on pendingAction at
        // that moment.
        HttpManager.getInstance().getDeviceOnlineStatus(params);
    }

    /* 执行启动动作*/
    public final void beginStart() {
        // The button stays unclickable until setActionButton runs; the ACTION_NONE branch of the
        // status handler also reads this to skip late initial replies.
        disableActionButton("启动中...");

        actionIcon.setImageResource(R.mipmap.ys_ring_icon);
        actionText.setText("下发指令");
        startRotateAnimation(actionIcon);

        startDevice(deviceCode);
    }

    /* 执行结算动作*/
    public final void beginSettle() {
        disableActionButton("结算中...");

        actionIcon.setImageResource(R.mipmap.ys_ring_icon);
        actionText.setText("下发指令");
        startRotateAnimation(actionIcon);

        closeDevice(deviceCode);
    }

    /* 开启启动状态查询 */
    public final void beginStartQuery() {
        // Set before the query is sent, so its reply is read as a start check and not as the
        // initial status.
        pendingAction = ACTION_START;
        pollCount = 0;

        queryIcon.setImageResource(R.mipmap.ys_ring_icon);
        queryText.setText("查询状态");
        startRotateAnimation(queryIcon);

        loadOnlineStatus(deviceCode);
    }

    /* 开启结算状态查询 */
    public final void beginSettleQuery() {
        pendingAction = ACTION_SETTLE;
        pollCount = 0;

        queryIcon.setImageResource(R.mipmap.ys_ring_icon);
        queryText.setText("查询状态");
        startRotateAnimation(queryIcon);

        loadOnlineStatus(deviceCode);
    }

    /* 轮询启动状态 */
    private void pollStartStatus() {
        loadOnlineStatus(deviceCode);
    }

    /* 轮询结算状态 */
    private void pollSettleStatus() {
        loadOnlineStatus(deviceCode);
    }

    /* 查询失败时的统一处理 */
    public final void onStatusQueryFailed(String msg) {
        // resetPolling sets pendingAction to ACTION_NONE, so it is read first.
        int action = pendingAction;
        resetPolling();
        ToastUtils.showLong(msg == null ? "查询设备状态失败" : msg);

        if (action == ACTION_START) {
            restoreStartButton();
        } else if (action == ACTION_SETTLE) {
            restoreSettleButton();
        }
    }

    /* 进入"设备已启动"状态 */
    public final void showStartedState() {
        clearAnimation(queryIcon);
        queryIcon.setImageResource(R.mipmap.ys_state_icon);
        queryText.setText("设备已启动！");

        resultIcon.setImageResource(R.mipmap.ys_ring_icon);
        resultText.setText("更新状态");
        startRotateAnimation(resultIcon);

        // onStartSuccess runs only if the server accepts "using"; a failure is handled in
        // setDeviceStatus.
        setDeviceStatus(deviceCode, "using", this::onStartSuccess);
    }

    /* 进入"设备已停止"状态 */
    public final void showStoppedState() {
        clearAnimation(queryIcon);
        queryIcon.setImageResource(R.mipmap.ys_state_icon);
        queryText.setText("设备已停止！");

        resultIcon.setImageResource(R.mipmap.ys_ring_icon);
        resultText.setText("更新状态");
        startRotateAnimation(resultIcon);

        // onSettleSuccess runs only if the server accepts "free".
        setDeviceStatus(deviceCode, "free", this::onSettleSuccess);
    }

    /* 更新设备状态*/
    public void setDeviceStatus(String deviceCode, String setStatus, Runnable onSuccess) {
        Map<String, String> params = new HashMap<>();
        params.put("device_code", deviceCode);
        params.put("set_status", setStatus);
        HttpManager.getInstance().setDeviceStatus(params, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                if (onSuccess != null) {
                    onSuccess.run();
                }
            }

            @Override
            public void failed(int errorCode, String msg) {
                clearAnimation(resultIcon);
                // settling still holds its value from before the action, because only
                // onStartSuccess and onSettleSuccess flip it. For example, if a start is confirmed
                // but this update fails, settling is still false and the button offers start
                // again.
                setActionButton(settling ? "结算" : "启动");
                ToastUtils.showLong(msg == null ? "更新设备状态失败" : msg);
            }
        });
    }

    /* 停止轮询并重置查询状态 */
    public final void resetPolling() {
        pendingAction = ACTION_NONE;
        pollCount = 0;
        // Removes any queued re-query so a stale poll cannot fire after the action ends or fails.
        pollHandler.removeCallbacksAndMessages(null);
        clearAnimation(queryIcon);
    }

    /* 动作失败时恢复启动按钮*/
    public final void restoreStartButton() {
        settling = false;
        // Used on a start timeout or a query failure during start, so the user can try starting
        // again.
        setActionButton("启动");
    }

    /* 动作失败时恢复结算按钮*/
    public final void restoreSettleButton() {
        settling = true;
        // Used on a settle timeout or a query failure during settle, so the button stays on
        // settle.
        setActionButton("结算");
    }

    /* 禁用操作按钮*/
    public final void disableActionButton(String text) {
        optButton.setClickable(false);
        optButton.setText(text);
    }

    /* 恢复操作按钮*/
    public final void setActionButton(String text) {
        optButton.setClickable(true);
        optButton.setText(text);
    }

    /* 无限循环的顺时针旋转动画（每周 1s） */
    public final void startRotateAnimation(ImageView iv) {
        // Pivots at the view's center, 0.5 of its own width and height, so the icon spins in
        // place.
        RotateAnimation anim = new RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        anim.setDuration(1000);
        // Repeats until clearAnimation is called on the same view; setting a new image does not
        // stop it.
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        iv.startAnimation(anim);
    }

    /* 清除旋转动画 */
    public final void clearAnimation(ImageView iv) {
        iv.clearAnimation();
    }
}
