/*
 * Lists shower devices page by page and opens a shower's detail screen after a QR scan.
 * Pull-to-refresh and load-more call requestDeviceList, and the reply comes back through the
 * DeviceListEvent subscriber. A scan calls requestDeviceDetail, and the reply comes back through
 * the DeviceEvent subscriber, which accepts only events flagged -1, the value this class passes to
 * getDeviceDetail. One loading flag is shared by both request kinds, so while either is pending
 * the other is refused, and each subscriber clears it. The refreshing flag, set when a list
 * request is sent, tells the list subscriber whether to replace rows or append them.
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
import com.branetor.txzkbsapp.main.detail.adapter.ShowerAdapter;
import com.branetor.txzkbsapp.main.detail.device.ShowerDetailActivity;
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

public class ShowerActivity extends BaseActivity {
    public ConstraintLayout csSaoSaoLayout;
    public ImageView yuEIcon;
    public RecyclerView recycleView;
    public ShowerAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public FrameLayout emptyView; // 空布局容器
    //---数据源
    public List<DeviceItem> devices = new ArrayList<>();
    /**
     * Rows built on refresh and handed to the adapter; load-more appends to the adapter's own data
     * list instead.
     */
    public List<DeviceListMutiItem> listItems = new ArrayList<>();

    /**
     * One scan request object reused for every scanner launch.
     */
    public ScanRequest scanRequest = new ScanRequest();
    /**
     * Value sent as startIndex: 0 on refresh, devices.size() + 1 on load-more.
     */
    public int pageIndex = 0;
    /**
     * Set when a list or detail request is sent and cleared when either event arrives; while set,
     * new requests are refused.
     */
    public boolean loading = false;
    /**
     * Set from requestDeviceList's resetData and read by DeviceListEvent to pick the replace or
     * append path.
     */
    public boolean refreshing = false;
    public boolean adShown = false; // 避免重复展示广告

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DeviceEvent(DeviceEvent event) {
        if (event.getFlag() != -1) { // 不匹配
            return;
        }
        // The dialog is dismissed and loading cleared before the isFinishing check, so a closing
        // screen still releases the guard.
        LoadingDialog.dismissCurrent(ShowerActivity.this);
        loading = false;
        if (isFinishing()) {
            return;
        }
        int state = event.getState();
        if (state == ConstantConfig.failedState) {
            String msg = event.getMsg();
            // Falls back to a fixed text when the server gives no message.
            ToastUtils.showLong(msg == null ? "请求失败" : msg);
        } else { // 处理数据
            DeviceDetailItem data = event.getData();
            // 可以进入淋浴用户详情页
            if (Objects.equals(data.getDevice_info().getDevice_consume_use(), "13")) {
                String device_code = data.getDevice_info().getDevice_code();

                Intent intent = new Intent(ShowerActivity.this, ShowerDetailActivity.class);
                // The detail screen receives the code under the key "device_code".
                intent.putExtra("device_code",device_code);

                startActivity(intent);
            }else {
                ToastUtils.showLong("扫码设备非淋浴设备！");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DeviceListEvent(DeviceListEvent event) {
        loading = false; // 请求结束
        // loading is cleared before this early return, so a late reply never leaves the screen
        // locked.
        if (isFinishing() || adapter == null) {
            return;
        }
        List<DeviceItem> list = event.getList();
        boolean hasList = list != null && !list.isEmpty();
        // Refresh path: both lists are rebuilt from this page alone, and an empty page shows the
        // empty view with no rows.
        if (refreshing) {
            devices.clear();
            listItems.clear();
            if (hasList) {
                emptyView.setVisibility(View.GONE);
                devices.addAll(list);
                for (DeviceItem item : list) {
                    listItems.add(new DeviceListMutiItem(item, 0));
                }
                adapter.setNewData(listItems);
            } else {
                emptyView.setVisibility(View.VISIBLE); // 无数据时显示空布局
            }
            adapter.notifyDataSetChanged();
            // The refresh animation ends as successful even when the page was empty.
            refreshLayout.finishRefresh(true);
        } else {
            if (hasList) {
                // devices takes the whole page before filtering, so it can hold more entries than
                // there are rows when ids repeat.
                devices.addAll(list);
                // 只追加尚未存在的数据
                Set<String> existIds = new HashSet<>();
                List<DeviceListMutiItem> currentList = adapter.getData();
                for (DeviceListMutiItem mutiItem : currentList) {
                    // Only type-0 rows carry a device id; rows of other types are left out of the
                    // set.
                    if (mutiItem.getItemType() == 0) {
                        // Ids are compared as strings on both sides, for example id 42 becomes
                        // "42".
                        existIds.add(String.valueOf(mutiItem.getEvent().getId()));
                    }
                }
                for (DeviceItem item : list) {
                    if (!existIds.contains(String.valueOf(item.getId()))) {
                        currentList.add(new DeviceListMutiItem(item, 0));
                    }
                }
                // Rows already shown keep their order; new ids are appended after them.
                adapter.setNewData(currentList);
                // 更新分页状态
                boolean hasNextPage = event.getTotal_rows() > devices.size();
                refreshLayout.finishLoadMore(hasNextPage);
                if (!hasNextPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                // 无下一页数据
                if (devices.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        // Shown once the list grows beyond AdEventKeys.adListThreshold devices, at most once until the
        // next refresh.
        if (adapter != null && devices.size() > AdEventKeys.adListThreshold && !adShown) {
            adShown = true;
            // The ad is placed through the list adapter under the ShowerPage source name.
            AdManager.getInstance().showAd(this, adapter, AdSource.ShowerPage.name());
        }
    }

    public void requestDeviceDetail(String device_code) {
        // A scan while any request is pending is ignored, and no second dialog is shown.
        if (loading) {
            return;
        }
        loading = true;
        // Dismissed by DeviceEvent once the reply arrives.
        LoadingDialog.showLoading(this);
        Map<String, String> params = new HashMap<>();
        params.put("device_code", device_code);
        params.put("is_open", "false");
        // The -1 flag is what DeviceEvent matches on to take only its own replies.
        HttpManager.getInstance().getDeviceDetail(params, -1);
    }

    public final void requestDeviceList(int pageIndex, boolean resetData) {
        if (loading) {
            // Dropped: the refresh or load-more that asked for it is finished.
            if (resetData) refreshLayout.finishRefresh(false); else refreshLayout.finishLoadMore(false);
            return;
        }
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("startIndex", String.valueOf(pageIndex));
        // Fixed page size of 20 rows, an empty search keyword and the shower consume use filter.
        params.put("pageSize", String.valueOf(20));
        params.put("device_consume_use", "13"); // 淋浴
        params.put("search_keyword", "");
        // Set only after the guard, so a refused call never changes the mode of the request
        // already pending.
        this.refreshing = resetData;
        HttpManager.getInstance().getDeviceList(params);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // ClickGuard throttles repeated taps across all rows.
        if (!ClickGuard.getInstance().allowTrigger()) {
            return; // 频繁点击，忽略本次事件
        }
        // position indexes the adapter's data, whose rows are cast to DeviceListMutiItem.
        DeviceItem item = ((DeviceListMutiItem) (adapter.getData().get(position))).getEvent();
        int id = view.getId();
        // Only the scan icon on a row is handled; other child views do nothing.
        if (id == R.id.ivSaoSaoItem) {
            onScanItemClick(item, position);
        }
    }

    public final void onScanItemClick(DeviceItem item, int position) {
        // Passing the row's code makes the scanner refuse a QR code for a different device.
        startScanner(item.getDevice_code());
    }

    public final void initAdapter() {
        adapter = new ShowerAdapter();
        recycleView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {onItemChildClick(adapter, view, position);});
    }

    public void initClicks() {
        // The scan banner scales when pressed and ignores taps within shortTimeoutMs of the last
        // one.
        ClickUtils.applyPressedViewScale(csSaoSaoLayout);
        ClickUtils.applySingleDebouncing(csSaoSaoLayout, AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty expected code lets any scanned device through.
                startScanner("");
            }
        });

        ClickUtils.applySingleDebouncing(yuEIcon, AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到我的券包
                Intent intent = new Intent(ShowerActivity.this, MyTicketActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * expectedCode holds the expected device code, or "" to accept any device.
     */
    public final void startScanner(String expectedCode) {
        // Without camera permission the scanner is not opened.
        if (!PermissionChecker.ensureCameraPermission(this)) {
            return;
        }
        MPScan.startMPaasScanFullScreenActivity(this, scanRequest, new MPScanCallbackAdapter() {
            @Override
            public boolean onScanFinish(
                    Context context,
                    MPScanResult mpScanResult,
                    MPScanStarter mpScanStarter) {
                String result = mpScanResult.getText();// result为扫码结果
                if (TextUtils.isEmpty(result)) {
                    Toast.makeText(ShowerActivity.this, "扫码失败，请重试！", Toast.LENGTH_SHORT).show();
                } else {
                    // The device code is the "m" query parameter of the scanned text.
                    String device_code = UrlParams.getQueryParam(result, "m");
                    // Codes longer than 10 characters keep only their last 10, for example
                    // "AB1234567890" becomes "1234567890".
                    if (!TextUtils.isEmpty(device_code) && device_code.length() > 10) {
                        device_code = device_code.substring(device_code.length() - 10);
                    }
                    // The comparison uses the shortened code, so a row's device_code must already
                    // be in that 10-character form to match.
                    if ( !expectedCode.isEmpty() && !Objects.equals(expectedCode, device_code)) {
                        ToastUtils.showLong("扫码设备码与选择的设备码不一致！");
                        ((Activity)context).finish();
                        // context is the scanner screen, closed just before this return.
                        return false;
                    }
                    // Scanned text without a usable "m" value closes the scanner without any
                    // request or message.
                    if (!TextUtils.isEmpty(device_code)) {
                        requestDeviceDetail(device_code);
                    }
                }
                ((Activity) context).finish();
                return true;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shower_layout);
        // 获取返回按钮
        findViewById(R.id.goBack).setOnClickListener((view)->{onBackClick(view);});
        //----绑定组件
        csSaoSaoLayout = findViewById(R.id.csSaoSao);
        // All views are looked up before initAdapter, initClicks and initRefresh, which use these
        // fields.
        emptyView = findViewById(R.id.flEmptyView);
        refreshLayout = findViewById(R.id.refresh_layout);
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        yuEIcon = findViewById(R.id.ivYuEIcon);
        initAdapter();
        initClicks();
        // initRefresh runs after initAdapter, so the adapter exists before the first list reply.
        initRefresh();

        //-----空布局
        emptyView.addView(EmptyViewFactory.createEmptyView(this));
    }

    public final void initRefresh() {
        // No other code loads the first page; it comes from the onRefresh listener attached below
        // once this refresh fires.
        refreshLayout.autoRefresh();
        //下拉刷新与上拉加载配置
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at index 0 and lets the ad show again.
                pageIndex = 0;
                adShown = false;
                requestDeviceList(pageIndex, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with 20 devices received, the next request sends startIndex 21.
                pageIndex = devices.size() + 1;
                requestDeviceList(pageIndex, false);
            }
        });
    }
}
