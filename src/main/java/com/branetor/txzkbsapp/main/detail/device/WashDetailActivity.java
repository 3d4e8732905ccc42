/*
 * Shows one wash device's details, the user's balance and selectable price options, and runs a
 * start or settle sequence as a series of status rows with spinning icons. Device details and
 * online status arrive as bus events through the subscriber methods, while start, close and
 * status-update calls report through callbacks. A tap goes through beginStart or beginClose, then
 * startDevice or closeDevice, then beginStartQuery or beginSettleQuery, which set pendingMode and
 * poll the online status until the device matches. After that, setDeviceStatus runs and the
 * success row is shown. The fields running, pendingMode, retryCount, balance and shopId carry the
 * state between these steps, and handler carries the delayed polls.
 */
package com.branetor.txzkbsapp.main.detail.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import app.util.LoginChecker;
import app.util.DialogManager;
import app.util.LoadingDialog;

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

import app.data.AdManager;

public class WashDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built in initPriceList; startDevice reads the chosen price from it, and DeviceEvent refills
     * its options.
     */
    public PriceOptionAdapter priceAdapter;

    public TextView deviceNameView;
    public TextView locationView;
    public TextView amountView;
    public TextView deviceCodeView;
    public RecyclerView priceListView;
    public TextView optButton;
    public ImageView stateIcon1;
    public ImageView stateIcon2;
    public ImageView stateIcon3;
    public ImageView stateIcon4;
    public TextView stateText1;
    public TextView stateText2;
    public TextView stateText3;
    public TextView stateText4;
    public ImageView fixButtonIcon;
    public FrameLayout bannerContainer;

    /**
     * Set by fetchDeviceDetail and cleared when the flag-2 DeviceEvent arrives, so only one detail
     * request is in flight at a time.
     */
    public boolean detailLoading = false;
    /**
     * True when the device is running, which makes the main button act as settle instead of start.
     */
    public boolean running = false;
    /**
     * Read from the "device_code" extra; onCreate closes the screen when it is empty.
     */
    public String deviceCode = "";

    // 0: no pending operation, 1: waiting for the device to start, 2: waiting for the device to stop
    public int pendingMode = 0;
    /**
     * Counts non-matching poll replies in the current wait; reset to zero whenever a wait begins
     * or ends.
     */
    public int retryCount = 0;
    /**
     * Holds the delayed retry polls, so removing its callbacks cancels a pending poll.
     */
    public final Handler handler = new Handler();
    /**
     * Stays "" until a detail event carries shop info; sent with recharge tips and parsed as an
     * int for the repair screen.
     */
    public String shopId = "";

    /**
     * Kept as text and parsed with Double.parseDouble on each tap, so the button only shows the
     * recharge tip until a positive balance arrives.
     */
    public String balance = "0";

    /**
     * Posted by the handler while pendingMode is 2; the reply comes back through
     * onDeviceOnlineStatusUpdated.
     */
    private void retryQueryForSettle() {
        queryOnlineStatus(deviceCode);
    }

    /**
     * Last step of settling, run after the status is set to "free"; requesting user info refreshes
     * the balance through UserBaseInfoEvent.
     */
    private void showSettleSuccess() {
        stateIcon4.setVisibility(View.VISIBLE);
        stateIcon4.setImageResource(R.mipmap.shower_success_state);
        stateText4.setText("设备结算成功！");
        running = false;
        setButtonIdle("启动");
        HttpManager.getInstance().getUserBaseInfoEvent();
    }

    /**
     * Last step of starting, run after the status is set to "using"; the button flips to settle.
     */
    private void showStartSuccess() {
        stateIcon4.setVisibility(View.VISIBLE);
        stateIcon4.setImageResource(R.mipmap.shower_success_state);
        stateText4.setText("启动成功！");
        running = true;
        setButtonIdle("结算");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wash_detail_layout);

        findViewById(R.id.ivGoBack).setOnClickListener(this);

        deviceNameView = findViewById(R.id.tvDeviceName);
        locationView = findViewById(R.id.tvLocation);
        amountView = findViewById(R.id.tvAmount);
        deviceCodeView = findViewById(R.id.tvDeviceModel);
        priceListView = findViewById(R.id.llModel);
        optButton = findViewById(R.id.tvOptBtn);
        stateIcon1 = findViewById(R.id.ivStateIcon1);
        stateIcon2 = findViewById(R.id.ivStateIcon2);
        stateIcon3 = findViewById(R.id.ivStateIcon3);
        stateIcon4 = findViewById(R.id.ivStateIcon4);
        stateText1 = findViewById(R.id.tvStateDsc1);
        stateText2 = findViewById(R.id.tvStateDsc2);
        stateText3 = findViewById(R.id.tvStateDsc3);
        stateText4 = findViewById(R.id.tvStateDsc4);
        fixButtonIcon = findViewById(R.id.img_fix_btn);
        bannerContainer = findViewById(R.id.flBanner);

        initPriceList();

        // A missing extras bundle leaves deviceCode as "", which is caught by the check below.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            deviceCode = extras.getString("device_code", "");
        }
        if (TextUtils.isEmpty(deviceCode)) {
            ToastUtils.showShort("设备编号无效");
            finish();
            return;
        }

        fetchDeviceDetail(deviceCode);
        // With pendingMode still 0, this first reply only sets the button label from the device's
        // current state.
        queryOnlineStatus(deviceCode);

        ClickUtils.applySingleDebouncing(optButton, AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("详情==", "onClick: 点击了启动");

                // Users who are not logged in get the tip dialog, and no request is sent.
                if(!LoginChecker.isLoggedIn(WashDetailActivity.this)){
                    DialogManager.showNoNetTip(WashDetailActivity.this);
                  return;
                }

                // Both start and settle need a positive balance; for example "0.5" goes on to
                // beginStart or beginClose, while "0" shows the recharge tip.
                double balanceDouble = Double.parseDouble(balance);
                if (balanceDouble > 0){
                    if (running) {
                        beginClose();
                    } else {
                        beginStart();
                    }
                }else {
                    DialogManager.showRechargeTip(WashDetailActivity.this, shopId);
                }

            }
        });

        ClickUtils.applySingleDebouncing(fixButtonIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shopId stays "" until a detail event carries shop info; until then there is no
                // shop to report to.
                if (shopId.isEmpty()) return;
                Intent intent = new Intent(WashDetailActivity.this, FixEditInfoActivity.class);
                intent.putExtra("shop_id", Integer.parseInt(shopId));
                startActivity(intent);

            }
        });

        AdManager.getInstance().showBanner(this, bannerContainer,   AdSource.deviceDetailPage.name());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any queued retry poll so it cannot run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void DeviceEvent(DeviceEvent event) {
        // Only detail replies tagged with flag 2 by fetchDeviceDetail belong to this screen.
        if (event.getFlag() != 2) {
            return;
        }
        // The dialog is dismissed and the loading flag is cleared before the isFinishing check, so
        // a later fetch is never blocked.
        LoadingDialog.dismissCurrent(this);
        detailLoading = false;
        if (isFinishing()) {
            return;
        }
        if (event.getState() == ConstantConfig.failedState) {
            String msg = event.getMsg() != null ? event.getMsg() : "获取设备详情失败";
            ToastUtils.showLong(msg);
            return;
        }

        DeviceDetailItem item = event.getData();

        if (item !=null){
            if (item.getShop_info() != null) {
                shopId = String.valueOf(item.getShop_info().getShopId());
            }
        }

        if (item != null && item.getDevice_info() != null) {
            deviceNameView.setText(item.getDevice_info().getDevice_name());
            deviceCodeView.setText(item.getDevice_info().getDevice_code());
            locationView.setText(item.getDevice_info().getPosition_info());

            if (item.getCurrent_member() != null){

                // Overwrites the balance used by the button check; if there is no current member,
                // the earlier value is kept.
                balance = String.valueOf(item.getCurrent_member().getOverall_balance());

            }

            amountView.setText("余额：" + balance + "元");

            DeviceConfigItem configItem = item.getDevice_info().getDevice_configs();

            if (configItem != null && configItem.getPrice() != null && configItem.getShow_price() != null) {
                List<String> prices = configItem.getPrice();
                List<String> shows = configItem.getShow_price();


                List<OptionItem> newList = new ArrayList<>();

                // Prices and their display labels are paired by index up to the shorter list; for
                // example, 3 prices and 2 labels give 2 options.
                for (int i = 0, n = Math.min(prices.size(), shows.size()); i < n; i++) {
                    OptionItem option = new OptionItem(shows.get(i),prices.get(i));
                    newList.add(option);
                }
                priceAdapter.setOptions(newList);
            }

            // The tip opens for "0" or any text that parses to zero, such as "0.00".
            if (balance.equals("0") || Double.parseDouble(balance) == 0) {
                DialogManager.showRechargeTip(WashDetailActivity.this,shopId);
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RechargePayResultCodeEvent(RechargePayResultCodeEvent event) {

        // After a recharge result, the balance is fetched again and arrives through
        // UserBaseInfoEvent.
        HttpManager.getInstance().getUserBaseInfoEvent();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserBaseInfoEvent(UserBaseInfoEvent event) {
        LoadingDialog.dismissCurrent(this);
        // Failed or empty replies leave the balance and label unchanged, although the loading
        // dialog is still dismissed.
        if (event.getState() != ConstantConfig.successState || event.isEmptyData()) {
            return;
        }
        balance = event.getOverall_balance();
        amountView.setText("小票余额：" + balance + "元");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivGoBack) {
            finish();
        }
    }

    public void initPriceList() {
        // Price options scroll horizontally in one row.
        priceListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        priceAdapter = new PriceOptionAdapter();
        priceListView.setAdapter(priceAdapter);
    }


    public void fetchDeviceDetail(String deviceCode) {
        // Returns quietly while a detail request is pending; the DeviceEvent handler clears the
        // flag.
        if (detailLoading) {
            return;
        }
        detailLoading = true;
        LoadingDialog.showLoading(this);
        Map<String, String> params = new HashMap<>();
        params.put("device_code", deviceCode);
        params.put("is_open", "false");
        // flag 2 marks the detail events handled by this screen
        HttpManager.getInstance().getDeviceDetail(params, 2);
    }

    /**
     * Not tracked by any flag; every reply goes to onDeviceOnlineStatusUpdated, which reads
     * pendingMode to decide what it means.
     */
    public void queryOnlineStatus(String deviceCode) {
        Map<String, String> params = new HashMap<>();
        params.put("device_code", deviceCode);
        HttpManager.getInstance().getDeviceOnlineStatus(params);
    }

    /**
     * Disables the button and spins the first row; startDevice either moves on or restores the
     * button.
     */
    public final void beginStart() {
        setButtonBusy("启动中...");
        stateIcon1.setImageResource(R.mipmap.xh_ring_icon);
        stateText1.setText("下发指令");
        startRotateAnimation(stateIcon1);
        startDevice(deviceCode);
    }

    public final void beginClose() {
        setButtonBusy("结算中...");
        stateIcon1.setImageResource(R.mipmap.xh_ring_icon);
        stateText1.setText("下发指令");
        startRotateAnimation(stateIcon1);
        closeDevice(deviceCode);
    }

    /**
     * Mode 2 makes each status reply wait for online status 0; retryCount restarts so the full
     * retry budget applies.
     */
    public final void beginSettleQuery() {
        pendingMode = 2;
        retryCount = 0;
        stateIcon2.setImageResource(R.mipmap.xh_ring_icon);
        stateText2.setText("查询设备状态");
        startRotateAnimation(stateIcon2);
        queryOnlineStatus(deviceCode);
    }

    /**
     * Mode 1 makes each status reply wait for online status 1.
     */
    public final void beginStartQuery() {
        pendingMode = 1;
        retryCount = 0;
        stateIcon2.setImageResource(R.mipmap.xh_ring_icon);
        stateText2.setText("查询设备状态");
        startRotateAnimation(stateIcon2);
        queryOnlineStatus(deviceCode);
    }

    private void retryQueryForStart() {
        queryOnlineStatus(deviceCode);
    }


    /**
     * Called after resetPolling has stopped the row-two spinner; it marks that row done and starts
     * row three with the "free" status.
     */
    public final void onDeviceStopped() {
        clearIconAnimation(stateIcon2);
        stateIcon2.setImageResource(R.mipmap.shower_success_state);
        stateText2.setText("设备已停止！");
        setDeviceStatus(deviceCode, "free", () -> showSettleSuccess());
    }

    public final void onDeviceStarted() {
        clearIconAnimation(stateIcon2);
        stateIcon2.setImageResource(R.mipmap.shower_success_state);
        stateText2.setText("设备已启动！");
        setDeviceStatus(deviceCode, "using", () -> showStartSuccess());
    }

    /**
     * Used after a settle timeout or failed query, so the user can try settling again.
     */
    public final void setSettleButton() {
        running = true;
        setButtonIdle("结算");
    }

    public final void setStartButton() {
        running = false;
        setButtonIdle("启动");
    }

    /**
     * The mode is saved before resetPolling sets it to 0; that saved mode picks which button to
     * restore, and with mode 0 only the toast is shown.
     */
    public final void onQueryFailed(String msg) {
        int mode = pendingMode;
        resetPolling();
        String finalMsg = msg != null ? msg : "查询设备状态失败";
        ToastUtils.showLong(finalMsg);
        if (mode == 1) {
            setStartButton();
        } else if (mode == 2) {
            setSettleButton();
        }
    }

    /**
     * Third step: spins row three, sends the new status, and runs onSuccess only when the server
     * accepts it.
     */
    public void setDeviceStatus(String deviceCode, String setStatus, Runnable onSuccess) {
        stateIcon3.setImageResource(R.mipmap.xh_ring_icon);
        stateText3.setText("更新设备状态");
        startRotateAnimation(stateIcon3);
        Map<String, String> params = new HashMap<>();
        params.put("device_code", deviceCode);
        params.put("set_status", setStatus);
        HttpManager.getInstance().setDeviceStatus(params, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                clearIconAnimation(stateIcon3);
                stateIcon3.setImageResource(R.mipmap.shower_success_state);
                stateText3.setText("状态更新成功！");
                if (onSuccess != null) {
                    onSuccess.run();
                }
            }

            @Override
            public void failed(int errorCode, String msg) {
                clearIconAnimation(stateIcon3);
                // The button goes back to the label that matches running, which has not changed
                // yet at this point.
                setButtonIdle(running ? "结算" : "启动");
                String finalMsg = msg != null ? msg : "更新状态失败";
                ToastUtils.showLong(finalMsg);
            }
        });
    }

    /**
     * Stops any wait: clears the mode and counter, drops queued polls and stops the row-two
     * spinner.
     */
    public final void resetPolling() {
        pendingMode = 0;
        retryCount = 0;
        handler.removeCallbacksAndMessages(null);
        clearIconAnimation(stateIcon2);
    }

    public final void setButtonBusy(String title) {
        // Besides blocking taps, the unclickable state tells the mode-0 status handler not to
        // overwrite the busy label.
        optButton.setClickable(false);
        optButton.setText(title);
    }

    public final void setButtonIdle(String title) {
        optButton.setClickable(true);
        optButton.setText(title);
    }

    /**
     * Online status 1 means running; any other value shows start.
     */
    public final void applyOnlineState(int status) {
        running = (status == 1);
        setButtonIdle(running ? "结算" : "启动");
    }

    public final void startRotateAnimation(ImageView img) {
        // Spins the icon about its own centre, one full turn per 1000 ms, repeating until
        // clearIconAnimation is called.
        RotateAnimation anim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        img.startAnimation(anim);
    }

    public final void clearIconAnimation(ImageView img) {
        img.clearAnimation();
    }

    public void startDevice(String deviceCode) {
        // Empty when the user has picked no price option.
        String selectPrice = priceAdapter.getSelectedValue();
        // With no price option selected, the button re-enables and the step-one ring set by
        // beginStart goes back to waiting.
        if (TextUtils.isEmpty(selectPrice)) {
            clearIconAnimation(stateIcon1);
            stateIcon1.setImageResource(R.mipmap.state_wait_link);
            setButtonIdle("启动");
            ToastUtils.showShort("请选择启动金额");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("device_code", deviceCode);
        params.put("select_price", selectPrice);
        params.put("direct_start", "true");
        params.put("pulse", "");
        // On success the first row is marked done and polling starts in mode 1; on failure the
        // button returns to start.
        HttpManager.getInstance().startDevice(params, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                clearIconAnimation(stateIcon1);
                stateIcon1.setImageResource(R.mipmap.shower_success_state);
                stateText1.setText("下发指令成功！");
                beginStartQuery();
            }

            @Override
            public void failed(int errorCode, String msg) {
                clearIconAnimation(stateIcon1);
                stateIcon1.setImageResource(R.mipmap.state_wait_link);
                setButtonIdle("启动");
                // A message saying the balance is too low opens the recharge dialog instead of a
                // toast.
                if (!TextUtils.isEmpty(msg) && msg.contains("余额不足")) {
                    DialogManager.showRechargeTip(WashDetailActivity.this, shopId);
                    return;
                }
                String finalMsg = msg != null ? msg : "启动失败";
                ToastUtils.showLong(finalMsg);
            }
        });
    }

    public void closeDevice(String deviceCode) {
        Map<String, String> params = new HashMap<>();
        params.put("device_code", deviceCode);
        params.put("direct_close", "true");
        // On success polling starts in mode 2; on failure the button returns to settle and row one
        // stops spinning.
        HttpManager.getInstance().closeDevice(params, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                clearIconAnimation(stateIcon1);
                stateIcon1.setImageResource(R.mipmap.shower_success_state);
                stateText1.setText("下发指令成功！");
                beginSettleQuery();
            }

            @Override
            public void failed(int errorCode, String msg) {
                clearIconAnimation(stateIcon1);
                setButtonIdle("结算");
                String finalMsg = msg != null ? msg : "结算失败";
                ToastUtils.showLong(finalMsg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOnlineStatusUpdated(DeviceOnlineEvent event) {
        // A failed query is handled before the isFinishing check, so polling state is reset even
        // while the screen closes.
        if (event.getState() == ConstantConfig.failedState) {
            onQueryFailed(event.getMsg());
            return;
        }
        if (isFinishing()) {
            return;
        }
        DeviceOnlineStatus status = event.getData();
        if (status == null) {
            onQueryFailed("设备状态数据为空");
            return;
        }
        int online = status.getOnline_status();
        // pendingMode 0 means no wait is active, 1 waits for online status 1, and 2 waits for
        // online status 0.
        switch (pendingMode) {
            case 0:
                // A reply that arrives after start or settle was tapped leaves the busy button alone.
                if (optButton.isClickable()) applyOnlineState(online);
                break;
            case 1:
                if (online == 1) {
                    resetPolling();
                    onDeviceStarted();
                } else {
                    // Each miss re-queries after 1500 ms; after the first query, ten retries are
                    // allowed, so the eleventh miss in a row (about 15 s) ends with a timeout.
                    if (retryCount < 10) {
                        retryCount++;
                        handler.postDelayed(() -> retryQueryForStart(), 1500);
                    } else {
                        resetPolling();
                        ToastUtils.showLong("设备启动超时，请稍后重试");
                        setStartButton();
                    }
                }
                break;
            case 2:
                if (online == 0) {
                    resetPolling();
                    onDeviceStopped();
                } else {
                    // Same retry budget as the start wait, but here online status 1 counts as a
                    // miss.
                    if (retryCount < 10) {
                        retryCount++;
                        handler.postDelayed(() -> retryQueryForSettle(), 1500);
                    } else {
                        resetPolling();
                        ToastUtils.showLong("设备结算超时，请稍后重试");
                        setSettleButton();
                    }
                }
                break;
        }
    }
}
