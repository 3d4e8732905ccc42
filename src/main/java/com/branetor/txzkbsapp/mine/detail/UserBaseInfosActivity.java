/*
 * Shows the signed-in user's profile and opens edit screens for its fields. onCreate binds the
 * views and requests the profile through HttpManager behind a loading dialog. The reply arrives as
 * a UserBaseInfoEvent on the main thread; it fills the text views, loads the avatar and QR images
 * with Glide, and keeps the editable values in fields. Those fields are passed as extras when a
 * row is tapped. A BindMobileSmscodeEvent of type "2" or "3" requests the profile again so the
 * screen reflects the change.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.AdEventKeys;
import app.glide.CircleCropTransform;
import app.util.LoadingDialog;

import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.BaseApplication;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.event.BindMobileSmscodeEvent;
import com.branetor.txzkbsapp.event.UserBaseInfoEvent;
import com.branetor.txzkbsapp.http.HttpManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserBaseInfosActivity extends BaseActivity implements View.OnClickListener {

    public ImageView avatarImage, qrCodeImage;

    public TextView accountNumberView, nameView, nicknameView, realNameView, phoneView, emailView;

    /**
     * These start empty and are overwritten on each successful reply with the raw server values,
     * so an empty or null value is passed on to the edit screen even though the view shows "--".
     */
    public String mobileNumber = "", nickNameText = "", realNameText = "", emailAddress = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_infos_layout);

        // initView has to run first because the reply handler writes into the views it looks up.
        initView();
        loadUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserBaseInfoEvent(UserBaseInfoEvent event) {
        // Dismissed on every reply, so a failed request still clears the loading dialog; on
        // failure the views keep their previous text.
        LoadingDialog.dismissCurrent(this);
        if (event.getState() == ConstantConfig.successState && !event.isEmptyData()) {
            // For an id of 1001 the label reads "帐号：1001"; an empty or null id gives "帐号：--".
            String account = TextUtils.isEmpty(event.getShow_member_id()) ? "帐号：--" : "帐号：" + event.getShow_member_id();
            accountNumberView.setText(account);
            nameView.setText(TextUtils.isEmpty(event.getUsername()) ? "--" : event.getUsername());
            nicknameView.setText(TextUtils.isEmpty(event.getNick_name()) ? "--" : event.getNick_name());
            realNameView.setText(TextUtils.isEmpty(event.getReal_name()) ? "--" : event.getReal_name());
            phoneView.setText(TextUtils.isEmpty(event.getMobile()) ? "--" : event.getMobile());
            emailView.setText(TextUtils.isEmpty(event.getEmail()) ? "--" : event.getEmail());
            mobileNumber = event.getMobile();
            nickNameText = event.getNick_name();
            realNameText = event.getReal_name();
            emailAddress = event.getEmail();
            // An empty avatar URL skips loading and leaves the current image; a successful load is
            // cropped to a circle, and a failed one shows the default user image.
            if (!TextUtils.isEmpty(event.getAvatar())) {
                // Uses the application context, so the request follows the application lifecycle
                // rather than this activity's.
                Glide.with(BaseApplication.getContext()).load(event.getAvatar())
                        .apply(RequestOptions.bitmapTransform(new CircleCropTransform()))
                        .error(R.mipmap.user_default).into(avatarImage);
            }
            if (!TextUtils.isEmpty(event.getMember_qrcode())) {
                Glide.with(BaseApplication.getContext()).load(event.getMember_qrcode())
                        .error(R.mipmap.default_img_icon).into(qrCodeImage);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BindMobileSmscodeEvent(BindMobileSmscodeEvent event) {
        // Types other than "2" and "3" are ignored.
        if (event.getType().equals("2") || event.getType().equals("3")) {
            loadUserInfo();
        }
    }

    public final void loadUserInfo() {
        LoadingDialog.showLoading(this);
        // The result is not returned; it arrives through UserBaseInfoEvent, which also dismisses
        // the loading dialog.
        HttpManager.getInstance().getUserBaseInfoEvent();
    }

    public final void initView() {
        qrCodeImage = findViewById(R.id.img_code);
        avatarImage = findViewById(R.id.img_user_head);
        accountNumberView = findViewById(R.id.tv_acount_num);
        nameView = findViewById(R.id.tv_name);
        nicknameView = findViewById(R.id.tv_nickname);
        realNameView = findViewById(R.id.tv_real_name);
        phoneView = findViewById(R.id.tv_phone);
        emailView = findViewById(R.id.tv_email);

        findViewById(R.id.ivGoBack).setOnClickListener(this);
        // The four edit rows are debounced with AdEventKeys.shortTimeoutMs so a double tap opens
        // one edit screen; the back button is not debounced.
        ClickUtils.applySingleDebouncing(findViewById(R.id.rel_nickname), AdEventKeys.shortTimeoutMs, this);
        ClickUtils.applySingleDebouncing(findViewById(R.id.rel_realname), AdEventKeys.shortTimeoutMs, this);
        ClickUtils.applySingleDebouncing(findViewById(R.id.rel_mobile), AdEventKeys.shortTimeoutMs, this);
        ClickUtils.applySingleDebouncing(findViewById(R.id.rel_email), AdEventKeys.shortTimeoutMs, this);
    }

    @Override
    public void onClick(View v) {
        // Each edit screen gets the value last stored from a successful reply, under its own extra
        // key; before any such reply it is an empty string.
        switch (v.getId()) {
            case R.id.ivGoBack:
                finish();
                break;
            case R.id.rel_nickname:
                Intent intent_nickname = new Intent(this, UserNicknameModifyActivity.class);
                intent_nickname.putExtra("nick_name", nickNameText);
                startActivity(intent_nickname);
                break;
            case R.id.rel_realname:
                Intent intent_realname = new Intent(this, UserRealNameModifyActivity.class);
                intent_realname.putExtra("real_name", realNameText);
                startActivity(intent_realname);
                break;
            case R.id.rel_mobile:
                Intent intent_mobile = new Intent(this, UserMobileModifyActivity.class);
                intent_mobile.putExtra("mobile", mobileNumber);
                startActivity(intent_mobile);
                break;
            case R.id.rel_email:
                Intent intent_email = new Intent(this, UserEmailModifyActivity.class);
                intent_email.putExtra("email_info", emailAddress);
                startActivity(intent_email);
                break;
        }
    }
}
