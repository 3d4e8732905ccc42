/*
 * Binds a phone number to the account, or merges accounts when the server says the number belongs
 * to another account. If a number arrives in the "mobile" extra, a detection request runs at
 * startup. A successful "merge_account" result sets mergeFlag, relabels the confirm button and
 * shows a tip dialog. The user requests an SMS code, enters it with a password of at least 8
 * characters, and submits. The is_merge value sent then depends on whether detection switched to
 * merge mode. One onClick handles the back, confirm and code buttons by view id.
 * BindMobileSmscodeEvent type "1" starts the countdown and type "2" closes the page.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ad.AdEventKeys;
import app.util.DialogManager;
import app.util.LoadingDialog;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.event.BindMobileSmscodeEvent;
import com.branetor.txzkbsapp.event.DetectPhonenumberEvent;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.views.PasswordEditText;
import com.branetor.txzkbsapp.views.ShakeTextView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the shared click listener for all three buttons; see onClick for the dispatch.
 */
public class UserMobileModifyActivity extends BaseActivity implements View.OnClickListener {
    public EditText mobileEditText;
    public EditText smsCodeEditText;
    public PasswordEditText passwordEditText;
    public ShakeTextView tipTextView;
    public TextView codeButton;
    public TextView confirmButton;

    public CountDownTimer countDownTimer;
    public boolean isCounting = false;
    /**
     * Sent as the string "false" or "true" under "is_merge". Only the detect event sets it to
     * "true", and nothing in this class sets it back.
     */
    public String mergeFlag = "false";

    /**
     * The number passed by the caller. requestPhoneDetect reads this field rather than the input
     * box, so detection checks the original number even if the user edits it.
     */
    public String mobile = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_mobile_layout);

        // Replaces the "" default and may be null when the extra is absent.
        mobile = getIntent().getStringExtra("mobile");

        // Runs first so mobileEditText exists before it is filled below.
        initView();

        if (!TextUtils.isEmpty(mobile)) {
            mobileEditText.setText(mobile);
            // Detection runs only when a number was supplied; otherwise the page stays in plain
            // bind mode.
            requestPhoneDetect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling prevents ticks from updating the button after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 事件回调：类型 "1" 开始倒计时，类型 "2" 关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BindMobileSmscodeEvent(BindMobileSmscodeEvent bindMobileSmscodeEvent) {
        // This screen reacts to "1" for its countdown, not "4" as the email screen does; other
        // types are ignored.
        if (bindMobileSmscodeEvent.getType().equals("1")){
            startCountdown();
        }else if (bindMobileSmscodeEvent.getType().equals("2")){
            finish();
        }
    }

    /**
     * 手机号检测
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DetectPhonenumberEvent(DetectPhonenumberEvent detectPhonenumberEvent) {
        // Dismisses the loading dialog shown by requestPhoneDetect, whatever the result state.
        LoadingDialog.dismissCurrent(this);
        if (detectPhonenumberEvent.getState() == ConstantConfig.successState) {
            // isEmptyData is checked first, so getHandle_type is not read when there is no data.
            // Any handle type other than "merge_account" leaves bind mode unchanged.
            if (!detectPhonenumberEvent.isEmptyData() && detectPhonenumberEvent.getHandle_type().equals("merge_account")) {
                mergeFlag = "true";//合并账号
                // The button text comes from the server response, replacing the layout's label.
                confirmButton.setText(detectPhonenumberEvent.getConfirm_button());
                showMergeTipDialog(detectPhonenumberEvent.getMerge_msg());
            }
        }
    }

    public final void initView() {
        codeButton = findViewById(R.id.tv_get_smcode);
        mobileEditText = findViewById(R.id.et_mobile);
        smsCodeEditText = findViewById(R.id.et_sms_code);
        passwordEditText = findViewById(R.id.et_pwd);
        tipTextView = findViewById(R.id.tv_tip);
        confirmButton = findViewById(R.id.tv_confirm_bind);

        // The back button is not debounced; the other two pass through ClickUtils but end up in
        // the same onClick.
        findViewById(R.id.ivGoBack).setOnClickListener(this);

        ClickUtils.applyPressedViewScale(confirmButton);
        ClickUtils.applySingleDebouncing(confirmButton, AdEventKeys.shortTimeoutMs,this);
        ClickUtils.applySingleDebouncing(codeButton, AdEventKeys.shortTimeoutMs,this);
    }

    /**
     * 开始倒计时
     */
    public final void startCountdown() {
        // Repeated type "1" events during a countdown are dropped here.
        if (isCounting) {
            return; // 正在倒计时，忽略重复调用
        }
        isCounting = true;
        codeButton.setEnabled(false); // 禁用按钮

        // 60 s countdown with about 1 s ticks; for example, 7999 ms left shows "7秒后重试" because of
        // integer division.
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
        // Resetting the flag allows the next type "1" event to start a new countdown.
        isCounting = false;
        codeButton.setEnabled(true); // 启用按钮
        codeButton.setText("获取验证码"); // 恢复按钮文本
        if (countDownTimer != null) {
            countDownTimer.cancel(); // 取消倒计时
        }
    }

    @Override
    public void onClick(View v) {
        // The view ids listed here must match those wired in initView; other ids fall through and
        // do nothing.
        int viewId = v.getId();
        if (viewId == R.id.ivGoBack) {
            finish();
        } else if (viewId == R.id.tv_confirm_bind) {
            // Checks run in order: mobile, SMS code, empty password, then length. Only the length
            // check shakes tipTextView instead of showing a toast.
            if (TextUtils.isEmpty(mobileEditText.getText().toString())) {
                ToastUtils.showShort("请输入手机号码");
                return;
            }

            if (TextUtils.isEmpty(smsCodeEditText.getText().toString())) {
                ToastUtils.showShort("请输入短信验证码");
                return;
            }

            if (TextUtils.isEmpty(passwordEditText.getText().toString())) {
                ToastUtils.showShort("请输入密码");
                return;
            }

            // Length counts the raw characters: "abc1234" (7) shakes and stops, while "abcd1234"
            // (8) goes on to submit.
            if (passwordEditText.getText().toString().length()<8){
                tipTextView.shake();
                return;
            }

            submitBindOrMerge();
        } else if (viewId == R.id.tv_get_smcode) {
            // Requesting a code only needs a non-empty number; unlike the email screen, there is
            // no comparison with the original value.
            if (TextUtils.isEmpty(mobileEditText.getText().toString())) {
                ToastUtils.showShort("请输入手机号码");
                return;
            }

            requestSmsCode();
        }
    }

    /**
     * 提交绑定或合并
     */
    public final void submitBindOrMerge() {

        LoadingDialog.showLoading(this);

        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("mobile", mobileEditText.getText().toString());
        infoMap.put("mobileac", smsCodeEditText.getText().toString());
        infoMap.put("password", passwordEditText.getText().toString());
        // Carries the merge decision made by DetectPhonenumberEvent.
        infoMap.put("is_merge", mergeFlag);

        HttpManager.getInstance().getBindOrMergePhone(infoMap);

    }

    /**
     * 请求手机检测
     */
    public final void requestPhoneDetect() {
        LoadingDialog.showLoading(this);

        Map<String, String> infoMap = new HashMap<>();
        // Uses the passed-in number, not the current input text.
        infoMap.put("mobile", mobile);

        HttpManager.getInstance().getDetectPhonenumber(infoMap);
    }

    /**
     * 请求短信验证码
     */
    public final void requestSmsCode() {

        LoadingDialog.showLoading(this);

        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("mobile", mobileEditText.getText().toString());
        // "is_bind" is always "true" for codes requested from this screen.
        infoMap.put("is_bind", "true");

        HttpManager.getInstance().getPhoneSmsCodeInfos(infoMap);

    }

    /**
     * 显示合并账号提示框
     */
    public final void showMergeTipDialog(String mergeMsg) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.merge_mobile_tip_dialog, null);

        ((TextView) contentView.findViewById(R.id.tv_content)).setText(mergeMsg);

        // The dialog is shown before the button listener is attached; the listener is set on the
        // same inflated view, so it still applies.
        AlertDialog alertDialog = DialogManager.showCustomDialog(this, contentView, false, false);

        contentView.findViewById(R.id.tv_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; merge mode is already set, so the next confirm submits
                // with is_merge "true".
                alertDialog.dismiss();
            }
        });
    }
}
