/*
 * Login screen with two panels, username/password and WeChat, swapped by sliding animations. Until
 * the agreement flag is stored it shows an agreement dialog and binds no login controls. Agreeing,
 * either directly or through the reminder dialog, stores the flag, starts the SDKs and binds the
 * controls; refusing in both dialogs exits the process. Password login posts the fields through
 * HttpManager and reacts to a LoginEvent, while WeChat SSO posts stored WeChat data and reacts to
 * an SsLoginInfoEvent. Each success path runs onLoginSuccess, opens MainActivity and finishes,
 * with results delivered on the main thread through the EventBus registration made in
 * BaseActivity.
 */
package com.branetor.txzkbsapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.data.AccountManager;
import app.data.UserInfoCache;
import app.ad.AdEventKeys;
import app.util.DialogManager;
import app.util.LoadingDialog;
import app.util.PrefsHelper;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.event.LoginEvent;
import com.branetor.txzkbsapp.event.RegiToLoginEvent;
import com.branetor.txzkbsapp.event.SsLoginInfoEvent;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.mine.detail.ForgetPwdActivity;
import com.branetor.txzkbsapp.mine.detail.PrivacyProtocolActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    public EditText etPhone;
    public EditText etPassword;
    public View        layoutPassword;
    public View        layoutWechat;
    public TextView    tvQuickLogin;
    public TextView    tvPasswordLogin;
    public Button      btnLogin;
    public Button      btnWechatLogin;
    public CheckBox    cbAgree;
    public CheckBox    cbAgreeWechat;
    public IWXAPI wxApi;
    // 用于跨类访问
    public static LoginActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        instance = this;
        // 初始化控件
        etPhone         = findViewById(R.id.et_phone);
        etPassword      = findViewById(R.id.et_password);
        layoutPassword  = findViewById(R.id.layout_password);
        layoutWechat    = findViewById(R.id.layout_wechat);
        tvQuickLogin    = findViewById(R.id.tv_quick_login);
        tvPasswordLogin = findViewById(R.id.tv_password_login);
        btnLogin        = findViewById(R.id.btn_login);
        btnWechatLogin  = findViewById(R.id.btn_wechat_login);
        cbAgree         = findViewById(R.id.cb_agree);
        cbAgreeWechat   = findViewById(R.id.cb_agree_wechat);

        // These four link views get listeners whether or not the agreement has been accepted, so
        // the agreement pages are reachable from the first-run state.
        findViewById(R.id.tv_user_agreement_wechat).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy_wechat).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);

        // This is the same flag BaseApplication checks. While it is false, no login, panel-switch,
        // register or forgot-password handler is bound.
        if (!PrefsHelper.getBoolean("is_agreen_protocol", false)) {
            showAgreementDialog();
        } else {
            bindClickListeners();
        }
    }

    /**
     * Inflates the first-run dialog and turns the two bracketed phrases in its text into links.
     * Cancel does not exit; it opens the reminder dialog. Confirm goes straight to confirmPrivacy.
     * Both buttons dismiss this dialog first.
     */
    public final void showAgreementDialog() {
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.app_agreen_tip_dialog, null);
        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        String text = tvContent.getText().toString();
        highlightPolicyLinks(
                tvContent,
                text
        );
        AlertDialog dialog = DialogManager.showCustomDialog(this, dialogView, false, false);
        dialogView.findViewById(R.id.tv_cancel_btn)
                .setOnClickListener(v -> {
                    dialog.dismiss();
                    openPrivacyReminder();
                });
        dialogView.findViewById(R.id.tv_confirm_btn)
                .setOnClickListener(v -> {
                    dialog.dismiss();
                    confirmPrivacy();
                });
    }

    /**
     * Wires every login control, and runs only after agreement: from onCreate when the flag is
     * stored, or from confirmPrivacy. Each click is debounced by AdEventKeys.shortTimeoutMs, so a
     * fast double tap fires once.
     */
    public final void bindClickListeners() {
        ClickUtils.applySingleDebouncing(tvQuickLogin, AdEventKeys.shortTimeoutMs, v -> showWechatLayout());
        ClickUtils.applySingleDebouncing(tvPasswordLogin, AdEventKeys.shortTimeoutMs, v -> showPasswordLayout());
        ClickUtils.applyPressedViewScale(btnLogin);
        ClickUtils.applySingleDebouncing(btnLogin, AdEventKeys.shortTimeoutMs, v -> {
            // Errors from the previous attempt are cleared first, so only the field that fails
            // this time is marked.
            etPhone.setError(null);
            etPassword.setError(null);

            // Checks run in order (empty username, empty password, unchecked agreement box), and
            // the first failure returns before any request is sent.
            if (Objects.requireNonNull(etPhone.getText()).toString().isEmpty()) {
                etPhone.setError("请输入用户名");
                etPhone.requestFocus();
                return;
            }
            if (Objects.requireNonNull(etPassword.getText()).toString().isEmpty()) {
                etPassword.setError("请输入密码");
                etPassword.requestFocus();
                return;
            }
            if (!cbAgree.isChecked()) {
                ToastUtils.showShort("请勾选我已阅读并同意《用户协议》和《隐私政策》");
                return;
            }
            Map<String,String> map = new HashMap<>();
            map.put("username",etPhone.getText().toString());
            map.put("password",etPassword.getText().toString());
            // The LoginEvent handler dismisses this loading dialog when the result arrives.
            LoadingDialog.showLoading(this);
            HttpManager.getInstance().accountLogin(map);
        });

        ClickUtils.applyPressedViewScale(btnWechatLogin);
        ClickUtils.applySingleDebouncing(btnWechatLogin, AdEventKeys.shortTimeoutMs, v -> {
            // The WeChat panel has its own agreement box, checked separately from cbAgree.
            if (!cbAgreeWechat.isChecked()) {
                ToastUtils.showShort("请勾选我已阅读并同意《用户协议》和《隐私政策》");
                return;
            }
           startWechatLogin();
        });
        // wxApi is created here, so startWechatLogin depends on bindClickListeners having run
        // first.
        registerWechatApi();
        // 去注册
        ClickUtils.applySingleDebouncing(findViewById(R.id.tv_regist), AdEventKeys.shortTimeoutMs, v -> {
            startActivity(new Intent(this, RegistActivity.class));
        });
        // 忘记密码
        ClickUtils.applySingleDebouncing(findViewById(R.id.tv_forget_pwd), AdEventKeys.shortTimeoutMs, v -> {
            startActivity(new Intent(this, ForgetPwdActivity.class));
        });


    }
    // registers the app with WeChat
    public final void registerWechatApi() {
        String appId = "YOUR_WECHAT_APP_ID";
        wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        // The WeChat SDK needs the app registered before sendReq is used.
        wxApi.registerApp(appId);
    }

    public final void startWechatLogin() {
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShort("请先安装微信客户端");
            return;
        }
        if (wxApi != null && wxApi.isWXAppInstalled()) {
            // Build the request
            SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope asks for authorisation that covers the user's profile, and
            // WeChat echoes state back in its response so the reply can be matched to this
            // request.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_login";
            // Send to WeChat
            wxApi.sendReq(req);
        } else {
            ToastUtils.showShort("微信未安装");
        }
    }


    /**
     * Both panels animate for 300 ms. The password panel fades out and moves to minus its width,
     * while the WeChat panel starts transparent at plus its width and slides to 0. With a width of
     * 1080 that is 0 to -1080 and 1080 to 0. The password panel is set to GONE only in the end
     * action.
     */
    public final void showWechatLayout() {
        layoutPassword.animate()
                .alpha(0f)
                .translationX(-layoutPassword.getWidth())
                .setDuration(300)
                .withEndAction(this::hidePasswordLayout)
                .start();

        layoutWechat.setAlpha(0f);
        layoutWechat.setTranslationX(layoutWechat.getWidth());
        layoutWechat.setVisibility(View.VISIBLE);
        layoutWechat.animate()
                .alpha(1f)
                .translationX(0f)
                .setDuration(300)
                .start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginEvent(LoginEvent event){
        LoadingDialog.dismissCurrent(this);

        if (event.getState()==ConstantConfig.failedState){
            // Only null falls back to the default text; an empty message is shown as it is.
            ToastUtils.showLong(event.getMsg()==null?"登录失败":event.getMsg());
            return;
        }


        if (event.getLoginType()==1){
            onLoginSuccess();

            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Mirror of showWechatLayout: the WeChat panel slides out to plus its width, and the password
     * panel enters from minus its width over the same 300 ms.
     */
    public final void showPasswordLayout() {
        // This directly hides layout_wechat, even if it’s not the active panel
        layoutWechat.animate()
                .alpha(0f)
                .translationX(layoutWechat.getWidth())
                .setDuration(300)
                .withEndAction(this::hideWechatLayout)
                .start();

        layoutPassword.setTranslationX(-layoutPassword.getWidth());
        layoutPassword.setVisibility(View.VISIBLE);
        layoutPassword.animate()
                .alpha(1f)
                .translationX(0f)
                .setDuration(300)
                .start();
    }

    /**
     * End action of the exit slide; the offset is reset so the hidden panel carries no
     * translation.
     */
    private void hidePasswordLayout() {
        layoutPassword.setVisibility(View.GONE);
        layoutPassword.setTranslationX(0);
    }

    private void hideWechatLayout() {
        layoutWechat.setVisibility(View.GONE);
        layoutWechat.setTranslationX(0);
    }

    @Override
    public void onClick(View v) {
        // Both panels' agreement links share a case. Type 1 opens the user agreement and type 2
        // the privacy policy, both in PrivacyProtocolActivity.
        switch (v.getId()) {
            case R.id.tv_user_agreement:
            case R.id.tv_user_agreement_wechat:
                Intent intent = new Intent(this,PrivacyProtocolActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_privacy_policy:
            case R.id.tv_privacy_policy_wechat:
                Intent intent2 = new Intent(this,PrivacyProtocolActivity.class);
                intent2.putExtra("type", 2);
                startActivity(intent2);
                break;
        }
    }


    /**
     * 拒绝协议时展示的提醒弹窗
     */
    public final void openPrivacyReminder() {
        View dlg = LayoutInflater.from(this)
                .inflate(R.layout.account_dialog_logout, null);
        TextView tvTitle = dlg.findViewById(R.id.tv_content_center);
        TextView tvCancel = dlg.findViewById(R.id.tv_cancel_btn);
        TextView tvConfirm = dlg.findViewById(R.id.tv_confirm_btn);

        tvCancel.setText("关闭APP");
        tvConfirm.setText("同意并继续");
        tvTitle.setText("您需要同意卡博士APP隐私政策，才能使用卡博士APP，"
                +"否则非常遗憾我们无法为您提供服务。");

        AlertDialog dialog = DialogManager.showCustomDialog(
                this, dlg, false, false);

        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            System.exit(0);
        });

        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            confirmPrivacy(); // 第二次同意，继续流程
        });
    }

    /**
     * 协议被同意后调用，继续后续初始化
     */
    public final void confirmPrivacy() {
        bindClickListeners();
        PrefsHelper.putBoolean("is_agreen_protocol", true);
        BaseApplication.initSdks();

        HttpManager.getInstance().getAppConfig(null);

    }

    /**
     * Used as the completion callback for getAppConfig; it only posts an empty runnable to the UI
     * thread.
     */
    private void postEmptyUiTask() {
        // no-op task
        runOnUiThread(() -> { });
        }

    /**
     * When the config's request time is "day", the request count gates the fetch: a count of 1
     * returns early, and any other count is incremented before fetching. For example, a count of 0
     * is incremented and the fetch runs; if that makes it 1, the next call returns early. Any
     * other request time always fetches.
     */
    public final void loadAppConfig(){

            if ("day".equals(UserInfoCache.getInstance().getAppConfig().getRequestTime())) {
                if (UserInfoCache.getInstance().getRequestCount()==1){
                    return;
                }else{
                    UserInfoCache.getInstance().incrementRequestCount();
                }
            }
            // 拉取 App 全局配置
            HttpManager.getInstance().getAppConfig(this::postEmptyUiTask);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RegiToLoginEvent(RegiToLoginEvent event) {
        // Prefills both fields with the name and password carried by the registration event.
        etPhone.setText(event.getName());
        etPassword.setText(event.getPwd());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SsLoginInfoEvent(SsLoginInfoEvent event) {
        LoadingDialog.dismissCurrent(this);

        // Failure or empty data returns silently, after the dialog has already been closed above.
        if (event.getState()!=ConstantConfig.successState) return;
        if (event.isEmptyData()) return;

        SsLoginInfoEvent.MemberInfoDTO member_info = event.getMember_info();
        // Caches the token, the salt and the member id converted to a string.
        UserInfoCache.getInstance().saveLoginInfo(event.getToken(),event.getSalt(),String.valueOf(member_info.getMember_id()));
        ToastUtils.showShort("登录成功");
        onLoginSuccess();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static handle so it no longer points at the destroyed activity.
        instance = null;
    }

    /**
     * Shows the loading dialog, then sends the platform name "weixin" together with the WeChat
     * access info and user info stored in AccountManager. The SsLoginInfoEvent handler closes the
     * dialog.
     */
    public void requestWechatSsoLogin() {
        LoadingDialog.showLoading(this);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("login_platform","weixin");
        paramsMap.put("access_info",AccountManager.getInstance().getString("wx_access_info"));
        paramsMap.put("user_info",AccountManager.getInstance().getString("wx_userinfo"));
        HttpManager.getInstance().getSsoLoginData(paramsMap);
    }

    /**
     * Shared by both success paths: it clears the user cache, requests points login data, then
     * runs loadAppConfig.
     */
    public final void onLoginSuccess() {
        UserInfoCache.getInstance().clear();
        HttpManager.getInstance().getPointsLoginData();
        loadAppConfig();
    }
    /**
     * Colours each bracketed phrase blue and makes it clickable without an underline, opening type
     * 1 or 2 as onClick does. indexOf finds only the first occurrence, so only that one is linked.
     * For example, in "同意《用户协议》" the phrase spans 2 to 8. Exclusive spans do not grow when text is
     * inserted at their edges.
     */
    public final void highlightPolicyLinks(TextView tv, String fullText) {
        SpannableString ss = new SpannableString(fullText);

        // 高亮并点击《用户协议》
        String agreement = "《用户协议》";
        int agStart = fullText.indexOf(agreement);
        int agEnd   = agStart + agreement.length();
        ss.setSpan(new ForegroundColorSpan(Color.BLUE),
                agStart, agEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(LoginActivity.this, PrivacyProtocolActivity.class);
                i.putExtra("type", 1);
                startActivity(i);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, agStart, agEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 高亮并点击《隐私政策》
        String privacy = "《隐私政策》";
        int prStart = fullText.indexOf(privacy);
        int prEnd   = prStart + privacy.length();
        ss.setSpan(new ForegroundColorSpan(Color.BLUE),
                prStart, prEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(LoginActivity.this, PrivacyProtocolActivity.class);
                i.putExtra("type", 2);
                startActivity(i);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, prStart, prEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(ss);
        // ClickableSpan taps are delivered only with LinkMovementMethod; without it the text is
        // coloured but not clickable.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
