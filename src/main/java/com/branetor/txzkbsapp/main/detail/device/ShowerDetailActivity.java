/*
 * Drives one shower device, named by the "device_code" extra, from a detail screen: it loads the
 * device detail and online status over HTTP, and the replies arrive as EventBus events on the main
 * thread. A single action button switches between start and settle mode through `settling`.
 * Tapping it sends a start or close command, then re-queries the online status every 1500 ms until
 * the device reports the expected state, and finally tells the server the device is "using" or
 * "free". Three icon/text pairs show these steps: command sent, status polled, status updated.
 * `pendingAction` and `pollCount` are shared by the poll loop and the status handler, and the
 * handler's queued polls are cleared on reset and on destroy.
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

import app.ad.AdEventKeys;
import app.data.AdManager;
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

public class ShowerDetailActivity extends BaseActivity {

    public TextView deviceNameView;
    public TextView locationView;
    public RecyclerView priceList;
    public TextView balanceView;
    public TextView modelView;
    public TextView actionButton;
    public ImageView stateIcon1;
    public ImageView stateIcon2;
    public ImageView stateIcon3;
    public TextView stateText1;
    public TextView stateText2;
    public TextView stateText3;
    public PriceOptionAdapter priceAdapter;
    public ImageView fixButton;
    public FrameLayout bannerContainer;
    /**
     * Stays empty when the extra is absent, and onCreate then closes the screen before any request
     * goes out.
     */
    public String deviceCode = "";
    /**
     * Blocks overlapping detail requests; only a DeviceEvent with flag 1 clears it.
     */
    public boolean detailLoading = false;
    /**
     * True when the button means settle. It is set from an online status of 1, or once a start has
     * been confirmed to the server.
     */
    public boolean settling = false;
    // 0 = idle, 1 = polling after start, 2 = polling after settle
    public int pendingAction = 0;
    /**
     * Counts re-queries already scheduled in the current poll loop. It is capped at 10, so one
     * loop sends at most 11 status queries.
     */
    public int pollCount = 0;
    /**
     * Carries the delayed polls. Clearing its callbacks is how a poll loop is cancelled.
     */
    public final Handler handler = new Handler();
    /**
     * Remains "" until a detail reply carries shop info. It is parsed as an int when the repair
     * screen opens.
     */
    public String shopId = "";
    /**
     * Kept as text and parsed with Double.parseDouble on each tap. The "0" default means a tap
     * before the detail arrives opens the recharge tip.
     */
    public String balance = "0";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shower_detail_layout);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceCode = bundle.getString("device_code", "");
        }
        // Returning here leaves every view field null, so nothing below may run without a device
        // code.
        if (TextUtils.isEmpty(deviceCode)) {
            ToastUtils.showShort("设备编号无效");
            finish();
            return;
        }
        findViewById(R.id.ivGoBack).setOnClickListener(this::onBackClick);
        deviceNameView = findViewById(R.id.tvDeviceName);
        locationView = findViewById(R.id.tvLocation);
        priceList = findViewById(R.id.tvSelectAmount);
        balanceView = findViewById(R.id.tvBalance);
        modelView = findViewById(R.id.tvDeviceModel);
        actionButton = findViewById(R.id.tvOptBtn);
        stateIcon1 = findViewById(R.id.ivStateIcon1);
        stateIcon2 = findViewById(R.id.ivStateIcon2);
        stateIcon3 = findViewById(R.id.ivStateIcon3);
        stateText1 = findViewById(R.id.tvStateDsc1);
        stateText2 = findViewById(R.id.tvStateDsc2);
        stateText3 = findViewById(R.id.tvStateDsc3);
        fixButton = findViewById(R.id.img_fix_btn);
        bannerContainer = findViewById(R.id.flBanner);
        // Must run before the detail load, because onDeviceDetailLoaded fills priceAdapter.
        initPriceList();
        loadDeviceDetail(deviceCode);
        queryOnlineStatus(deviceCode);
        ClickUtils.applySingleDebouncing(actionButton, AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginChecker.isLoggedIn(ShowerDetailActivity.this)) {
                    DialogManager.showNoNetTip(ShowerDetailActivity.this);
                    return;
                }
                // For example, a balance of "0" opens the recharge tip, while "12.5" starts or
                // settles depending on `settling`.
                if (Double.parseDouble(balance) > 0) {
                    if (settling) {
                        settleDevice();
                    } else {
                        startDeviceAction();
                    }
                } else {
                    DialogManager.showRechargeTip(ShowerDetailActivity.this, shopId);
                }
            }
        });
        ClickUtils.applySingleDebouncing(fixButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shopId stays "" until a detail reply carries shop info; until then there is no
                // shop to report to.
                if (shopId.isEmpty()) return;
                Intent intent = new Intent(ShowerDetailActivity.this, FixEditInfoActivity.class);
                intent.putExtra("shop_id", Integer.parseInt(shopId));
                startActivity(intent);
            }
        });
        AdManager.getInstance().showBanner(this, bannerContainer, AdSource.deviceDetailPage.name());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued pollStartStatus or pollSettleStatus so no status query is sent after
        // the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailLoaded(DeviceEvent event) {
        // Flag 1 matches the tag passed by loadDeviceDetail; DeviceEvents with other flags are
        // ignored here.
        if (event.getFlag() != 1) return;
        // The dialog and the loading flag are reset before the finishing check, so a reply
        // arriving during finish still releases them.
        LoadingDialog.dismissCurrent(this);
        detailLoading = false;
        if (isFinishing()) return;
        if (event.getState() == ConstantConfig.failedState) {
            ToastUtils.showLong(event.getMsg() != null ? event.getMsg() : "获取设备详情失败");
            return;
        }
        DeviceDetailItem item = event.getData();
        // Shop info and device info are checked separately, so shopId can update even when the
        // device info is missing.
        if (item != null && item.getShop_info() != null) {
            shopId = String.valueOf(item.getShop_info().getShopId());
        }
        if (item != null && item.getDevice_info() != null) {
            deviceNameView.setText(item.getDevice_info().getDevice_name());
            modelView.setText(item.getDevice_info().getDevice_code());
            locationView.setText(item.getDevice_info().getPosition_info());
            if (item.getCurrent_member() != null) {
                // Updated only when the reply has a current member; otherwise the previous balance
                // text is kept and shown again.
                balance = String.valueOf(item.getCurrent_member().getOverall_balance());
            }
            balanceView.setText("小票余额：" + balance + "元");
            DeviceConfigItem config = item.getDevice_info().getDevice_configs();
            if (config != null && config.getPrice() != null && config.getShow_price() != null) {
                List<String> prices = config.getPrice();
                List<String> displayPrices = config.getShow_price();
                List<OptionItem> options = new ArrayList<>();
                // Pairs labels with values by index and drops the surplus of the longer list. For
                // example, 3 prices and 2 display prices give 2 options.
                for (int i = 0; i < Math.min(prices.size(), displayPrices.size()); i++) {
                    options.add(new OptionItem(displayPrices.get(i), prices.get(i)));
                }
                priceAdapter.setOptions(options);
            }
            double balanceAmount = Double.parseDouble(balance);
            // Only an exact zero balance prompts a recharge right after loading; a negative one
            // does not.
            if (balanceAmount == 0) {
                DialogManager.showRechargeTip(this, shopId);
            }
        } else {
            ToastUtils.showLong("设备信息异常");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOnlineStatusUpdated(DeviceOnlineEvent event) {
        // A failed query cancels any poll loop and restores the button for the action that was
        // pending.
        if (event.getState() == ConstantConfig.failedState) {
            onStatusError(event.getMsg());
            return;
        }
        if (isFinishing()) return;
        DeviceOnlineStatus status = event.getData();
        if (status == null) {
            onStatusError("设备状态数据为空");
            return;
        }
        int onlineStatus = status.getOnline_status();
        switch (pendingAction) {
            // Not polling, e.g. the first query from onCreate: the reported status only picks the
            // button mode, unless start or settle was tapped before it arrived.
            case 0:
                // An unclickable button means a start or settle is in flight, and then this reply
                // must not flip the mode under it.
                if (actionButton.isClickable()) updateSettleState(onlineStatus);
                break;
            case 1:
                // Start is confirmed only by an online status of 1; any other value counts as not
                // yet started.
                if (onlineStatus == 1) {
                    resetPolling();
                    showStartedState();
                } else if (pollCount < 10) {
                    pollCount++;
                    handler.postDelayed(this::pollStartStatus, 1500);
                } else {
                    resetPolling();
                    ToastUtils.showLong("设备启动超时，请稍后重试");
                    setStartState();
                }
                break;
            case 2:
                // Settle is confirmed only by an online status of 0, the opposite of the start
                // case.
                if (onlineStatus == 0) {
                    resetPolling();
                    showStoppedState();
                } else if (pollCount < 10) {
                    pollCount++;
                    handler.postDelayed(this::pollSettleStatus, 1500);
                } else {
                    resetPolling();
                    ToastUtils.showLong("设备结算超时，请稍后重试");
                    setSettleState();
                }
                break;
        }
    }

    public final void onStatusError(String msg) {
        // Read before resetPolling sets pendingAction to 0, because it decides which button mode
        // to restore.
        int action = pendingAction;
        resetPolling();
        ToastUtils.showLong(msg != null ? msg : "查询设备状态失败");
        if (action == 1) setStartState();
        else if (action == 2) setSettleState();
    }
    public final void updateSettleState(int onlineStatus) {
        // Any status other than 1 puts the button in start mode.
        settling = (onlineStatus == 1);
        setButtonText(settling ? "结算" : "启动");
    }

    public final void setStartState() {
        settling = false;
        setButtonText("启动");
    }

    public final void setSettleState() {
        settling = true;
        setButtonText("结算");
    }

    /**
     * Cancels every queued post on the handler, not only the current poll.
     */
    public final void resetPolling() {
        pendingAction = 0;
        pollCount = 0;
        handler.removeCallbacksAndMessages(null);
        stopIconAnimation(stateIcon2);
    }

    /**
     * Step 2 is finished. Step 3 reports "using" to the server, and the button moves to settle
     * mode only once that call succeeds.
     */
    public final void showStartedState() {
        stopIconAnimation(stateIcon2);
        stateIcon2.setImageResource(R.mipmap.shower_success_state);
        stateText2.setText("设备已启动！");
        stateIcon3.setImageResource(R.mipmap.ly_ring_icon);
        stateText3.setText("更新状态");
        startRotateAnimation(stateIcon3);
        changeDeviceStatus(deviceCode, "using", ()->{
            stopIconAnimation(stateIcon3);
            stateIcon3.setImageResource(R.mipmap.shower_success_state);
            stateText3.setText("设备启动成功！");
            // On a failed report, changeDeviceStatus restores the button from the unchanged
            // `settling`, which is still false after a start.
            settling = true;
            setButtonText("结算");
        });
    }

    public final void showStoppedState() {
        stopIconAnimation(stateIcon2);
        stateIcon2.setImageResource(R.mipmap.shower_success_state);
        stateText2.setText("设备已停止！");
        stateIcon3.setImageResource(R.mipmap.ly_ring_icon);
        stateText3.setText("更新状态");
        startRotateAnimation(stateIcon3);
        changeDeviceStatus(deviceCode, "free", ()->{
            stopIconAnimation(stateIcon3);
            stateIcon3.setImageResource(R.mipmap.shower_success_state);
            stateText3.setText("设备结算成功！");
            settling = false;
            setButtonText("启动");
            // Refreshes the balance after a settle; the reply is handled in UserBaseInfoEvent.
            HttpManager.getInstance().getUserBaseInfoEvent();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserBaseInfoEvent(UserBaseInfoEvent event) {
        // Dismisses the loading dialog for any reply, including failed or empty ones.
        LoadingDialog.dismissCurrent(this);
        if (event.getState() == ConstantConfig.successState&&!event.isEmptyData()) {
            // The balance comes back as text and is stored unparsed. The next tap parses it.
            balance = event.getOverall_balance();
            balanceView.setText("小票余额：" + balance + "元");
        }
    }

    /**
     * The callback runs only on success and may be null. A failure instead stops the step 3
     * spinner and re-enables the button in the mode given by `settling`.
     */
    public void changeDeviceStatus(String deviceCode, String status, Runnable callback) {
        Map<String, String> params = new HashMap<>();
        params.put("device_code", deviceCode);
        params.put("set_status", status);
        HttpManager.getInstance().setDeviceStatus(params, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String code, String data) {
                if (callback != null){
                    callback.run();
                }
            }

            @Override
            public void failed(int errorCode, String msg) {
                stopIconAnimation(stateIcon3);
                setButtonText(settling ? "结算" : "启动");
                ToastUtils.showLong(msg == null ? "更新设备状态失败" : msg);
            }
        });
    }
    public final void startRotateAnimation(ImageView imageView) {
        // Pivots on the view's centre and turns once per second without end. The linear
        // interpolator keeps the speed even across repeats.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(animation);
    }

    public final void stopIconAnimation(ImageView img) {
        img.clearAnimation();
    }

    public void initPriceList() {
        // Price options scroll in one horizontal row.
        priceList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        priceAdapter = new PriceOptionAdapter();
        priceList.setAdapter(priceAdapter);
    }

    public void loadDeviceDetail(String code) {
        // Calls made while a detail request is out are dropped, not queued.
        if (detailLoading) {
            return;
        }
        detailLoading = true;
        LoadingDialog.showLoading(this);
        Map<String, String> params = new HashMap<>();
        params.put("device_code", code);
        params.put("is_open", "false");
        // The 1 comes back as the DeviceEvent flag that onDeviceDetailLoaded filters on.
        HttpManager.getInstance().getDeviceDetail(params, 1);
    }
    /**
     * Serves the first query from onCreate and every poll. The reply arrives as a
     * DeviceOnlineEvent whose handling depends on pendingAction.
     */
    public void queryOnlineStatus(String deviceCode) {
        Map<String, String> params = new HashMap<>();
        params.put("device_code", deviceCode);
        HttpManager.getInstance().getDeviceOnlineStatus(params);
    }

    /**
     * Locks the button and starts the step 1 spinner before the close request, so repeat taps are
     * ignored until a reply.
     */
    public final void settleDevice() {
        showButtonLoading("结算中...");
        stateIcon1.setImageResource(R.mipmap.ly_ring_icon);
        stateText1.setText("下发指令");
        startRotateAnimation(stateIcon1);
        closeDevice(deviceCode);
    }

    public final void startDeviceAction() {
        showButtonLoading("启动中...");
        stateIcon1.setImageResource(R.mipmap.ly_ring_icon);
        stateText1.setText("下发指令");
        startRotateAnimation(stateIcon1);
        startDevice(deviceCode);
    }

    public void closeDevice(String deviceCode) {
        Map<String, String> params = new HashMap<>();
        params.put("device_code", deviceCode);
        params.put("direct_close", "true");
        HttpManager.getInstance().closeDevice(params, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String code, String data) {
                // The command was accepted, but the device state is not yet confirmed. The settle
                // poll loop does that.
                stopIconAnimation(stateIcon1);
                stateIcon1.setImageResource(R.mipmap.shower_success_state);
                stateText1.setText("下发指令成功！");
                startSettleQuery();
            }

            @Override
            public void failed(int errorCode, String msg) {
                stopIconAnimation(stateIcon1);
                // The close failed and the device presumably still runs, so the button is
                // re-enabled in settle mode.
                setButtonText("结算");
                ToastUtils.showLong(msg == null ? "结算失败" : msg);
            }
        });
    }

    public void startDevice(String deviceCode) {
        String selectedValue = priceAdapter.getSelectedValue();

        // With no price chosen, the spinner and locked button set by startDeviceAction are undone
        // and no request is sent.
        if (TextUtils.isEmpty(selectedValue)) {
            stopIconAnimation(stateIcon1);
            stateIcon1.setImageResource(R.mipmap.state_wait_link);
            setButtonText("启动");
            ToastUtils.showShort("请选择启动金额");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("device_code", deviceCode);
        params.put("select_price", selectedValue);
        params.put("direct_start", "true");
        params.put("pulse", "");
        HttpManager.getInstance().startDevice(params, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String code, String data) {
                stopIconAnimation(stateIcon1);
                stateIcon1.setImageResource(R.mipmap.shower_success_state);
                stateText1.setText("下发指令成功！");
                startStartQuery();
            }

            @Override
            public void failed(int errorCode, String msg) {
                stopIconAnimation(stateIcon1);
                stateIcon1.setImageResource(R.mipmap.state_wait_link);
                setButtonText("启动");
                if (!TextUtils.isEmpty(msg)) {
                    // A failure message containing "余额不足" opens the recharge tip instead of a
                    // toast.
                    if (msg.contains("余额不足")) {
                        DialogManager.showRechargeTip(ShowerDetailActivity.this, shopId);
                        return;
                    }
                }
                ToastUtils.showLong(msg == null ? "启动失败" : msg);
            }
        });
    }

    public final void startSettleQuery() {
        // pendingAction is set before the first query so its reply lands in the settle branch.
        pendingAction = 2;
        pollCount = 0;
        stateIcon2.setImageResource(R.mipmap.ly_ring_icon);
        stateText2.setText("查询状态");
        startRotateAnimation(stateIcon2);
        pollSettleStatus();
    }

    public final void startStartQuery() {
        // pendingAction 1 routes the replies to the start branch of onDeviceOnlineStatusUpdated.
        pendingAction = 1;
        pollCount = 0;
        stateIcon2.setImageResource(R.mipmap.ly_ring_icon);
        stateText2.setText("查询状态");
        startRotateAnimation(stateIcon2);
        pollStartStatus();
    }

    /**
     * Both poll methods send the same query. pendingAction alone decides which branch handles the
     * reply.
     */
    private void pollStartStatus() {
        queryOnlineStatus(deviceCode);
    }

    private void pollSettleStatus() {
        queryOnlineStatus(deviceCode);
    }

    public final void showButtonLoading(String text) {
        // Being unclickable marks an action as in flight; onDeviceOnlineStatusUpdated checks this
        // when not polling.
        actionButton.setClickable(false);
        actionButton.setText(text);
    }

    public final void setButtonText(String text) {
        // Every call that sets the button's label also unlocks it.
        actionButton.setClickable(true);
        actionButton.setText(text);
    }


    private void onBackClick(View view) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RechargePayResultCodeEvent(RechargePayResultCodeEvent event) {
        // A recharge result of any kind triggers a balance refresh, handled in UserBaseInfoEvent.
        HttpManager.getInstance().getUserBaseInfoEvent();
    }
}
