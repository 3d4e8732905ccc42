/*
 * Screen where the user types feedback and sends it. The back icon closes the screen, and the
 * confirm button checks the text, shows a loading dialog and passes the text to HttpManager.
 */
package com.branetor.txzkbsapp.service;

import android.os.Bundle;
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
import com.branetor.txzkbsapp.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        initView();
    }

    public final void initView() {
        findViewById(R.id.ivGoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        EditText feedbackEdit = findViewById(R.id.et_fix_desc);
        TextView feedbackBtn = findViewById(R.id.tv_confirm_btn);
        // Debounced, so taps within AdEventKeys.shortTimeoutMs of the last accepted tap are
        // ignored and a double tap does not send twice.
        ClickUtils.applySingleDebouncing(feedbackBtn, AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String feedbackContent = feedbackEdit.getText().toString();
                // Only zero-length text is rejected; input made only of spaces is still sent.
                if (TextUtils.isEmpty(feedbackContent)){
                    ToastUtils.showShort("请输入您的意见或建议！");
                }else {
                    LoadingDialog.showLoading(FeedBackActivity.this);
                    Map<String,Object> params = new HashMap<>();
                    // The request body is a single content entry holding the raw text.
                    params.put("content",feedbackContent);
                    HttpManager.getInstance().getFeedBackData(params);
                }
            }
        });
    }
}
