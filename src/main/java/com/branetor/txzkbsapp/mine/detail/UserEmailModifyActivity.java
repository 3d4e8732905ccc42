/*
 * Lets the user change their email address by entering a new one, requesting a verification code
 * for it, and then submitting the address together with the code. The two buttons only validate
 * input and send requests through HttpManager. The countdown on the code button starts only when a
 * BindMobileSmscodeEvent of type "4" is handled, and a type "2" event closes the page. The
 * countdown state lives in isCounting and countDownTimer, which startCountdown and resetCountdown
 * keep consistent.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ad.AdEventKeys;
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
 * 修改邮箱
 */
public class UserEmailModifyActivity extends BaseActivity {
    /**
     * These views are bound in initView and stay null until it runs, so nothing may touch them
     * before onCreate has called initView.
     */
    public EditText emailEditText;
    public EditText emailCodeEditText;
    public TextView codeButton;

    /**
     * The email passed in through the "email_info" extra; it may be null. It prefills the input
     * and blocks requesting a code for an unchanged address.
     */
    public String savedEmail;

    public CountDownTimer countDownTimer;
    /**
     * Guards startCountdown, so a second type "4" event during a running countdown does not create
     * a second timer that would also write to the button.
     */
    public boolean isCounting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_email_layout);

        // getStringExtra returns null when the extra is absent; later checks use TextUtils.isEmpty
        // or equals, so null behaves like "no previous email".
        savedEmail = getIntent().getStringExtra("email_info");

        // Must follow setContentView, because initView looks views up in that layout.
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls from updating the button of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 事件回调：类型 "4" 开始倒计时，类型 "2" 关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BindMobileSmscodeEvent(BindMobileSmscodeEvent bindMobileSmscodeEvent) {
        // Any type other than "4" or "2" is ignored here.
        if (bindMobileSmscodeEvent.getType().equals("4")) {
            startCountdown();
        } else if (bindMobileSmscodeEvent.getType().equals("2")) {
            finish();
        }
    }

    public final void initView() {
        codeButton = findViewById(R.id.tv_get_smcode);
        emailEditText = findViewById(R.id.et_email);
        emailCodeEditText = findViewById(R.id.et_sms_code);

        // An empty or missing saved email leaves the field at its layout default.
        if (!TextUtils.isEmpty(savedEmail)) {
            emailEditText.setText(savedEmail);
        }

        findViewById(R.id.ivGoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ClickUtils.applyPressedViewScale(findViewById(R.id.tv_confirm_bind));
        // Debounced with AdEventKeys.shortTimeoutMs so a fast double tap cannot post the save twice.
        // The text is not trimmed, so input of only spaces passes the empty check.
        ClickUtils.applySingleDebouncing(findViewById(R.id.tv_confirm_bind), AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order, email then code; the first failure shows a toast and
                // nothing is sent.
                if (TextUtils.isEmpty(emailEditText.getText().toString())) {
                    ToastUtils.showShort("请输入邮箱账号");
                    return;
                }

                if (TextUtils.isEmpty(emailCodeEditText.getText().toString())) {
                    ToastUtils.showShort("请输入邮箱验证码");
                    return;
                }

                saveEmail();
            }
        });

        ClickUtils.applySingleDebouncing(codeButton, AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(emailEditText.getText().toString())) {
                    ToastUtils.showShort("请输入邮箱账号");
                    return;
                }

                if (emailEditText.getText().toString().equals(savedEmail)){
                    ToastUtils.showShort("邮箱账号未修改哦");
                    return;
                }

                // The countdown is not started here; it waits for the type "4" event.
                requestEmailCode();
            }
        });
    }

    public final void requestEmailCode() {

        // The loading dialog is shown before the request; this method never dismisses it.
        LoadingDialog.showLoading(this);

        Map<String, String> infoMap = new HashMap<>();
        // The raw, untrimmed text is sent under "email".
        infoMap.put("email", emailEditText.getText().toString());

        HttpManager.getInstance().getEmailCodeInfo(infoMap);
    }

    /**
     * 提交保存邮箱
     */
    public final void saveEmail() {

        LoadingDialog.showLoading(this);

        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("email", emailEditText.getText().toString());
        // The code goes under "emailac", next to the same "email" value that requested it.
        infoMap.put("emailac", emailCodeEditText.getText().toString());

        HttpManager.getInstance().getSaveEmailInfo(infoMap);
    }

    /**
     * 开始倒计时
     */
    public final void startCountdown() {
        if (isCounting) {
            // Returns early while a countdown is running, so the button is disabled once and only
            // one timer exists.
            return; // 正在倒计时，忽略重复调用
        }
        isCounting = true;
        codeButton.setEnabled(false); // 禁用按钮

        // Runs 60000 ms in total with a tick about every 1000 ms. The integer division truncates,
        // so 42500 ms left shows "42秒后重试".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 每秒更新按钮文本，显示剩余时间
                codeButton.setText(millisUntilFinished / 1000 + "秒后重试");
            }

            @Override
            public void onFinish() {
                // 倒计时结束后恢复按钮状态
                resetCountdown();
            }
        }.start();
    }

    /**
     * 重置倒计时
     */
    public final void resetCountdown() {
        // Clearing the flag first lets the next type "4" event start a new countdown. Calling
        // cancel from onFinish on a timer that has already ended has no effect.
        isCounting = false;
        codeButton.setEnabled(true); // 启用按钮
        codeButton.setText("获取验证码"); // 恢复按钮文本
        if (countDownTimer != null) {
            countDownTimer.cancel(); // 取消倒计时
        }
    }
}
