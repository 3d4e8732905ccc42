/*
 * Shows a static welfare detail layout whose only behavior is a back button that closes the
 * screen.
 */
package com.branetor.txzkbsapp.main.detail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;

public class WelfareDetailPage extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_detail_page);

        // 获取返回按钮
        findViewById(R.id.ivGoBack).setOnClickListener((view)->{onBackClick(view);});
    }

    /**
     * Closing the activity returns to whichever screen opened it.
     */
    private void onBackClick(View view) {
        finish();
    }
}
