/*
 * Lets the user change their nickname. The current name comes from the "nick_name" extra and
 * prefills the field. Confirming requires a non-empty, changed name, then asks again in a dialog,
 * and only its confirm button sends the "modify_nickname" request. A BindMobileSmscodeEvent of
 * type "3" closes the page.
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
 * 编辑昵称
 */
public class UserNicknameModifyActivity extends BaseActivity {
    /**
     * Declared as TextView, which is enough because only getText and setText are used.
     */
    public TextView nicknameEditText;

    /**
     * May be null when the extra is absent; it is used for prefilling and for the "unchanged"
     * check.
     */
    public String originalNickname;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_nickname_layout);

        originalNickname = getIntent().getStringExtra("nick_name");

        initView();
    }

    /**
     * 事件回调：类型 "3" 关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BindMobileSmscodeEvent(BindMobileSmscodeEvent bindMobileSmscodeEvent) {
        // Other event types are ignored by this screen.
        if (bindMobileSmscodeEvent.getType().equals("3")){
            finish();
        }
    }

    public final void submitNickname(){

        LoadingDialog.showLoading(this);

        Map<String, String> infoMap = new HashMap<>();
        // The "handle_type" value selects the nickname change for this request; the untrimmed text
        // is sent as "new_nickname".
        infoMap.put("handle_type", "modify_nickname");
        infoMap.put("new_nickname", nicknameEditText.getText().toString());

        HttpManager.getInstance().getModifyNickName(infoMap);

    }

    public final void showConfirmDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.modify_nickname_tip_dialog, null);
        // The confirm and cancel listeners are attached after showing, on the same inflated view.
        AlertDialog alertDialog = DialogManager.showCustomDialog(this, contentView, true, true);
        contentView.findViewById(R.id.tv_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before submitNickname shows the loading dialog.
                alertDialog.dismiss();
                submitNickname();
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
        nicknameEditText = findViewById(R.id.et_nickname);

        if (!TextUtils.isEmpty(originalNickname)){
            nicknameEditText.setText(originalNickname);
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

                // Read once, so validation and the later submit use the field's text as it is
                // then; submitNickname reads the field again.
                String newNickname = nicknameEditText.getText().toString();

                if (TextUtils.isEmpty(newNickname)){
                    ToastUtils.showShort("请输入昵称");
                    return;
                }

                // The comparison is skipped when there was no original name, so any non-empty
                // input proceeds. With original "Tom", typing "Tom" shows a toast, while "tom"
                // continues because equals is case-sensitive.
                if (!TextUtils.isEmpty(originalNickname)){
                    if (newNickname.equals(originalNickname)){
                        ToastUtils.showShort("您没有修改昵称哦");
                        return;
                    }
                }

                // Nothing is sent yet; submission happens only from the dialog's confirm button.
                showConfirmDialog();

            }
        });
    }
}
