/*
 * Resets a forgotten password by phone number. initView asks for a captcha, and RegistImgCodeEvent
 * loads the image from the returned URL; tapping the image loads a new one. The SMS button checks
 * phone and captcha, then requests a code: success starts a 60-second lockout, failure loads a
 * fresh captcha. Confirm checks every field and that both passwords match before submitting. A
 * BindMobileSmscodeEvent of type "2" then posts RegiToLoginEvent with the phone and new password
 * and closes the screen.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.AdEventKeys;
import app.util.LoadingDialog;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.event.BindMobileSmscodeEvent;
import com.branetor.txzkbsapp.event.RegiToLoginEvent;
import com.branetor.txzkbsapp.event.RegistImgCodeEvent;
import com.branetor.txzkbsapp.http.HttpCallBack;
import com.branetor.txzkbsapp.http.HttpManager;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPwdActivity extends BaseActivity {
    public TextView smsCodeText;
    public ImageView captchaImageView;
    public EditText mobileEdit, imgCodeEdit, smsCodeEdit, pwdEdit, pwdAgainEdit;
    public CountDownTimer countDownTimer;
    /**
     * Stays true from startCountDown until resetCountDown, so a second successful SMS request
     * cannot start an overlapping timer.
     */
    public boolean counting = false;

    /**
     * Only type "2" is acted on; any other type leaves the screen open. The phone and password are
     * read from the fields at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BindMobileSmscodeEvent(BindMobileSmscodeEvent event) {
        String type = event.getType();
        if (type.equals("2")) {
            EventBus.getDefault().post(new RegiToLoginEvent(mobileEdit.getText().toString(), pwdEdit.getText().toString()));
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RegistImgCodeEvent(RegistImgCodeEvent event) {
        LoadingDialog.dismissCurrent(this);
        // Fetches the captcha image from the URL in the event. On error only a toast appears, and
        // the previous image stays shown.
        if (!event.isEmptyData()) {
            String img_code_url = event.getImg_code_url();
            HttpManager.getInstance().loadCaptchaImage(img_code_url, new BitmapCallback() {
                @Override
                public void onError(Response<Bitmap> response) {
                    ToastUtils.showShort("验证码图片加载失败");
                }

                @Override
                public void onSuccess(Response<Bitmap> response) {
                    captchaImageView.setImageBitmap(response.body());
                }
            });
        }
    }

    public final void initView() {
        smsCodeText = findViewById(R.id.tv_get_smcode);
        captchaImageView = findViewById(R.id.img_code);
        mobileEdit = findViewById(R.id.et_mobile);
        imgCodeEdit = findViewById(R.id.et_img_code);
        smsCodeEdit = findViewById(R.id.et_sms_code);
        pwdEdit = findViewById(R.id.et_pwd);
        pwdAgainEdit = findViewById(R.id.et_pwd_again);

        // Runs after captchaImageView is assigned, because the reply event writes into it.
        requestCaptcha();

        findViewById(R.id.ivGoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Single debouncing means taps repeated within AdEventKeys.shortTimeoutMs are ignored, so
        // quick taps don't pile up captcha requests.
        ClickUtils.applySingleDebouncing(findViewById(R.id.img_code), AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCaptcha();
            }
        });

        // The button is disabled while counting down, so these checks run only when no lockout is
        // active.
        ClickUtils.applySingleDebouncing(findViewById(R.id.tv_get_smcode), AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mobileEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(imgCodeEdit.getText().toString())) {
                    ToastUtils.showShort("请输入图形验证码");
                    return;
                }
                requestSmsCode();
            }
        });

        ClickUtils.applyPressedViewScale(findViewById(R.id.tv_confirm_bind));
        // Checks run in order and stop at the first failure. Blank fields are caught first, then
        // the two passwords must match exactly as strings.
        ClickUtils.applySingleDebouncing(findViewById(R.id.tv_confirm_bind), AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mobileEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(imgCodeEdit.getText().toString())) {
                    ToastUtils.showShort("请输入图形验证码");
                    return;
                }
                if (TextUtils.isEmpty(smsCodeEdit.getText().toString())) {
                    ToastUtils.showShort("请输入短信验证码");
                    return;
                }
                if (TextUtils.isEmpty(pwdEdit.getText().toString())) {
                    ToastUtils.showShort("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(pwdAgainEdit.getText().toString())) {
                    ToastUtils.showShort("请再次输入确认新密码");
                    return;
                }
                if (!pwdEdit.getText().toString().equals(pwdAgainEdit.getText().toString())) {
                    ToastUtils.showShort("密码输入不一致！");
                    return;
                }
                submitResetPwd();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_layout);
        initView();
    }

    /**
     * Shows no loading dialog itself; the result arrives as a RegistImgCodeEvent.
     */
    public final void requestCaptcha() {
        HttpManager.getInstance().getCreateAuthcode();
    }

    /**
     * Sends the typed captcha with the phone, under use_type "forgot_password". Both outcomes
     * close the loading dialog opened here.
     */
    public final void requestSmsCode() {
        LoadingDialog.showLoading(this);
        Map<String, String> params = new HashMap<>();
        params.put("authcode", imgCodeEdit.getText().toString());
        params.put("mobile", mobileEdit.getText().toString());
        params.put("use_type", "forgot_password");
        HttpManager.getInstance().getRegistSmsCode(params, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                LoadingDialog.dismissCurrent(ForgetPwdActivity.this);
                ToastUtils.showShort(message);
                startCountDown();
            }

            @Override
            public void failed(int code, String msg) {
                LoadingDialog.dismissCurrent(ForgetPwdActivity.this);
                ToastUtils.showShort(msg);
                // After a failed request, fetches a new captcha so the next attempt uses a new
                // image code.
                requestCaptcha();
            }
        });
    }

    /**
     * Clears the lockout state, restores the button label and stops any running timer.
     */
    public final void resetCountDown() {
        counting = false;
        smsCodeText.setEnabled(true);
        smsCodeText.setText("获取验证码");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so onTick and onFinish stop updating the TextView after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public final void startCountDown() {
        if (counting) return;
        counting = true;
        smsCodeText.setEnabled(false);
        // Counts 60000 ms in 1000 ms steps. Integer division truncates the remainder, so 42300 ms
        // left shows "42秒后重试"; onFinish re-enables the button.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                smsCodeText.setText(millisUntilFinished / 1000 + "秒后重试");
            }

            @Override
            public void onFinish() {
                resetCountDown();
            }
        };
        countDownTimer.start();
    }

    /**
     * The SMS code goes under the "mobileac" key. No callback is passed, so nothing here closes
     * the loading dialog.
     */
    public final void submitResetPwd() {
        LoadingDialog.showLoading(this);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobileEdit.getText().toString());
        params.put("mobileac", smsCodeEdit.getText().toString());
        params.put("new_password", pwdEdit.getText().toString());
        params.put("confirm_password", pwdAgainEdit.getText().toString());
        HttpManager.getInstance().getForgotPwdData(params);
    }
}
