/*
 * Shows a back button and a banner ad, which goes into the rlgroup container under the devicePage
 * source, and has a main-thread handler for used-device list events.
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
import com.branetor.txzkbsapp.event.UsedDeviceListEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OftenDeviceActivity extends BaseActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UsedDeviceListEvent(UsedDeviceListEvent entity){
        LoadingDialog.dismissCurrent(this);
        int state = entity.getState();
        if(state == ConstantConfig.successState){
           boolean emptyData = entity.isEmptyData();
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_often_device_layout);
        findViewById(R.id.ivGoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FrameLayout containerView = findViewById(R.id.rlgroup);
        AdManager.getInstance().showBanner(this, containerView, AdSource.devicePage.name());
    }
}
