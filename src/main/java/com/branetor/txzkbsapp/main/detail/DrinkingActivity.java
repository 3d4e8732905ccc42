/*
 * Lists water-dispenser devices (device_consume_use "11") in a paged list with pull-to-refresh and
 * load-more, and lets the user scan a device QR code to open its detail screen. Requests go
 * through HttpManager, and the replies come back as EventBus events handled on the main thread:
 * DeviceListEvent fills the list, and DeviceEvent with flag -3 carries a scanned device's detail.
 * The loading flag gates both kinds of request, so only one can be in flight. The refreshing flag
 * tells the list reply whether to replace or append. onCreate must run initData first, because
 * every later init step uses the views it looks up.
 */
package com.branetor.txzkbsapp.main.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AdManager;
import app.ad.AdEventKeys;
import app.util.ClickGuard;
import app.util.EmptyViewFactory;
import app.util.LoadingDialog;
import app.util.PermissionChecker;
import app.util.UrlParams;

import com.alipay.android.phone.scancode.export.ScanRequest;
import com.alipay.android.phone.scancode.export.adapter.MPScan;
import com.alipay.android.phone.scancode.export.adapter.MPScanCallbackAdapter;
import com.alipay.android.phone.scancode.export.adapter.MPScanResult;
import com.alipay.android.phone.scancode.export.adapter.MPScanStarter;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.base.AdSource;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.bean.DeviceDetailItem;
import com.branetor.txzkbsapp.bean.DeviceItem;
import com.branetor.txzkbsapp.event.DeviceEvent;
import com.branetor.txzkbsapp.event.DeviceListEvent;
import com.branetor.txzkbsapp.event.DeviceListMutiItem;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.main.detail.adapter.DrinkAdapter;
import com.branetor.txzkbsapp.main.detail.device.DrinkDetailActivity;
import com.branetor.txzkbsapp.mine.detail.MyTicketActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 饮水机
 */
public class DrinkingActivity extends BaseActivity {


    /**
     * Every row received since the last refresh, including rows the adapter skipped as duplicate
     * ids; its size drives the load-more start index, the has-more check and the ad threshold.
     */
    public List<DeviceItem> devices = new ArrayList<>();

    public RecyclerView recyclerView;
    public DrinkAdapter adapter;
    public SmartRefreshLayout refreshLayout;


    public ScanRequest scanRequest = new ScanRequest();
    public FrameLayout emptyView;

    /**
     * Set when a list or detail request is sent and cleared by either reply handler; while it is
     * true, both loaders drop new requests.
     */
    public boolean loading = false;
    public boolean refreshing = false;

    /**
     * Sent as startIndex; 0 on refresh and devices.size() + 1 on load-more.
     */
    public int pageIndex = 0;

    public ConstraintLayout scanLayout;
    public ImageView ticketIcon;
    /**
     * Allows one ad insertion per refresh; onRefresh resets it.
     */
    public boolean adShown = false;


    /**
     * Rebuilt on each refresh and handed to the adapter; load-more appends to adapter.getData()
     * instead.
     */
    public List<DeviceListMutiItem> items = new ArrayList<>();

    /**
     * Only flag -3, the one loadDeviceDetail sends, is handled. The dialog and the loading flag
     * are reset before the isFinishing check, so they clear even when the activity is closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void DeviceEvent(DeviceEvent event) {
        if (event.getFlag() == -3) {
            LoadingDialog.dismissCurrent(this);
            loading = false;
            if (isFinishing()) {
                return;
            }

            if (event.getState() == ConstantConfig.failedState) {
                ToastUtils.showLong(event.getMsg() == null ? "请求失败" : event.getMsg());
                return;
            }

            DeviceDetailItem data = event.getData();
            // The scanned device must report the same consume-use value "11" that the list request
            // filters on; otherwise a toast is shown and nothing opens.
            if (!Objects.equals(data.getDevice_info().getDevice_consume_use(), "11")) {
                ToastUtils.showLong("扫码设备非饮水设备！");
                return;
            }
            String deviceCode = data.getDevice_info().getDevice_code();
            Intent intent = new Intent(this, DrinkDetailActivity.class);
            intent.putExtra("device_code", deviceCode);
            startActivity(intent);


        }
    }


    /**
     * A null or empty list counts as no data, and loading is cleared before any other check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DeviceListEvent(DeviceListEvent event) {
        this.loading = false;
        if (isFinishing()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        List<DeviceItem> list = event.getList();
        boolean hasData = list != null && !list.isEmpty();
        // Refresh replaces both lists. When no data arrives, the adapter is not given a new list
        // and only the empty view is shown.
        if (this.refreshing) {
            this.devices.clear();
            items.clear();
            if (hasData) {
                this.emptyView.setVisibility(View.GONE);
                this.devices.addAll(list);
                for (DeviceItem item : list) {
                    items.add(new DeviceListMutiItem(item, 0));
                }
                adapter.setNewData(items);
            } else {
                this.emptyView.setVisibility(View.VISIBLE);
            }
            this.adapter.notifyDataSetChanged();
            refreshLayout.finishRefresh(true);
        } else {
            // Load-more skips rows whose id is already shown. For example, if the adapter holds
            // ids 1–20 and the page returns ids 20–39, id 20 is skipped and 19 rows are added, but
            // devices still grows by all 20.
            if (hasData) {
                this.devices.addAll(list);
                Set<String> keys = new HashSet<>();
                List<DeviceListMutiItem> currentData = adapter.getData();
                for (DeviceListMutiItem data : currentData) {
                    if (data.getItemType() == 0) {
                        keys.add(String.valueOf(data.getEvent().getId()));
                    }
                }
                for (DeviceItem item : list) {
                    if (!keys.contains(String.valueOf(item.getId()))) {
                        currentData.add(new DeviceListMutiItem(item, 0));
                    }
                }
                adapter.setNewData(currentData);
                // The check counts raw rows in devices. With total_rows 45, 40 loaded rows leave
                // more to load; 45 loaded rows switch the footer to no-more-data.
                boolean hasNext = event.getTotal_rows() > devices.size();
                refreshLayout.finishLoadMore(hasNext);
                if (!hasNext) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                // On an empty page, the empty view appears only if nothing was loaded before.
                if (devices.isEmpty()) {
                    this.emptyView.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        // 列表超过阈值时插入广告，每次刷新后最多插入一次

        if (adapter != null && devices.size() > AdEventKeys.adListThreshold && !adShown) {
            adShown = true;
            AdManager.getInstance().showAd(this, adapter, AdSource.drinkPage.name());
        }

    }


    /**
     * Looks up the views used by every later init step and fills the empty-state container once.
     */
    public final void initData() {
        this.scanLayout = findViewById(R.id.csSaoSao);
        this.recyclerView = findViewById(R.id.recycleView);
        this.refreshLayout = findViewById(R.id.refresh_layout);
        this.emptyView = findViewById(R.id.flEmptyView);
        this.emptyView.addView(EmptyViewFactory.createEmptyView(this));


        this.ticketIcon = findViewById(R.id.ivYuEIcon);
    }

    /**
     * Sends the code with is_open "false" under reply flag -3.
     */
    public void loadDeviceDetail(String code) {
        // A call made while another request is pending is dropped; the -3 reply dismisses the
        // dialog.
        if (loading) {
            return;
        }
        this.loading = true;
        LoadingDialog.showLoading(this);
        Map<String, String> params = new HashMap<>();
        params.put("device_code", code);
        params.put("is_open", "false");
        HttpManager.getInstance().getDeviceDetail(params, -3);
    }

    /**
     * Requests are dropped while another device request is in flight, finishing the refresh or
     * load-more that asked for them; the refreshing flag is recorded only for accepted requests
     * and tells the reply handler whether to replace or append.
     */
    public final void loadDeviceList(int pageIndex, boolean refreshing) {
        if (loading) {
            if (refreshing) refreshLayout.finishRefresh(false); else refreshLayout.finishLoadMore(false);
            return;
        }
        this.loading = true;
        Map<String, String> params = new HashMap<>();
        // The page size is fixed at 20 and the search keyword is always empty; only the start
        // index varies.
        params.put("startIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(20));
        params.put("device_consume_use", "11");
        params.put("search_keyword", "");
        this.refreshing = refreshing;
        HttpManager.getInstance().getDeviceList(params);
    }


    /**
     * ClickGuard throttles repeated taps, and only the row's scan icon is handled.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!ClickGuard.getInstance().allowTrigger()) {
            return;
        }
        DeviceListMutiItem item = (DeviceListMutiItem) adapter.getData().get(position);
        DeviceItem device = item.getEvent();
        switch (view.getId()) {
            case R.id.ivSaoSaoItem:
                scanDevice(device, position);
                break;
        }
    }


    /**
     * Passes the row's device code, so startScan rejects a scan of any other device.
     */
    public final void scanDevice(DeviceItem item, int position) {
        startScan(item.getDevice_code());
    }

    private void onBackClick(View view) {
        finish();
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new DrinkAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener((adapter, view, position) -> this.onItemChildClick(adapter, view, position));
    }

    /**
     * The header scan button passes an empty code, so any scanned device is accepted. Both buttons
     * ignore taps repeated within shortTimeoutMs.
     */
    public void initClickListeners() {
        ClickUtils.applyPressedViewScale(scanLayout);
        ClickUtils.applySingleDebouncing(scanLayout, AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan("");
            }
        });

        ClickUtils.applySingleDebouncing(ticketIcon, AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DrinkingActivity.this, MyTicketActivity.class));
            }
        });
    }

    /**
     * Returns without opening the scanner when the camera permission check fails.
     */
    public final void startScan(String currentCode) {
        if (!PermissionChecker.checkCameraPermission(this)) {
            return;
        }
        MPScan.startMPaasScanFullScreenActivity(DrinkingActivity.this, scanRequest, new MPScanCallbackAdapter() {
            @Override
            public boolean onScanFinish(Context context, MPScanResult mpScanResult, MPScanStarter mpScanStarter) {
                // An empty result shows a retry toast and sends no request; the scanner screen is
                // closed in every path through this callback.
                String scanResult = mpScanResult.getText();
                String qrCode;
                if (TextUtils.isEmpty(scanResult)) {
                    Toast.makeText(DrinkingActivity.this, "扫码失败，请重试！", Toast.LENGTH_SHORT).show();
                } else {
                    // The device code is the "m" query value, cut to its last 10 characters when
                    // longer. For example, a 14-character value keeps characters 5 through 14.
                    qrCode = UrlParams.getQueryParam(scanResult, "m");
                    if (!TextUtils.isEmpty(qrCode) && qrCode.length() > 10) {
                        qrCode = qrCode.substring(qrCode.length() - 10);
                    }

                    // A row-started scan must match that row's code; on a mismatch, the scanner
                    // closes and the callback returns false without loading anything.
                    if (!currentCode.isEmpty() && !Objects.equals(currentCode, qrCode)) {
                        ToastUtils.showLong("扫码设备码与选择的设备码不一致！");
                        ((Activity) context).finish();
                        return false;
                    }
                    // No request is sent when "m" is missing or empty.
                    if (!TextUtils.isEmpty(qrCode)) {
                        loadDeviceDetail(qrCode);
                    }
                }
                ((Activity) context).finish();
                return true;
            }
        });
    }


    /**
     * Init order matters: the views are found first, then the listeners, the adapter and finally
     * the refresh setup that uses the adapter and the views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drink_layout);
        findViewById(R.id.goBack).setOnClickListener(v -> onBackClick(v));
        initData();
        initClickListeners();
        initRecyclerView();
        initRefresh();
    }

    public final void initRefresh() {
        // Triggers the first refresh, which runs onRefresh to load page 0.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                adShown = false;
                loadDeviceList(pageIndex, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next start index follows the loaded row count. For example, 20 loaded rows
                // request startIndex 21.
                pageIndex = devices.size() + 1;
                loadDeviceList(pageIndex, false);
            }
        });
    }
}
