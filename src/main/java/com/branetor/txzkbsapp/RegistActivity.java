/*
 * Registration screen built from a captcha image, an SMS code gated by that captcha, and the
 * account submit. requestCaptcha fires a request whose answer arrives as a RegistImgCodeEvent, and
 * that handler downloads the image into captchaImage. requestSmsCode sends the typed captcha and
 * phone. On success it starts a 60-second resend countdown; on failure it fetches a fresh captcha.
 * submitRegistration posts a RegiToLoginEvent with the phone and password on success and closes
 * the screen.
 */
package com.branetor.txzkbsapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.LoadingDialog;

import app.ad.AdEventKeys;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.branetor.txzkbsapp.event.RegiToLoginEvent;
import com.branetor.txzkbsapp.event.RegistImgCodeEvent;
import com.branetor.txzkbsapp.http.HttpCallBack;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.mine.detail.PrivacyProtocolActivity;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegistActivity extends BaseActivity implements View.OnClickListener {

    public ImageView captchaImage;
    public EditText imgCodeInput;
    public EditText smsCodeInput;
    public TextView getSmsCodeButton;
    public EditText passwordInput;
    public EditText phoneInput;
    public CheckBox agreeCheckBox;
    /**
     * startCountdown will not start a timer while smsCodeSending is true, and resetSmsButton and
     * onDestroy cancel the timer.
     */
    public CountDownTimer countDownTimer; // 短信倒计时
    public boolean smsCodeSending = false; // 短信发送状态

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RegistImgCodeEvent(RegistImgCodeEvent object){
        // Closed whether or not the event carries data, so an empty reply also ends the loading
        // dialog.
        LoadingDialog.dismissCurrent(this);
        if(!object.isEmptyData()){
            String imgUrl=object.getImg_code_url();
            // The image URL from the event is fetched as a separate request. A new bitmap replaces
            // the old one; on error the previous image stays.
            HttpManager.getInstance().loadCaptchaImage(imgUrl, new BitmapCallback() {

                @Override
                public void onError(Response<Bitmap> response) {
                    ToastUtils.showShort("验证码图片加载失败");
                }
                @Override
                public void onSuccess(Response<Bitmap> response) {
                    captchaImage.setImageBitmap(response.body());
                }
            });
        }
    }

    public final void requestCaptcha(){
        // Returns nothing; the answer arrives later through RegistImgCodeEvent.
        HttpManager.getInstance().getCreateAuthcode();
    }

    public final void initView() {
        getSmsCodeButton = findViewById(R.id.tv_get_smcode);
        agreeCheckBox = findViewById(R.id.cb_agree);

        findViewById(R.id.ivGoBack).setOnClickListener(this);

        // Debouncing drops repeat taps within AdEventKeys.shortTimeoutMs, so one tap sends one SMS
        // request.
        ClickUtils.applySingleDebouncing(getSmsCodeButton,AdEventKeys.shortTimeoutMs,this);
        ClickUtils.applyPressedViewScale(findViewById(R.id.tv_confirm_regist));
        ClickUtils.applySingleDebouncing(findViewById(R.id.tv_confirm_regist),AdEventKeys.shortTimeoutMs,this);

        captchaImage = findViewById(R.id.img_code);
        imgCodeInput = findViewById(R.id.et_img_code);
        smsCodeInput = findViewById(R.id.et_sms_code);
        passwordInput = findViewById(R.id.et_pwd);
        phoneInput = findViewById(R.id.et_phone);

        captchaImage.setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);

    }


    // 发送短信验证码
    public final void requestSmsCode() {
        // The phone is checked first, then the captcha; the SMS code and password fields are not
        // needed yet.
        String imgCode = imgCodeInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        if(TextUtils.isEmpty(imgCode)){
            ToastUtils.showShort("请输入图形验证码");
            return;
        }

        LoadingDialog.showLoading(this);
        Map<String,String> params=new HashMap<>();
        params.put("authcode",imgCode);
        params.put("mobile",phone);
        params.put("use_type","login");
        HttpManager.getInstance().getRegistSmsCode(params,new HttpCallBack<String>() {

            @Override
            public void onSuccess(String data, String msg) {
                LoadingDialog.dismissCurrent(RegistActivity.this);
                ToastUtils.showShort(msg);
                // The countdown starts only after the server accepts, so a failed send leaves the
                // button usable.
                startCountdown();
            }

            @Override
            public void failed(int code, String msg) {
                LoadingDialog.dismissCurrent(RegistActivity.this);
                ToastUtils.showShort(msg);
                requestCaptcha(); // 发送失败后, 立即更新验证码
            }
        });
    }

    // 重置为获取验证码按钮
    public final void resetSmsButton() {
        // Clearing the flag lets startCountdown run again.
        smsCodeSending = false;
        getSmsCodeButton.setEnabled(true);
        getSmsCodeButton.setText("获取验证码");
        if(null!=countDownTimer) countDownTimer.cancel();
    }

    // 开始短信发送倒计时
    public final void startCountdown() {
        // Stops a second timer from starting if another success arrives while one is running.
        if(smsCodeSending) return;
        smsCodeSending = true;
        getSmsCodeButton.setEnabled(false);
        // Sixty seconds in one-second ticks. For example, with 45500 ms left the button reads 45,
        // because the integer division drops the remainder.
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                getSmsCodeButton.setText((millisUntilFinished / 1000)+"秒后重试");
            }

            @Override
            public void onFinish() {
                resetSmsButton();
            }
        }.start();
    }

    // 提交注册
    public final void submitRegistration() {
        // All inputs are trimmed, so a password of only spaces counts as empty, and the trimmed
        // password is what gets sent.
        String newPwd = passwordInput.getText().toString().trim();
        String smsCode = smsCodeInput.getText().toString().trim();
        final String phone = phoneInput.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        if(TextUtils.isEmpty(newPwd)){
            ToastUtils.showShort("请输入密码");
            return;
        }
        if(TextUtils.isEmpty(smsCode)){
            ToastUtils.showShort("请输入验证码");
            return;
        }
        // The agreement is checked last, so a missing field is reported before a missing tick.
        if(!agreeCheckBox.isChecked()){
            ToastUtils.showShort("请勾选我已阅读并同意《用户协议》和《隐私政策》");
            return;
        }

        LoadingDialog.showLoading(this);
        Map<String,String> params=new HashMap<>();
        params.put("username",phone);
        params.put("password",newPwd);
        params.put("mobileac",smsCode);
        // The plain password is posted in the event so the login screen can fill it in.
        HttpManager.getInstance().getRegistInfos(params,new HttpCallBack<String>() {

            @Override
            public void onSuccess(String data, String msg) {
                LoadingDialog.dismissCurrent(RegistActivity.this);
                ToastUtils.showShort(msg);
                EventBus.getDefault().post(new RegiToLoginEvent(phone,newPwd));
                finish();
            }

            @Override
            public void failed(int code, String msg) {
                LoadingDialog.dismissCurrent(RegistActivity.this);
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_code://重置图形验证码
                requestCaptcha();
                break;
            case R.id.ivGoBack: finish(); break;
            case R.id.tv_get_smcode: requestSmsCode(); break; // 发送验证码
            case R.id.tv_confirm_regist: submitRegistration(); break; // 提交注册
            case R.id.tv_user_agreement: // 用户协议
                intent = new Intent(this, PrivacyProtocolActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_privacy_policy: // 隐私政策
                intent = new Intent(this, PrivacyProtocolActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_layout);
        initView();

        // 获取图形验证码
        requestCaptcha();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled so no further ticks write into the closed screen's button.
        if(null!=countDownTimer) countDownTimer.cancel();
    }}
