/*
 * Lets the user change their password: on creation it binds the views, requests the user's basic
 * info to show the username, and wires the save button. Saving checks the three password fields
 * locally, then sends them in one update request. That request's callback closes the loading
 * dialog, shows the server message and, on success, closes the screen. The username arrives later
 * as a UserBaseInfoEvent, handled on the main thread.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

/**
 * 修改密码活动类，继承自BaseActivity。
 * 提供修改密码功能，包括原密码验证、新密码设置、密码确认等，并在页面初始化时加载用户信息。
 */
public class ChangePasswordActivity extends BaseActivity {

    // 定义用于显示用户名、原密码、新密码、确认密码的文本视图
    public TextView userNameView, oldPswView, newPswView, confirmPswView;
    public TextView saveButton; // 保存按钮

    /**
     * 注册EventBus订阅者，监听用户信息更新事件。
     * 事件在主线程上处理。
     *
     * @param infoResult 用户基本信息事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserBaseInfoEvent infoResult) {
        // Dismissed before the state check, so the loading dialog from loadUserInfo closes even
        // when the request fails.
        LoadingDialog.dismissCurrent(ChangePasswordActivity.this); // 加载完毕，关闭加载对话框
        if (infoResult.getState() == ConstantConfig.successState) {
            if (!infoResult.isEmptyData()) {
                userNameView.setText(infoResult.getUsername()); // 更新用户名视图
            }
        }
    }

    /**
     * 设置监听器，包括保存按钮的点击事件。
     */
    public final void setListeners() {
        saveButton.setOnClickListener(this::onSaveClicked);
    }

    /**
     * 加载用户信息，显示加载对话框，并通过HTTP请求获取用户信息。
     */
    public final void loadUserInfo() {
        LoadingDialog.showLoading(this); // 显示加载对话框
        HttpManager.getInstance().getUserBaseInfoEvent(); // 请求用户基本信息
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * 保存按钮点击事件处理函数，提交新密码。
     *
     * @param view 被点击的视图
     */
    private void onSaveClicked(View view) {
        submitNewPassword(); // 提交新密码
    }

    /**
     * 初始化数据，绑定视图组件。
     */
    public final void initData() {
        userNameView = findViewById(R.id.tvUserName); // 用户名视图
        oldPswView = findViewById(R.id.edtOldPsw); // 原密码视图
        newPswView = findViewById(R.id.edtNewPsw); // 新密码视图
        confirmPswView = findViewById(R.id.edtConfirmPsw); // 确认新密码视图
        saveButton = findViewById(R.id.tvSaveBtn); // 保存按钮
    }

    /**
     * 提交新密码，验证密码合法性，然后发起密码修改请求。
     */
    public void submitNewPassword() {
        // Values are trimmed before every check, so a field holding only spaces counts as empty,
        // and "abc " matches "abc".
        String oldPassword = oldPswView.getText().toString().trim();
        String newPassword = newPswView.getText().toString().trim();
        String confirmPassword = confirmPswView.getText().toString().trim();
        // Checks run in field order and stop at the first problem, so only one toast appears; an
        // empty new password with a filled old one reports only the new password.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showShort("请输入原密码");
            return;
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showShort("请输入新密码");
            return;
        } else if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showShort("请输入确认密码");
            return;
        } else if (!newPassword.equals(confirmPassword)) {
            ToastUtils.showShort("两次输入的密码不一致");
            return;
        }
        // Shown only after every check passes; both callback branches dismiss it.
        LoadingDialog.showLoading(this); // 显示加载对话框
        Map<String, String> param = new HashMap<>();
        param.put("old_password", oldPassword);
        param.put("new_password", newPassword);
        param.put("confirm_password", confirmPassword);
        HttpManager.getInstance().updatePassword(param, new HttpCallBack() {
            @Override
            public void failed(int errCode, String msg) {
                LoadingDialog.dismissCurrent(ChangePasswordActivity.this);
                // The message comes from the server response and is shown as it is.
                ToastUtils.showShort(msg);
            }

            @Override
            public void onSuccess(Object data, String msg) {
                LoadingDialog.dismissCurrent(ChangePasswordActivity.this);
                ToastUtils.showShort(msg);
                // The screen closes only on success; after a failure it stays open with the typed
                // values, so the user can retry.
                ChangePasswordActivity.this.finish();
            }
        });
    }

    /**
     * Activity创建时的初始化方法，设置布局，初始化组件，加载用户信息，设置监听器。
     *
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_layout);
        findViewById(R.id.ivGoBack).setOnClickListener(this::onBackClicked);
        // initData must run before loadUserInfo and setListeners: the event handler writes
        // userNameView and setListeners uses saveButton, and both are null until bound here.
        initData();
        loadUserInfo(); // 加载用户信息
        setListeners(); // 设置监听器
    }
}
