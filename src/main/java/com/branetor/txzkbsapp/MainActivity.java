/*
 * Hosts the app's main tabbed screen and its in-app update flow. initView loads the page-switch
 * config from UserInfoCache, and initData must follow it because that config decides whether the
 * point page joins the fragment list the pager adapter is built on. onCreate then asks the server
 * for account info and version info. The version reply arrives as a TagApiResponseEvent and may
 * open the update dialog. The dialog's button leads through the storage permission check to
 * ApkDownloader, whose callbacks drive the progress bar and finally install the file. EventBus
 * handlers also refresh user info after phone binding and send the user to login when the token is
 * gone.
 */
package com.branetor.txzkbsapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.util.ConfirmCallback;
import app.util.DialogManager;
import app.util.DialogUtils;
import app.util.PermissionChecker;
import app.util.LoadingDialog;

import app.data.AccountManager;
import app.data.UserInfoCache;
import app.ad.AdEventKeys;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.branetor.txzkbsapp.bean.AppConfigData;
import com.branetor.txzkbsapp.event.AppVertionDataEvent;
import com.branetor.txzkbsapp.event.BindMobileSmscodeEvent;
import com.branetor.txzkbsapp.event.LoginTokenEmptyEvent;
import com.branetor.txzkbsapp.event.TagApiResponseEvent;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.http.download.ApkDownloader;
import com.branetor.txzkbsapp.http.download.DownloadCallback;
import com.branetor.txzkbsapp.main.FirstFragment;
import com.branetor.txzkbsapp.main.detail.GiftPagerActivity;
import com.branetor.txzkbsapp.mine.FourthFragment;
import com.branetor.txzkbsapp.point.SecondFragment;
import com.branetor.txzkbsapp.service.ThirdFragment;
import com.branetor.txzkbsapp.store.StoreFragment;
import com.branetor.txzkbsapp.views.BarPercentView;
import com.branetor.txzkbsapp.views.DragImageView;
import com.branetor.txzkbsapp.views.HomePagerAdapter;
import com.branetor.txzkbsapp.views.NoScrollViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//主界面
public class MainActivity extends BaseActivity implements View.OnClickListener, DownloadCallback {

    /**
     * Tab index and ViewPager page index differ when the point page is off: the pager then has
     * one page fewer, and the third and fourth tabs map to pages 1 and 2.
     */
    public NoScrollViewPager viewPager;
    /**
     * Kept as fields and also added to fragments by initData; secondFragment stays null after
     * initData when the point page is off.
     */
    public FirstFragment firstFragment;
    public SecondFragment secondFragment;
    public ThirdFragment thirdFragment;
    public FourthFragment fourthFragment;
    public LinearLayout firstTab;
    public LinearLayout secondTab;
    public LinearLayout thirdTab;
    public LinearLayout fourthTab;
    public LinearLayout fiveTab;
    public HomePagerAdapter pagerAdapter;
    /**
     * These views belong to the latest dialog built by showUpdateDialog, so the download callbacks
     * always update the dialog shown last.
     */
    public TextView tvUpdateContent, tvUpdateBtn, tvCancelBtn;
    public BarPercentView progressBar;
    public AlertDialog updateDialog;
    public DragImageView giftButton;
    /**
     * Set in initView; initData, updateTabSelection and onClick all branch on
     * getPointPageState()==1, so it must be set before any of them runs.
     */
    public AppConfigData appConfig; // 页面开关配置
    /**
     * Order matters: first, optional second, third, fourth, store. Tab-to-page mapping in onClick and
     * updateTabSelection depends on this order.
     */
    public List<Fragment> fragments=new ArrayList<>();
    /**
     * Set only when a server version above 3 arrives; startDownload, onApkTotalLength and
     * onApkFailure read the APK URL and the force flag from it.
     */
    public AppVertionDataEvent versionData=null;
    /**
     * Created on the first download and reused for a retry after a failure.
     */
    public ApkDownloader apkDownloader=null;//apk下载工具

    // 设置下载进度
    private void setDownloadProgress(int progress) {
        // A value of 0 or below leaves the bar as it is; the bar is set back to 0 in onApkStart
        // instead.
        if(progress>0) progressBar.setPercentage(progress);
    }

    // 重置进度条数据
    private void resetDownloadProgress() {
        progressBar.setPercentage(0.0F);
    }

    //绑定手机号事件类型为2或3时，刷新用户信息
   @Subscribe(threadMode = ThreadMode.MAIN)
    public void BindMobileSmscodeEvent(BindMobileSmscodeEvent object) {
        // Any other type value passes without a refresh.
        if(object.getType().equals("2")||object.getType().equals("3")){
            HttpManager.getInstance().getUserInfo();
        }
    }

    //登录失效,清除本地账户信息缓存
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginTokenEmptyEvent(LoginTokenEmptyEvent object) {
        if(object.isTokeEmpty()){
            // The loading dialog is closed first so it does not stay over the screen while the
            // user is sent to login.
            LoadingDialog.dismissCurrent(this);
            ToastUtils.showShort("登录失效，请重新登录");
            AccountManager.getInstance().clearUserInfo();
            // With false, activities stacked above this one are finished but this one is kept;
            // finish() below then closes it once LoginActivity is started.
            ActivityUtils.finishToActivity(MainActivity.class,false);
            startActivity(new Intent(this,LoginActivity.class));
            finish();
        }
    }

    //检查版本更新回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TagApiResponseEvent(TagApiResponseEvent object) {
        // requestAppVersionInfo sends tag 1; replies tagged 2 are ignored here, and for any other
        // tag the data is cast to AppVertionDataEvent.
        if(object.getEventTag()==2) return;

        AppVertionDataEvent data= (AppVertionDataEvent) object.getData();
        // The app reports version code 3 in requestAppVersionInfo. Only a server version above 3
        // shows the dialog.
        if(3>=data.getAppVersionCode()) return;
        // 记录版本信息并弹出更新弹窗
        versionData=data;
        // Each qualifying reply inflates a new dialog and rebinds the dialog view fields.
        showUpdateDialog();
    }

    // 存储权限检测
    public final void checkStoragePermissionAndDownload() {
        if(PermissionChecker.hasStoragePermission(this)) {
            startDownload();
        } else {
            // Both granting and denying come back asynchronously. On denial, confirming the dialog
            // runs this method again, or opens the app's settings once the denial is permanent.
            PermissionUtils.permission("STORAGE").callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissionsGranted) {
                    startDownload();
                }

                @Override
                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                    DialogUtils.showTipDialog(MainActivity.this, "拒绝存储权限吗，将无法下载最新版本，请点击确定，前往设置中开启",
                            new ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    // If nothing is denied forever, the permission can still be
                                    // asked for, so the check runs again. Otherwise the user is
                                    // sent to this app's settings page, and no download starts
                                    // from here.
                                    if (permissionsDeniedForever.isEmpty()) {
                                        checkStoragePermissionAndDownload();
                                        return;
                                    }
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                }
                            });
                }
            }).request();
        }
    }

    // 下载apk
    public final void startDownload() {
        // 将按钮替换成显示进度条
        tvUpdateBtn.setVisibility(View.GONE);
        // Cancel is hidden as well, so once a download starts the dialog cannot be dismissed with
        // its buttons until the download fails.
        tvCancelBtn.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        if(apkDownloader==null) apkDownloader=new ApkDownloader();
        // The size comes back through onApkTotalLength, which then starts the download itself with
        // that length.
        apkDownloader.getApkSize(versionData.getApkUrl(),this);
    }

    //检查版本更新
    public final void requestAppVersionInfo(){
        Map<String,Object> params=new HashMap<>();
        // 3 is sent as the client's own version code, and TagApiResponseEvent compares the
        // server's code against the same 3, so both numbers have to change together.
        params.put("appVersionCode",3);
        HttpManager.getInstance().getAppVersionInfo(params,1);
    }

    //初始化数据
    public final void initData() {
        firstFragment = new FirstFragment();
        thirdFragment = new ThirdFragment();
        fourthFragment = new FourthFragment();

        fragments.add(firstFragment);
        // Only the point page is optional. With it off, the list is first, third, fourth and
        // store: four pages instead of five.
        if(appConfig.getPointPageState()==1){
            secondFragment = new SecondFragment();
            fragments.add(secondFragment);
        }
        fragments.add(thirdFragment);
        fragments.add(fourthFragment);
        // The store page is not kept in a field; onClick reaches it as fragments.size() - 1.
        fragments.add(new StoreFragment());
    }

    public final void initView() {
        viewPager=findViewById(R.id.viewPager);
        firstTab = findViewById(R.id.llFirstTab);
        secondTab = findViewById(R.id.llSecondTab);
        thirdTab = findViewById(R.id.llThirdTab);
        fourthTab = findViewById(R.id.llFourthTab);
        fiveTab = findViewById(R.id.llFiveTab);
        giftButton = findViewById(R.id.img_gift_btn);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        fourthTab.setOnClickListener(this);
        fiveTab.setOnClickListener(this);
        // 防抖点击
        ClickUtils.applySingleDebouncing(giftButton, AdEventKeys.shortTimeoutMs, this);

        // 隐藏/显示试玩 | 记录配置
        appConfig=UserInfoCache.getInstance().getAppConfig();
        // The tab is hidden with GONE, so it takes no clicks and the remaining tabs close up.
        if(appConfig.getPointPageState()!=1) secondTab.setVisibility(View.GONE);
        // 隐藏/显示礼包按钮
        if(appConfig.getGiftPageState()!=1) giftButton.setVisibility(View.GONE);
    }

    // 展示发现新版本弹窗
    public final void showUpdateDialog() {
        // Inflated without a parent because the view is handed to a dialog.
        View updateDialogView = LayoutInflater.from(this).inflate(R.layout.account_dialog_newversion, null);
        tvUpdateContent = updateDialogView.findViewById(R.id.tv_update_content);
        tvUpdateBtn = updateDialogView.findViewById(R.id.tv_update_btn);
        tvCancelBtn = updateDialogView.findViewById(R.id.tv_cancel_btn);
        progressBar = updateDialogView.findViewById(R.id.progress_barpercent);
        tvUpdateContent.setText(versionData.getUpdateContent());
        // 如果是强制更新, 不显示取消按钮
        if(1==versionData.getForceUpdate()) {
            tvCancelBtn.setVisibility(View.GONE);
        } else {
            tvCancelBtn.setVisibility(View.VISIBLE);
        }

        updateDialog= DialogManager.showCustomDialog(this, updateDialogView, false, false);
        // 防抖动点击监听
        ClickUtils.applyPressedViewScale(tvUpdateBtn);
        // Debouncing drops repeated taps within AdEventKeys.shortTimeoutMs, so one tap leads to
        // one permission check.
        ClickUtils.applySingleDebouncing(tvUpdateBtn, AdEventKeys.shortTimeoutMs, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkStoragePermissionAndDownload();
            }
        });

        tvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
    }

    /**
     * 切换底部tab选中状态
     */
    public final void updateTabSelection(int index) {
        // Set up front because the branches for 0 to 3 never touch fiveTab, so any index except 4
        // clears the store tab.
        fiveTab.setSelected(index == 4);
        // index is a pager page number. With the point page off, page 1 lights thirdTab and page 2
        // lights fourthTab.
        if (index == 0) {
            firstTab.setSelected(true);
            secondTab.setSelected(false);
            thirdTab.setSelected(false);
            fourthTab.setSelected(false);
        }
        // With the point page on, page 1 is SecondFragment. With it off, page 1 holds
        // ThirdFragment.
        if (index == 1) {
            firstTab.setSelected(false);
            if(appConfig.getPointPageState()==1) {
                secondTab.setSelected(true);
                thirdTab.setSelected(false);
            }else{
                secondTab.setSelected(false);
                thirdTab.setSelected(true);
            }
            fourthTab.setSelected(false);
        }
        // With the point page on, page 2 is ThirdFragment. With it off, page 2 is FourthFragment.
        if (index == 2) {
            firstTab.setSelected(false);
            secondTab.setSelected(false);
            if(appConfig.getPointPageState()==1) {
                thirdTab.setSelected(true);
                fourthTab.setSelected(false);
            }else{
                thirdTab.setSelected(false);
                fourthTab.setSelected(true);
            }
        }
        // onClick passes 3 only when the point page is on, where page 3 is FourthFragment.
        if (index == 3) {
            firstTab.setSelected(false);
            secondTab.setSelected(false);
            thirdTab.setSelected(false);
            fourthTab.setSelected(true);
        }
        // fiveTab's page (StoreFragment) is the pager's last page.
        if (index == 4) {
            firstTab.setSelected(false);
            secondTab.setSelected(false);
            thirdTab.setSelected(false);
            fourthTab.setSelected(false);
            fiveTab.setSelected(true);
        }
    }

    @Override
    public void onApkComplete() {
        apkDownloader.cancelDownload();
    }
    @Override
    public void onApkFailure(Throwable err) {
        apkDownloader.cancelDownload();
        // If err.getMessage() is null, the toast shows "null" after the prefix.
        ToastUtils.showShort("下载失败："+err.getMessage());
        // 恢复按钮，可重试或关闭非强制更新
        runOnUiThread(()->{
            // The update button comes back so the user can tap it again, which reuses
            // apkDownloader.
            tvUpdateBtn.setVisibility(View.VISIBLE);
            if(1!=versionData.getForceUpdate()) tvCancelBtn.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        });
    }

    @Override
    public void onApkProgress(int progress) {
        // Sent to the main thread because the bar is a view; setDownloadProgress skips values of 0
        // or below.
        runOnUiThread(()->setDownloadProgress(progress));
    }

    @Override
    public void onApkStart() {
        runOnUiThread(()->resetDownloadProgress());
    }

    @Override
    public void onApkSuccess(File apkFile) {
        // The dialog is closed before the install call receives the file.
        updateDialog.dismiss();
        apkDownloader.cancelDownload();
        apkDownloader.installApk(apkFile,this);
    }

    @Override
    public void onApkTotalLength(long totalLength) {
        // The URL is read again from versionData, so it must still hold the reply that started
        // this download.
        apkDownloader.downloadApk(versionData.getApkUrl(),totalLength,this);
    }

    public long lastBackPressTime = 0;
    @Override
    public void onBackPressed() {
        // The first press only records the time, because lastBackPressTime is 0. For example, a
        // press at 10000 ms and another at 11500 ms (1500 ≤ 2000) exits. A second press at 12500
        // ms (2500 > 2000) just records the new time and shows the toast again.
        if(lastBackPressTime!=0&&System.currentTimeMillis()-lastBackPressTime<=2000){
            super.onBackPressed();
            return;
        }
        lastBackPressTime = System.currentTimeMillis();
        ToastUtils.showShort("再按一次退出程序");
    }

    @Override
    public void onClick(View v) {
        // With the point page off, thirdTab and fourthTab move one page left. The store is the
        // last page: page 4 with the point page on and page 3 without.
        switch (v.getId()) {
            case R.id.llFirstTab://首页
                if (firstFragment == null) firstFragment = new FirstFragment();
                updateTabSelection(0);
                viewPager.setCurrentItem(0);
                break;
            // secondTab is GONE when the point page is off, so a click here always targets the
            // point page at page 1.
            case R.id.llSecondTab:
                if (secondFragment == null)
                    secondFragment = new SecondFragment();
                updateTabSelection(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.llThirdTab:
                if (thirdFragment == null) thirdFragment = new ThirdFragment();
                if(appConfig.getPointPageState()==1){
                    updateTabSelection(2);
                    viewPager.setCurrentItem(2);
                }else{
                    updateTabSelection(1);
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.llFourthTab:
                if (fourthFragment == null) fourthFragment = new FourthFragment();
                if(appConfig.getPointPageState()==1){
                    updateTabSelection(3);
                    viewPager.setCurrentItem(3);
                }else{
                    updateTabSelection(2);
                    viewPager.setCurrentItem(2);
                }
                break;
            case R.id.llFiveTab:
                updateTabSelection(4);
                viewPager.setCurrentItem(fragments.size() - 1);
                break;
            case R.id.img_gift_btn:
                startActivity(new Intent(this, GiftPagerActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView must run first: it loads appConfig, which initData reads to build the fragment
        // list.
        initView();
        initData();
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so every page stays alive and switching tabs does not
        // rebuild a fragment.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The pager starts on page 0, so the first tab is marked to match.
        updateTabSelection(0);

        HttpManager.getInstance().getUserInfo(); // 刷新账户信息
        // The reply comes back as the TagApiResponseEvent handled above.
        requestAppVersionInfo(); // 检查版本信息
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
