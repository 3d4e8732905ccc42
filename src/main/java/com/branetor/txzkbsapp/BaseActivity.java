/*
 * Shared base for the app's activities. On creation it applies the window styling, locks portrait
 * once the stored agreement flag is set, and registers the activity on the default EventBus so
 * that subclass @Subscribe methods receive events; onDestroy unregisters it. A failure event that
 * carries a message closes the current loading dialog and shows the message as a short toast.
 */
package com.branetor.txzkbsapp;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.util.ImmersiveUtils;
import app.util.LoadingDialog;
import app.util.PrefsHelper;
import support.ui.ActivityStyle;

import com.blankj.utilcode.util.ScreenUtils;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        // Only state 2 with a non-empty message is handled here; every other event passes through
        // untouched.
        if (event.getState() == ConstantConfig.failedState) {
            if (!TextUtils.isEmpty(event.getMsg())) {
                // The loading dialog is closed before the toast so a failed request does not leave
                // the spinner up.
                LoadingDialog.dismissCurrent(getApplicationContext());
                Toast.makeText(this,
                        event.getMsg(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStyle.init(this);
        ImmersiveUtils.applyImmersive(this);
        if (PrefsHelper.getBoolean("is_agreen_protocol", false)){
            ScreenUtils.setPortrait(this);
        }
        // EventBus throws if an already registered subscriber registers again, so the check keeps
        // a repeated onCreate path from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
