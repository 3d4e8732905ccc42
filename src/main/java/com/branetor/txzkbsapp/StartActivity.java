/*
 * Splash screen that decides between MainActivity and LoginActivity. A user who is logged in and
 * has agreed to the protocol gets an app config fetch and a splash ad; anyone else goes straight
 * on. readyToEnter works as a two-step latch between the ad status event and onResume: whichever
 * comes first sets it, and the second one enters. onPause clears it, so nothing moves on while the
 * screen is not shown.
 */
package com.branetor.txzkbsapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.PrefsHelper;

import app.data.AdManager;
import app.data.UserInfoCache;

import com.branetor.txzkbsapp.base.AdSource;
import com.branetor.txzkbsapp.event.AdLoadStatusEvent;
import com.branetor.txzkbsapp.http.HttpManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//app开始页(logo页面):
public class StartActivity extends BaseActivity {
    public FrameLayout adContainer;
    public ImageView splashHolder;

    public boolean readyToEnter = false; // 是否可以进入下一个界面
    public boolean isProtocolAgreed = false;

    // 开屏广告加载状态事件
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void AdLoadStatusEvent(AdLoadStatusEvent object) {
        // Every state counts as one step of the latch; state 2 also hides the placeholder image.
        if(object.getAdLoadState() ==2) {
            splashHolder.setVisibility(View.INVISIBLE);
            tryEnterMain();
        } else {
            // 否则自动跳转到主界面
            tryEnterMain();
        }
    }

    // 尝试进入主界面
    public final void tryEnterMain() {
        if(readyToEnter) {
            enterNextPage();
        } else {
            readyToEnter = true;
        }
    }

    // 进入下一个界面
    public final void enterNextPage() {
        if(UserInfoCache.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    // 加载开屏广告
    public final void loadSplashAd() {
        // Both conditions are needed for the ad path. Otherwise enterNextPage runs during onCreate
        // and the latch is not used.
        if(UserInfoCache.getInstance().isLoggedIn() && isProtocolAgreed) {
            HttpManager.getInstance().getAppConfig(null);
            AdManager.getInstance().showSplashAd(this,adContainer,splashHolder,AdSource.startPageSplash.name());
        } else {
            enterNextPage();
        }
    }

    // 主界面初始化
    public final void initView() {
        adContainer = findViewById(R.id.logo_ad_view);
        splashHolder = findViewById(R.id.s_holder);

        // 加载开屏广告
        loadSplashAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_layout);
        // Read before initView, because loadSplashAd checks it.
        isProtocolAgreed = PrefsHelper.getBoolean("is_agreen_protocol", false);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
            return true; // 屏蔽返回键和Home键
        }
        return super.onKeyDown(keyCode,event); // 其他用系统处理
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停后重置状态
        readyToEnter = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the flag is already set, the ad event came while the screen was paused or before the
        // first resume, so the screen moves on now. Otherwise the line below only arms the latch.
        if(readyToEnter) {
            tryEnterMain();
        }
        readyToEnter = true;
    }
}
