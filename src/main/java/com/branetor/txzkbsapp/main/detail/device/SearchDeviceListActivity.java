/*
 * A device search screen: the user can search by keyword or scan a QR code, and a device's details
 * open in one of four detail screens chosen by its use type. Search and detail requests go through
 * HttpManager, and their results come back as EventBus events handled on the main thread. Each
 * handler closes the loading dialog that its request opened. A scan takes the "m" query parameter
 * from the scanned text and keeps its last 10 characters. When the scan starts from a list row,
 * that code must equal the row's device code before details are requested.
 */
package com.branetor.txzkbsapp.main.detail.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.EmptyViewFactory;
import app.util.PermissionChecker;
import app.util.UrlParams;
import app.util.LoadingDialog;

import com.alipay.android.phone.scancode.export.ScanRequest;
import com.alipay.android.phone.scancode.export.adapter.MPScan;
import com.alipay.android.phone.scancode.export.adapter.MPScanCallbackAdapter;
import com.alipay.android.phone.scancode.export.adapter.MPScanResult;
import com.alipay.android.phone.scancode.export.adapter.MPScanStarter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.bean.DeviceDetailItem;
import com.branetor.txzkbsapp.event.DeviceEvent;
import com.branetor.txzkbsapp.event.SearchListInfosEvent;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.main.detail.adapter.SearchDevceListItemAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchDeviceListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One request object is reused for every scan that startScan launches.
     */
    public ScanRequest scanRequest = new ScanRequest();
    public EditText searchInput;
    public SearchDevceListItemAdapter adapter;
    public RecyclerView deviceList;
    /**
     * startIndex and pageSize are never changed here, so every search asks for the same first page
     * of up to 1000 entries.
     */
    public int startIndex = 1;
    public int pageSize = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_device_layout);
        // initView must run before initRecyclerView, because initRecyclerView uses deviceList,
        // which is only assigned in initView.
        initView();
        initRecyclerView();
        hideKeyboardOnTouch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void DeviceDetailEvent(DeviceEvent deviceEvent) {
        Log.d("ppt", "扫码--success: " + "搜索页=" + deviceEvent.getFlag());
        // -18 is the request flag used by requestDeviceDetail
        if (deviceEvent.getFlag() != -18) {
            return;
        }
        // The dialog is dismissed before the state check, so it closes on failure as well as on
        // success.
        LoadingDialog.dismissCurrent(this);
        if (deviceEvent.getState() == ConstantConfig.failedState) {
            ToastUtils.showLong(deviceEvent.getMsg() == null ? "请求失败" : deviceEvent.getMsg());
            return;
        }
        DeviceDetailItem data = deviceEvent.getData();
        Intent intent = null;
        // A null use type is reported as a missing device; data and its device_info are assumed to
        // be non-null here.
        if (data.getDevice_info().getDevice_consume_use() == null) {
            ToastUtils.showLong("扫码设备不存在！");
            return;
        }
        // Use types "11" to "14" map to the four detail screens. Any other value leaves intent
        // null, and the handler returns at the next check without any message.
        if (Objects.equals(data.getDevice_info().getDevice_consume_use(), "11"))
            intent = new Intent(this, DrinkDetailActivity.class);
        if (Objects.equals(data.getDevice_info().getDevice_consume_use(), "12"))
            intent = new Intent(this, WashDetailActivity.class);
        if (Objects.equals(data.getDevice_info().getDevice_consume_use(), "13"))
            intent = new Intent(this, ShowerDetailActivity.class);
        if (Objects.equals(data.getDevice_info().getDevice_consume_use(), "14"))
            intent = new Intent(this, WindDetailActivity.class);
        if (intent == null) {
            return;
        }
        // Only the device code is forwarded, under the key "device_code".
        intent.putExtra("device_code", data.getDevice_info().getDevice_code());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SearchListInfosEvent(SearchListInfosEvent event) {
        // Dismissed for every search result, including failures.
        LoadingDialog.dismissCurrent(this);
        // On failure, or when the event is flagged as empty, nothing is updated and the previous
        // list stays on screen.
        if (event.getState() == ConstantConfig.successState && !event.isEmptyData()) {
            List<SearchListInfosEvent.ListDTO> list = event.getList();
            // A non-empty result replaces the rows and adds the no-more-data footer. An empty one
            // clears the rows, removes the footer and shows the empty view instead.
            if (null != list && list.size() > 0) {
                adapter.setFooterView(EmptyViewFactory.createFootNoDataView(this));
                adapter.setNewData(list);
                adapter.notifyDataSetChanged();
            } else {
                adapter.removeAllFooterView();
                adapter.setNewData(null);
                adapter.setEmptyView(EmptyViewFactory.createEmptyView(this));
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final void hideKeyboardOnTouch() {
        // The listener sits on the window's root view and hides the keyboard when a press lands
        // while an EditText has focus.
        getWindow().getDecorView().getRootView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View view = getCurrentFocus();
                    if (view instanceof EditText) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                // Returning false leaves the touch unconsumed by this listener.
                return false;
            }
        });
    }

    /**
     * The flag -18 is the value DeviceDetailEvent filters on, so only replies to this request open
     * a detail screen.
     */
    public void requestDeviceDetail(String device_code) {
        LoadingDialog.showLoading(this);
        Map<String, String> map = new HashMap<>();
        map.put("device_code", device_code);
        map.put("is_open", "false");
        HttpManager.getInstance().getDeviceDetail(map, -18);
    }

    public final void initRecyclerView() {
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        deviceList.setHasFixedSize(true);
        adapter = new SearchDevceListItemAdapter();
        deviceList.setAdapter(adapter);
        // The empty view shows before any search has run.
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(this));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's device code becomes urlCode, so the scan that follows must read
                // the same device.
                List<SearchListInfosEvent.ListDTO> data = adapter.getData();
                startScan(data.get(position).getDevice_code());
            }
        });
    }

    public final void startScan(String urlCode) {
        // When the permission check returns false, no scanner is started.
        if (!PermissionChecker.ensureCameraPermission(this)) return;
        MPScan.startMPaasScanFullScreenActivity(this, scanRequest,
                new MPScanCallbackAdapter() {
                    @Override
                    public boolean onScanFinish(Context context, MPScanResult mpScanResult, MPScanStarter mpScanStarter) {
                        String text = mpScanResult.getText();
                        if (TextUtils.isEmpty(text)) {
                            Toast.makeText(SearchDeviceListActivity.this, "扫码失败，请重试！", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("xyc", "扫码成功: " + text);
                            String deviceCode = UrlParams.getQueryParam(text, "m");
                            // The parameter must be longer than 10 characters, so a code of
                            // exactly 10 characters is rejected.
                            if (TextUtils.isEmpty(deviceCode) || deviceCode.length() <= 10) {
                                Toast.makeText(SearchDeviceListActivity.this, "设备码格式错误", Toast.LENGTH_SHORT).show();
                            } else {
                                // For example, "ABCD1234567890" (14 characters) becomes
                                // substring(4), which is "1234567890".
                                deviceCode = deviceCode.substring(deviceCode.length() - 10);
                                // An empty urlCode comes from the scan button, and any valid code
                                // is then accepted without a match check.
                                if (TextUtils.isEmpty(urlCode)) {
                                    requestDeviceDetail(deviceCode);
                                } else {
                                    if (deviceCode.equals(urlCode)) {
                                        requestDeviceDetail(deviceCode);
                                    } else {
                                        ToastUtils.showShort("扫码设备码与选择的设备码不一致！");
                                    }
                                }
                            }
                        }
                        ((Activity) context).finish();
                        // The scanner activity passed as context is finished on every path above,
                        // including empty text, a bad format and a mismatch, so the user always
                        // returns to this list.
                        return true;
                    }
                });
    }

    public final void initView() {
        searchInput = findViewById(R.id.et_input_search);
        deviceList = findViewById(R.id.rv_list);
        findViewById(R.id.ivGoBack).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.img_scan).setOnClickListener(this);
        findViewById(R.id.img_search).setOnClickListener(this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search. Returning false lets the
                // editor carry on with its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchDevices();
                }
                return false;
            }
        });
    }

    public final void searchDevices() {
        // The keyboard is hidden first so that it does not cover the loading dialog or the
        // results.
        if (KeyboardUtils.isSoftInputVisible(this))
            KeyboardUtils.hideSoftInput(this);
        String viewString = searchInput.getText().toString();
        // An empty keyword returns before the loading dialog is shown, so no dialog is left open
        // without a request.
        if (TextUtils.isEmpty(viewString)) return;
        LoadingDialog.showLoading(this);
        Map<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("search_keyword", viewString);
        // The result arrives later as a SearchListInfosEvent.
        HttpManager.getInstance().getSearchDeviceList(map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivGoBack:
                finish();
                break;
            case R.id.tv_search:
            case R.id.img_search:
                searchDevices();
                break;
            case R.id.img_scan:
                // Passing an empty code means the scanned device does not need to match any row.
                startScan("");
                break;
        }
    }
}
