/*
 * Lets the user set or change their real name with the same flow as the nickname screen. It
 * prefills from the "real_name" extra, requires a non-empty, changed value, and confirms in a
 * dialog. It then sends handle_type "add_realname" with "real_name" through HttpManager. It reuses
 * the et_nickname input id and the nickname tip dialog layout, replacing the dialog text. A
 * BindMobileSmscodeEvent of type "3" closes the page.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ad.AdEventKeys;
import app.util.DialogManager;
import app.util.LoadingDialog;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.event.BindMobileSmscodeEvent;
import com.branetor.txzkbsapp.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑真实姓名
 */
public class UserRealNameModifyActivity extends BaseActivity {
    /**
     * Bound to R.id.et_nickname in initView; only getText and setText are used.
     */
    public TextView realNameEditText;

    /**
     * The real name passed in; it may be null, in which case any non-empty input is accepted.
     */
    public String originalRealName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_realname_layout);

        originalRealName = getIntent().getStringExtra("real_name");

        initView();
    }

    /**
     * 事件回调：类型 "3" 关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BindMobileSmscodeEvent(BindMobileSmscodeEvent bindMobileSmscodeEvent) {
        // Only type "3" is handled; others are ignored.
        if (bindMobileSmscodeEvent.getType().equals("3")){
            finish();
        }
    }

    public final void submitRealName(){

        LoadingDialog.showLoading(this);

        Map<String, String> infoMap = new HashMap<>();
        // The request goes through getModifyNickName; "handle_type" "add_realname" and the
        // "real_name" key mark it as a real-name change.
        infoMap.put("handle_type", "add_realname");
        infoMap.put("real_name", realNameEditText.getText().toString());

        HttpManager.getInstance().getModifyNickName(infoMap);

    }

    public final void showConfirmDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.modify_nickname_tip_dialog, null);
        ((TextView) contentView.findViewById(R.id.tv_content)).setText("确定修改该真实姓名吗？");
        // The dialog is shown first, and the listeners are attached afterward to its inflated
        // content view.
        AlertDialog alertDialog = DialogManager.showCustomDialog(this, contentView, true, true);
        contentView.findViewById(R.id.tv_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog is dismissed before submitRealName shows the loading dialog.
                alertDialog.dismiss();
                submitRealName();
            }
        });

        contentView.findViewById(R.id.tv_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    public final void initView() {
        // The id et_nickname comes from the real-name layout set in onCreate, not from the
        // nickname screen's layout.
        realNameEditText = findViewById(R.id.et_nickname);

        if (!TextUtils.isEmpty(originalRealName)){
            realNameEditText.setText(originalRealName);
        }

        findViewById(R.id.ivGoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ClickUtils.applyPressedViewScale(findViewById(R.id.tv_confirm_btn));
        ClickUtils.applySingleDebouncing(findViewById(R.id.tv_confirm_btn), AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String newRealName = realNameEditText.getText().toString();

                if (TextUtils.isEmpty(newRealName)){
                    ToastUtils.showShort("请输入真实姓名");
                    return;
                }

                // With original "Li Lei", unchanged input shows a toast; when no original was
                // passed, this check is skipped.
                if (!TextUtils.isEmpty(originalRealName)){
                    if (newRealName.equals(originalRealName)){
                        ToastUtils.showShort("您没有修改真实姓名哦");
                        return;
                    }
                }

                // Submission waits for the dialog's confirm button.
                showConfirmDialog();

            }
        });
    }
}
