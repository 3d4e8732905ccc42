/*
 * Shows the phone binding screen; it only inflates its layout and adds no behavior of its own.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_layout);

    }
}
