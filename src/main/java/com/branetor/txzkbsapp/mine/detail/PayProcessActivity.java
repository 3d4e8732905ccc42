/*
 * Lets the user turn two server-side auto-confirm settings on or off, each with a switch and a
 * text label. onCreate runs initView, which binds the listeners and then calls loadData to show a
 * loading dialog and request the user's base info. onUserInfoEvent dismisses that dialog and sets
 * both switches and labels from the result. Toggling a switch calls setAutoConfirm with its key,
 * which posts the new state and then updates the label or reverts the switch. The shared
 * isChecking flag is raised around each setChecked the code makes itself, so the listeners send no
 * request for those changes.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.LoadingDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.event.UserBaseInfoEvent;
import com.branetor.txzkbsapp.http.HttpCallBack;
import com.branetor.txzkbsapp.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayProcessActivity extends BaseActivity {

    public Switch switchView, switchView2;
    public TextView tvOpen, tvOpen2;
    /**
     * True only while the code itself is setting a switch; both listeners return early while it is
     * set.
     */
    public boolean isChecking = false;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Switch 1 maps to the payment_auto_confirm key. isChecked is the new state, so turning the
     * switch on sends open.
     */
    private void onSwitch1Change(CompoundButton buttonView, boolean isChecked) {
        if (isChecking) return; // 初始化时忽略监听
        setAutoConfirm("payment_auto_confirm", isChecked);
    }

    private void onSwitch2Change(CompoundButton buttonView, boolean isChecked) {
        if (isChecking) return; // 初始化时忽略监听
        setAutoConfirm("devprice_auto_confirm", isChecked);
    }

    public final void bindEvents() {
        findViewById(R.id.ivGoBack).setOnClickListener(view -> onBackClick(view));
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitch1Change(buttonView, isChecked));
        switchView2.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitch2Change(buttonView, isChecked));
    }

    private void initView() {
        switchView = findViewById(R.id.switchView);
        switchView2 = findViewById(R.id.switchView2);
        tvOpen = findViewById(R.id.tvOpen);
        tvOpen2 = findViewById(R.id.tvOpen2);

        // Listeners are bound before loadData, so switch changes applied from the loaded data
        // would reach them if the isChecking guard were not there.
        bindEvents();
        // 初始化加载数据
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_process_layout);

        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserBaseInfoEvent event) {
        LoadingDialog.dismissCurrent(this);
        if (event.getState() == ConstantConfig.successState && !event.isEmptyData()) {
            // 使用 isChecking 标志屏蔽监听，避免初始化触发网络请求
            isChecking = true;
            switchView.setChecked(!TextUtils.isEmpty(event.getPayment_auto_confirm()));
            switchView2.setChecked(!TextUtils.isEmpty(event.getDevprice_auto_confirm()));
            tvOpen.setText(TextUtils.isEmpty(event.getPayment_auto_confirm()) ? "关闭" : "开启");
            tvOpen2.setText(TextUtils.isEmpty(event.getDevprice_auto_confirm()) ? "关闭" : "开启");
            isChecking = false;
        }
    }

    /**
     * The loading dialog shown here is dismissed in onUserInfoEvent, not by a callback in this
     * method.
     */
    public final void loadData() {
        LoadingDialog.showLoading(this);
        HttpManager.getInstance().getUserBaseInfoEvent();
    }

    /**
     * The key is sent as handle_type and also picks which label to update. Other keys update no
     * label.
     */
    public void setAutoConfirm(String key, boolean open) {
        // For example, key payment_auto_confirm with open true posts
        // handle_type=payment_auto_confirm and is_open=open.
        Map<String, String> params = new HashMap<>();
        params.put("handle_type", key);
        params.put("is_open", open ? "open" : "close");

        LoadingDialog.showLoading(this);
        HttpManager.getInstance().setPayProcessConfig(params, new HttpCallBack() {
            @Override
            public void onSuccess(Object data, String msg) {
                // The label changes only on success. On failure it keeps its previous text, and the
                // switch is set back under isChecking, so no second request is sent.
                LoadingDialog.dismissCurrent(PayProcessActivity.this);
                if (key.equals("payment_auto_confirm")) {
                    tvOpen.setText(open ? "开启" : "关闭");
                }
                if (key.equals("devprice_auto_confirm")) {
                    tvOpen2.setText(open ? "开启" : "关闭");
                }
                ToastUtils.showShort("修改成功");
            }

            @Override
            public void failed(int errCode, String reason) {
                Log.e("ppt","failed: "+reason);
                LoadingDialog.dismissCurrent(PayProcessActivity.this);
                isChecking = true;
                (key.equals("payment_auto_confirm") ? switchView : switchView2).setChecked(!open);
                isChecking = false;
                ToastUtils.showShort(reason);
            }
        });
    }
}
