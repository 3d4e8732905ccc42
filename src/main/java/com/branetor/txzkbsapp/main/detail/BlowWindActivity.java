/*
 * Lists devices whose device_consume_use is "14" in pages of 20 and lets the user scan a device
 * code to open that device's detail screen. loadDeviceList and requestDeviceDetail send requests
 * through HttpManager; the answers arrive as DeviceListEvent and DeviceEvent with flag -4 on the
 * main thread, where the list is updated or WindDetailActivity is started. Both requests share the
 * isRequesting flag, so a pending detail lookup also blocks list loads and the reverse.
 * Pull-to-refresh resets paging and the ad flag, load-more appends rows whose ids are not yet in
 * the adapter, and past a size threshold AdManager inserts an ad.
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

import app.ad.AdEventKeys;
import app.data.AdManager;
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
import com.branetor.txzkbsapp.main.detail.adapter.WindAdapter;
import com.branetor.txzkbsapp.main.detail.device.WindDetailActivity;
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
 * 吹风页面
 */
public class BlowWindActivity extends BaseActivity {

    /**
     * Every DeviceItem received since the last refresh, in arrival order; its size drives the
     * load-more offset, the has-more check and the ad threshold.
     */
    public List<DeviceItem> devices = new ArrayList<>();
    /**
     * Wrapped rows handed to the adapter on refresh; load-more appends to the adapter's own data
     * list instead.
     */
    public List<DeviceListMutiItem> list=new ArrayList<>();

    public WindAdapter windAdapter;

    public ConstraintLayout scanLayout;//扫码层
    public RecyclerView recyclerView;//列表
    public SmartRefreshLayout refreshLayout;//刷新

    public FrameLayout emptyView;//空布局
    public ImageView balanceIcon;

    /**
     * One request object reused for every scan started by startScanWithCode.
     */
    public ScanRequest scanRequest = new ScanRequest();//支付宝扫码组件

    /**
     * Offset sent as startIndex: 0 on refresh, devices.size() + 1 on load-more.
     */
    public int startIndex = 0;// 开始索引
    /**
     * Set when a list or detail request is sent and cleared by either response handler; while set,
     * new requests are dropped.
     */
    public boolean isRequesting = false;//接口锁防重
    /**
     * Copied from loadDeviceList's argument so DeviceListEvent knows whether to replace the list
     * or append to it.
     */
    public boolean refreshing = false;//是否是刷新
    /**
     * True once the ad has been requested for the current list; onRefresh sets it back to false.
     */
    public boolean isAdd = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wind_layout);

        findViewById(R.id.goBack)
                .setOnClickListener(this::onBackClicked);

        // initData looks up the views that the later init steps use, so it has to run first.
        initData();
        initClickListeners();
        initRecyclerView();
        initRefresh();
    }

    public final void initData() {
        refreshLayout = findViewById(R.id.refresh_layout);

        scanLayout = findViewById(R.id.csSaoSao);
        recyclerView = findViewById(R.id.recycleView);

        //没数据view
        emptyView = findViewById(R.id.flEmptyView);
        emptyView.addView(EmptyViewFactory.createEmptyView(this));

        balanceIcon = findViewById(R.id.ivYuEIcon);

    }

    public void initClickListeners() {
        ClickUtils.applyPressedViewScale(scanLayout);
        // A tap on the top scan area starts the scanner with an empty code, which accepts any
        // scanned device instead of matching one row.
        ClickUtils.applySingleDebouncing(scanLayout, AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScanWithCode("");
            }
        });

        ClickUtils.applySingleDebouncing(balanceIcon, AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BlowWindActivity.this, MyTicketActivity.class);
                startActivity(intent);
            }
        });

    }


    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        windAdapter = new WindAdapter();
        recyclerView.setAdapter(windAdapter);

        // Child clicks of each row are routed to onItemChildClick, where only the row's scan icon
        // reacts.
        windAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }


    public final void initRefresh() {
        // Shows the refresh header and, through the listener set just below, loads the first page.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts paging at 0 and clears isAdd so the ad can be shown again for
                // the new list.
                startIndex = 0;
                isAdd = false;
                loadDeviceList(startIndex, true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after 20 devices have loaded, the next request asks for startIndex 21.
                startIndex = devices.size() + 1;
                loadDeviceList(startIndex, false);
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void DeviceEvent(DeviceEvent event) {
        // -4 is the flag requestDeviceDetail passes to getDeviceDetail; events with any other flag
        // are ignored here.
        switch (event.getFlag()) {
            case -4:
                // The dialog and the lock are released before the isFinishing check, so a closed
                // screen still frees them.
                LoadingDialog.dismissCurrent(this);
                isRequesting = false;
                if (isFinishing()) return;
                if (event.getState() != ConstantConfig.failedState) {

                    DeviceDetailItem deviceData = event.getData();

                    // Only a device with the same consume-use value "14" that the list request
                    // filters on may open WindDetailActivity; any other device only gets a toast.
                    if (!Objects.equals(deviceData.getDevice_info().getDevice_consume_use(), "14")) {
                        ToastUtils.showLong("扫码设备非吹风设备！");
                        return;
                    }

                    String deviceCode = deviceData.getDevice_info().getDevice_code();
                    Intent intent = new Intent(BlowWindActivity.this, WindDetailActivity.class);
                    intent.putExtra("device_code", deviceCode);
                    startActivity(intent);
                } else {
                    String message = event.getMsg();
                    // Failure shows the server's message, or a generic text when it is null.
                    ToastUtils.showLong(message == null ? "请求失败" : message);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DeviceListEvent(DeviceListEvent event) {
        // The lock is cleared before the early return, so even an ignored response lets the next
        // request through.
        isRequesting = false;
        if (isFinishing() || windAdapter == null) {
            return;
        }

        List<DeviceItem> newItems = event.getList();
        // A null list and an empty list are handled the same way.
        boolean hasData = (newItems != null && !newItems.isEmpty());

        // Refresh replaces both lists; the empty view is shown only when the refresh returns
        // nothing.
        if (refreshing) {
            devices.clear();
            list.clear();
            if (hasData) {
                devices.addAll(newItems);
                emptyView.setVisibility(View.GONE);
                // 转换并添加新数据
                for (DeviceItem item : newItems) {
                    list.add(new DeviceListMutiItem(item, 0)); // 普通设备
                }
                windAdapter.setNewData(list);  // 设置适配器数据
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }

            // Redraws in both branches, including the empty case where setNewData is skipped.
            windAdapter.notifyDataSetChanged();
            refreshLayout.finishRefresh(true);
        } else {
            if (hasData) {
                // Load-more: every new item goes into devices, but only ids not already in the
                // adapter become new rows.
                devices.addAll(newItems);

                // 使用 Set 记录已存在的 ID
                Set<String> existingIds = new HashSet<>();
                // Ids are gathered from type-0 rows only; rows of any other item type are skipped.
                List<DeviceListMutiItem> currentData = windAdapter.getData();
                for (DeviceListMutiItem existingItem : currentData) {
                    if (existingItem.getItemType() == 0) { // 如果是普通设备
                        existingIds.add(String.valueOf(existingItem.getEvent().getId()));
                    }
                }

                // 只添加 ID 不重复的项目
                for (DeviceItem item : newItems) {
                    String itemId = String.valueOf(item.getId());
                    if (!existingIds.contains(itemId)) {
                        // New rows are appended to the adapter's own data list, which setNewData
                        // then hands back to the adapter.
                        currentData.add(new DeviceListMutiItem(item, 0));
                    }
                }

                // 更新适配器数据
                windAdapter.setNewData(currentData);

                // 更新刷新控件状态
                refreshLayout.finishLoadMore(event.getTotal_rows() > devices.size());
                // Example: total_rows 45 with 40 devices finishes normally with more to load;
                // total_rows 40 with 40 devices marks that no more data remains.
                if (event.getTotal_rows() <= devices.size()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                // An empty page shows the empty view only when nothing has been loaded at all, and
                // always ends load-more.
                if (devices.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        //满足一定数值后展示在插入广告
        if (windAdapter != null) {
            // The ad is inserted once the device count passes AdEventKeys.adListThreshold.
            if (devices.size() > AdEventKeys.adListThreshold) {
                if (!isAdd) {
                    isAdd = true;
                    //展示广告
                    AdManager.getInstance().showAd(this, windAdapter, AdSource.windPage.name());
                }
            }
        }


    }

    public final void loadDeviceList(int startIndex, boolean refreshing) {

        // A call made while a request is pending is dropped, and the refresh or load-more that
        // asked for it is finished (onRefresh passes true here); the response handler clears the flag.
        if (isRequesting) {
            if (refreshing) refreshLayout.finishRefresh(false); else refreshLayout.finishLoadMore(false);
            return;
        }

        isRequesting = true;
        HttpManager manager = HttpManager.getInstance();

        Map<String, String> params = new HashMap<>();
        params.put("startIndex", String.valueOf(startIndex));
        // Page size is fixed at 20 rows per request.
        params.put("pageSize", String.valueOf(20));
        params.put("device_consume_use", "14");//14-吹风
        params.put("search_keyword", "");
        // Stored just before the request, so the response handler reads the mode of this request.
        this.refreshing = refreshing;
        manager.getDeviceList(params);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // ClickGuard throttles repeated taps so one tap cannot start several scans.
        if (!ClickGuard.getInstance().allowTrigger()) {
            return;
        }
        List<DeviceListMutiItem> data = adapter.getData();
        DeviceListMutiItem mutiItem = data.get(position);
        DeviceItem deviceItem = mutiItem.getEvent();
        // Only the scan icon starts a scan, and it passes the row's device code so the scanned
        // code must match that row.
        if (view.getId() == R.id.ivSaoSaoItem) {

            scanDevice(deviceItem, position);
        }
    }

    // 扫码
    public final void scanDevice(DeviceItem device, int position) {
        startScanWithCode(device.getDevice_code());
    }

    private void onBackClicked(View view) {
        finish();
    }

    public final void startScanWithCode(String device_code) {
        // Without camera permission the scanner is not started.
        if (!PermissionChecker.ensureCameraPermission(this)) {
            return;
        }
        MPScan.startMPaasScanFullScreenActivity(this, scanRequest, new MPScanCallbackAdapter() {
            @Override
            public boolean onScanFinish(Context context, MPScanResult result, MPScanStarter starter) {
                String resultText = result.getText();
                if (TextUtils.isEmpty(resultText)) {
                    Toast.makeText(BlowWindActivity.this, "扫码失败，请重试！", Toast.LENGTH_SHORT).show();
                } else {
                    // Takes query parameter m from the scanned text and keeps its last 10
                    // characters when it is longer; a 12-character value loses its first 2.
                    String scanCode = UrlParams.getQueryParam(resultText, "m");
                    if (!TextUtils.isEmpty(scanCode) && scanCode.length() > 10) {
                        scanCode = scanCode.substring(scanCode.length() - 10);
                    }
                    // The match check runs only when a row supplied a code; a scan from the top
                    // area has an empty device_code and skips it.
                    if (!device_code.isEmpty() && !Objects.equals(device_code, scanCode)) {
                        //吹风
                        ToastUtils.showLong("扫码设备码与选择的设备码不一致！");
                        ((Activity) context).finish();
                        // On a mismatch the scanner screen is closed and no detail request is
                        // sent.
                        return false;
                    }

                    // An empty code sends no request, but the scanner screen is still closed
                    // below.
                    if (!TextUtils.isEmpty(scanCode)) {
                        requestDeviceDetail(scanCode);
                    }
                }
                ((Activity) context).finish();
                // Reached after any scan that is not a mismatch, including an empty result.
                return true;
            }
        });
    }

    public void requestDeviceDetail(String deviceCode) {
        // A call made while a request is pending is dropped; the -4 response handler dismisses the
        // dialog.
        if (isRequesting) return;

        // The lock is set here and cleared by the -4 branch of DeviceEvent, which also dismisses
        // this dialog.
        isRequesting = true;
        LoadingDialog.showLoading(this);
        HttpManager manager = HttpManager.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("device_code", deviceCode);
        params.put("is_open", "false");
        // -4 is the flag that DeviceEvent matches to handle this response.
        manager.getDeviceDetail(params, -4);
    }


}
