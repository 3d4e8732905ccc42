/*
 * Shows the favorite devices screen with a back button and a banner ad placed in the rlgroup
 * container under the collectPage source name.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.data.AdManager;
import app.util.LoadingDialog;

import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.base.AdSource;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.event.UsedFaveListEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我收藏的设备页面
 */
public class CollectDeviceActivity extends BaseActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UsedFaveListEvent(UsedFaveListEvent infoResult) {
        // Handles the favorites list result on the main thread; it closes the loading dialog for
        // any state, and the success branch updates no view.
        LoadingDialog.dismissCurrent(this);
        if (infoResult.getState() == ConstantConfig.successState) {
            if (!infoResult.isEmptyData()) {
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_device_layout);
        findViewById(R.id.ivGoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });


        FrameLayout rlgroup = findViewById(R.id.rlgroup);
        // The source name is the enum constant's name string, which tells the ad manager where
        // this banner appears.
        AdManager.getInstance().showBanner(this, rlgroup, AdSource.collectPage.name());

    }
}
