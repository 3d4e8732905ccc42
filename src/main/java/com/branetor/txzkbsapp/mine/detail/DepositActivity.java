/*
 * Shows the deposit information screen; its only behavior is a back button that closes it.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;

/**
 * 押金信息页面
 */
public class DepositActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_layout);
        findViewById(R.id.ivGoBack).setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }
}
