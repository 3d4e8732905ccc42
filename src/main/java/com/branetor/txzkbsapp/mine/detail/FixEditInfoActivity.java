/*
 * Runs the repair-report form for one shop. onCreate reads the shop id, binds the views, sets up
 * the symptom list and requests the shop's maintainer and symptom labels. FixAccendantEvent fills
 * the maintainer row and an all-unselected symptom list. Taps toggle symptoms, and the scan button
 * can fill the device number. submitFix checks the fields, encodes the chosen symptom ids as JSON
 * and posts the report; SubmitFixInfoEvent then shows a dialog whose button closes the screen. The
 * adapter's items hold the selection state that both the click listener and submitFix use.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DialogManager;
import app.util.LoadingDialog;
import app.util.PermissionChecker;
import app.util.UrlParams;

import com.alipay.android.phone.scancode.export.ScanRequest;
import com.alipay.android.phone.scancode.export.adapter.MPScan;
import com.alipay.android.phone.scancode.export.adapter.MPScanCallbackAdapter;
import com.alipay.android.phone.scancode.export.adapter.MPScanResult;
import com.alipay.android.phone.scancode.export.adapter.MPScanStarter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.bean.FixListSelectItemBean;
import com.branetor.txzkbsapp.event.FixAccendantEvent;
import com.branetor.txzkbsapp.event.SubmitFixInfoEvent;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.mine.adapter.FixSelctListItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class FixEditInfoActivity extends BaseActivity implements View.OnClickListener {
    public EditText deviceNumberEdit;
    public EditText deviceGpsEdit;
    public EditText fixDescEdit;
    public EditText mobileEdit;
    public TextView accendantNameView;
    public TextView accendantPhoneView;
    public RecyclerView fixRecyclerView;
    public FixSelctListItemAdapter adapter;
    public String shopId;
    public RelativeLayout accendantLayout;
    /**
     * A single request object built once and reused by every startScan call.
     */
    public ScanRequest scanRequest = new ScanRequest();

    /**
     * Handles the reply to requestAccendant. It dismisses the loading dialog on any state, but
     * changes views only when the reply succeeded and carries data. Otherwise the symptom list
     * stays empty and submitFix can only show its "select a symptom" toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FixAccendantEvent(FixAccendantEvent event) {
        LoadingDialog.dismissCurrent(this);
        if (event.getState() == ConstantConfig.successState) {
            if (!event.isEmptyData()) {
                FixAccendantEvent.SymptomDTO symptom = event.getSymptom();
                FixAccendantEvent.ShopAccendantDTO shop_accendant = event.getShop_accendant();
                String is_show = shop_accendant.getIs_show();
                // Only the exact string "1" shows the maintainer name and phone; any other value
                // hides the whole row.
                if (is_show.equals("1")) {
                    accendantNameView.setText(shop_accendant.getAccendant_name());
                    accendantPhoneView.setText(shop_accendant.getMobile());
                    accendantLayout.setVisibility(View.VISIBLE);
                } else {
                    accendantLayout.setVisibility(View.GONE);
                }

                // The order here fixes each symptom's id: the ten k1..k10 labels come first and
                // the k99 label always comes last.
                List<String> labels = new ArrayList<>();
                labels.add(symptom.getK1());
                labels.add(symptom.getK2());
                labels.add(symptom.getK3());
                labels.add(symptom.getK4());
                labels.add(symptom.getK5());
                labels.add(symptom.getK6());
                labels.add(symptom.getK7());
                labels.add(symptom.getK8());
                labels.add(symptom.getK9());
                labels.add(symptom.getK10());
                labels.add(symptom.getK99());

                List<FixListSelectItemBean.FixListDTO> list = new ArrayList<>();
                for (int i = 0; i < labels.size(); i++) {
                    FixListSelectItemBean.FixListDTO fixListDTO = new FixListSelectItemBean.FixListDTO();
                    fixListDTO.setFix_desc(labels.get(i));
                    fixListDTO.setSelect(false);
                    // Ids follow the list position, except the last entry, which is forced to "99"
                    // to pair with k99. Index 0 gives "1", index 9 gives "10", and index 10 gives
                    // "99".
                    if (i == labels.size() - 1) {
                        fixListDTO.setFix_desc_id("99");
                    } else {
                        fixListDTO.setFix_desc_id(String.valueOf(i + 1));
                    }
                    list.add(fixListDTO);
                }
                for (FixListSelectItemBean.FixListDTO fixListDTO : list) {
                    Log.d("故障现象id==", fixListDTO.getFix_desc_id());
                }
                // Replaces the adapter's data, so a repeated reply clears any selections already
                // made.
                adapter.setNewData(list);
            }
        }
    }

    /**
     * Handles the submit reply. It dismisses the loading that submitFix started and opens the
     * result dialog only on success with data; on failure the form stays as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SubmitFixInfoEvent(SubmitFixInfoEvent event) {
        LoadingDialog.dismissCurrent(this);
        if (event.getState() == ConstantConfig.successState) {
            if (!event.isEmptyData()) {
                showSubmitDialog(event.getDialog().getContent());
            }
        }
    }

    /**
     * Shows the server's message in a custom dialog. Its cancel button both dismisses the dialog
     * and finishes the activity, so after a successful submit, tapping it leaves the screen.
     */
    public final void showSubmitDialog(String msg) {
        // 自定义对话框布局
        View dialogView = LayoutInflater.from(this).inflate(R.layout.account_dialog_subfix, null);
        // 初始化对话框视图
        TextView tvContent = dialogView.findViewById(R.id.tv_content_center);

        // 设置文本内容
        tvContent.setText(msg);

        AlertDialog dialog = DialogManager.showCustomDialog(this, dialogView, true, true);

        // 取消按钮
        dialogView.findViewById(R.id.tv_cancel_btn).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
    }

    /**
     * Needs shopId, so it must run after onCreate reads the intent. The answer arrives through
     * FixAccendantEvent, not a callback, and that handler closes the loading dialog.
     */
    public final void requestAccendant() {
        LoadingDialog.showLoading(this);
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        HttpManager.getInstance().getFixAccendantEvent(params);
    }

    public final void initRecycler() {
        fixRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        fixRecyclerView.setHasFixedSize(true);
        adapter = new FixSelctListItemAdapter();
        fixRecyclerView.setAdapter(adapter);
        // Each tap flips isSelect on the bean at that position. The flag lives in the adapter's
        // own data list, which is the list submitFix later scans.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<FixListSelectItemBean.FixListDTO> data = adapter.getData();
                if (data.get(position).isSelect()) {
                    data.get(position).setSelect(false);
                } else {
                    data.get(position).setSelect(true);
                }
                // Rebinds only the tapped row so its selected look updates without redrawing the
                // list.
                FixEditInfoActivity.this.adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Builds a JSON object from the map. String, Number and Boolean values go in as they are,
     * while Map and List values are wrapped as JSONObject and JSONArray. Any other value type
     * throws IllegalArgumentException, which the catch wraps, like JSON errors, in a
     * RuntimeException. submitFix only passes String values.
     */
    public final String mapToJson(Map<String, Object> map) {
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // 处理基本类型和嵌套结构
                if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                    jsonObject.put(key, value);
                } else if (value instanceof Map) {
                    jsonObject.put(key, new JSONObject((Map) value));
                } else if (value instanceof List) {
                    jsonObject.put(key, new JSONArray((List) value));
                } else {
                    throw new IllegalArgumentException("Map值必须为JSON序列化类型");
                }
            }
            return jsonObject.toString();
        } catch (Exception e) {
            throw new RuntimeException("Map转JSON失败", e);
        }
    }

    /**
     * The activity itself is the click listener for back, scan, confirm and the maintainer phone;
     * onClick sorts them by view id.
     */
    public final void initView() {
        deviceNumberEdit = findViewById(R.id.et_device_number);
        deviceGpsEdit = findViewById(R.id.et_device_gps);
        fixDescEdit = findViewById(R.id.et_fix_desc);
        mobileEdit = findViewById(R.id.et_mobile);
        accendantNameView = findViewById(R.id.tv_fix_name);
        accendantPhoneView = findViewById(R.id.tv_fix_phone);
        fixRecyclerView = findViewById(R.id.rv_fix);
        accendantLayout = findViewById(R.id.rel_fix_namephone);

        findViewById(R.id.ivGoBack).setOnClickListener(this);
        findViewById(R.id.img_scan).setOnClickListener(this);
        findViewById(R.id.tv_confirm_btn).setOnClickListener(this);
        accendantPhoneView.setOnClickListener(this);
    }

    public final void startScan() {
        // Returns without scanning when the permission check reports the camera permission as not
        // granted.
        if (!PermissionChecker.ensureCameraPermission(this)) {
            return;
        }
        MPScan.startMPaasScanFullScreenActivity(this, scanRequest, new MPScanCallbackAdapter() {
            @Override
            public boolean onScanFinish(Context context, MPScanResult result, MPScanStarter scanStarter) {
                // An empty result only shows a retry toast. Otherwise the "m" query parameter of
                // the scanned text becomes the device number, replacing anything typed.
                String text = result.getText();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(FixEditInfoActivity.this, "扫码失败，请重试！", Toast.LENGTH_SHORT).show();
                } else {
                    String code = UrlParams.getQueryParam(text, "m");
                    deviceNumberEdit.setText(code);
                }
                ((Activity) context).finish();
                return true;
            }
        });
    }

    /**
     * Device code and reporter phone are required, and so is at least one selected symptom. The
     * position and description may be empty and are sent as empty strings.
     */
    public final void submitFix() {
        String code = deviceNumberEdit.getText().toString();
        String position = deviceGpsEdit.getText().toString();
        String desc = fixDescEdit.getText().toString();
        String mobile = mobileEdit.getText().toString();

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("设备编码不能为空");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("报修人电话不能为空");
            return;
        }

        List<FixListSelectItemBean.FixListDTO> data = adapter.getData();
        List<String> selctFixIds = new ArrayList<>();

        for (FixListSelectItemBean.FixListDTO itemBean : data) {
            if (itemBean.isSelect()) {
                selctFixIds.add(itemBean.getFix_desc_id());
            }
        }

        if (selctFixIds.size() == 0) {
            ToastUtils.showShort("请选择设备故障现象");
            return;
        }

        // Keys are the selection order, not the symptom ids. Choosing symptoms "2" and "99" gives
        // keys "0"→"2" and "1"→"99".
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < selctFixIds.size(); i++) {
            map.put(String.valueOf(i), selctFixIds.get(i));
        }

        String troubleStr = mapToJson(map);
        Log.d("选中的故障现象", "submitFix: " + troubleStr);
        // The loading shown here is dismissed by the SubmitFixInfoEvent handler.
        LoadingDialog.showLoading(this);
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        params.put("device_code", code);
        params.put("repairman_mobile", mobile);
        params.put("device_position", TextUtils.isEmpty(position) ? "" : position);
        params.put("describe", TextUtils.isEmpty(desc) ? "" : desc);
        params.put("trouble", troubleStr);
        HttpManager.getInstance().getSubmitFixInfoEvent(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivGoBack:
                finish();
                break;
            case R.id.img_scan:
                startScan();
                break;
            case R.id.tv_confirm_btn:
                submitFix();
                break;
            case R.id.tv_fix_phone:
                // Opens the dialer prefilled with the shown number, which needs the user to place
                // the call. Nothing happens while the phone text is empty, for example before the
                // maintainer reply arrives or when the row is hidden.
                String phone = accendantPhoneView.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_editinfos_layout);
        // Read as an int extra, so a missing extra is sent to the server as "0".
        shopId = String.valueOf(getIntent().getIntExtra("shop_id", 0));
        // Order matters here. initView must assign fixRecyclerView before initRecycler uses it,
        // and the adapter must exist before requestAccendant's reply calls setNewData.
        initView();
        initRecycler();
        requestAccendant();
    }
}
