/*
 * Shows a fixed layout whose only wired control is the back button, which closes the screen
 * through goBack.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;

public class GuaGuaCardActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gua_gua_layout);
        findViewById(R.id.ivGoBack).setOnClickListener(this::goBack);
    }

    private void goBack(View view) {
        finish();
    }
}
