/*
 * Shows a settings screen: a menu list whose rows are routed by position, a logout button and a
 * banner ad. Network work goes through HttpManager without waiting for a result. Replies come back
 * as EventBus events handled on the main thread, so each request and its result live in separate
 * methods. The update path runs requestVersionInfo, then TagApiResponseEvent, then
 * showUpdateDialog, then ensureStoragePermission or onRequestPermissionsResult, then
 * startDownload. The ApkDownloader callbacks come last and read the dialog views and versionEvent
 * set earlier. Deregistration sets the deregistering flag before its request so that
 * UnRegistLoffEvent acts on the reply.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.AdEventKeys;
import app.data.AccountManager;
import app.data.AdManager;
import app.util.ClickGuard;
import app.util.DialogManager;
import app.util.LoadingDialog;
import app.util.PermissionChecker;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.LoginActivity;
import com.branetor.txzkbsapp.MainActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.base.AdSource;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.event.AppVertionDataEvent;
import com.branetor.txzkbsapp.event.LoginOutEvent;
import com.branetor.txzkbsapp.event.TagApiResponseEvent;
import com.branetor.txzkbsapp.event.UnRegistLoffEvent;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.http.download.ApkDownloader;
import com.branetor.txzkbsapp.http.download.DownloadCallback;
import com.branetor.txzkbsapp.views.BarPercentView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends BaseActivity implements DownloadCallback {

    public RecyclerView recyclerView;
    public SettingsAdapter adapter;
    /**
     * Filled once by initData and handed to the adapter as the same list object, so adding here
     * and then calling notifyDataSetChanged is how rows appear; each entry's position is the index
     * openMenuItem checks.
     */
    public List<String> menuItems = new ArrayList<>();
    public TextView logoutButton;

    public FrameLayout bannerContainer;

    /**
     * Reassigned each time showUpdateDialog inflates a dialog; startDownload and the download
     * callbacks use these, so they must be set before any download starts.
     */
    public AlertDialog updateDialog;
    public TextView updateContentView, updateButton, cancelButton;
    public BarPercentView progressBar;

    /**
     * Set only from a version reply with a newer code; showUpdateDialog, startDownload,
     * onApkFailure and onApkTotalLength all read it, so it must be non-null before the dialog
     * opens.
     */
    public AppVertionDataEvent versionEvent; //服务器数据bean
    /**
     * Created on the first startDownload and reused for retries; the onApk callbacks call it
     * without a null check.
     */
    public ApkDownloader apkDownloader = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_layout);

        //页面顶部
        findViewById(R.id.ivGoBack).setOnClickListener(v -> onBackClicked(v));
        //页面内容
        recyclerView = findViewById(R.id.recycleView);
        logoutButton = findViewById(R.id.tvLoginOutBtn);
        bannerContainer = findViewById(R.id.flBanner);

        //页面数据
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SettingsAdapter(this, menuItems);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.getInstance().allowTrigger()) openMenuItem((Integer) v.getTag());
            }
        });
        // Replaces the guarded listener set just above, since the adapter holds one listener;
        // onMenuItemClicked therefore makes the same ClickGuard check.
        adapter.setItemClickListener(v -> onMenuItemClicked(v));

        // Must run after the adapter is created, because initData calls notifyDataSetChanged on
        // it.
        initData();

        ClickUtils.applyPressedViewScale(logoutButton);
        // Debouncing ignores repeat taps within AdEventKeys.shortTimeoutMs, so a double tap opens
        // a single logout dialog.
        ClickUtils.applySingleDebouncing(logoutButton, AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });

        //广告栏初始化
        AdManager.getInstance().showBanner(this, bannerContainer, AdSource.settingsPage.name());
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * The tag is the row position the adapter sets just before calling this listener; the cast
     * unboxes that Integer.
     */
    private void onMenuItemClicked(View v) {
        if (ClickGuard.getInstance().allowTrigger()) openMenuItem((int) v.getTag());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginOutEvent(LoginOutEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TagApiResponseEvent(TagApiResponseEvent event) {
        // Events with tag 1 are ignored here; any other tag is treated as a version reply, and its
        // data is cast to AppVertionDataEvent.
        if (event.getEventTag() == 1) {
            return;
        }
        AppVertionDataEvent res = (AppVertionDataEvent) event.getData();
        // The local version code is 3, matching the value sent in requestVersionInfo; a server
        // code above 3 opens the update dialog, anything else shows the current version toast.
        if (res.getAppVersionCode() > 3) {// 服务器版本号高于当前版本号 3
            // Stored before showUpdateDialog because that method reads the update text and the
            // force flag from this field.
            versionEvent = res;
            showUpdateDialog();
        } else {
            ToastUtils.showShort("当前版本：2.1");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UnRegistLoffEvent(UnRegistLoffEvent event) {
        LoadingDialog.dismissCurrent(this);
        // Session data is cleared only when the server reports state 1 with data for a request
        // sent from here (OnlineDeviceActivity handles its own); any other reply just closes the
        // loading dialog and leaves the user here.
        if (deregistering && event.getState() == ConstantConfig.successState && !event.isEmptyData()) {
            ToastUtils.showShort("注销账户成功");
            AccountManager.getInstance().clearUserInfo();
            // Closes MainActivity and this screen before opening LoginActivity, so back navigation
            // does not lead to a signed-in screen.
            ActivityUtils.finishActivity(MainActivity.class);
            ActivityUtils.finishActivity(SettingsActivity.class);
            startActivity(new Intent(SettingsActivity.this, LoginActivity.class));
            finish();
        }
    }

    /**
     * The order of these adds fixes the indexes openMenuItem uses; for example, the ninth entry
     * sits at index 8 and triggers requestVersionInfo, and index 9 opens the deregister dialog.
     * Reordering one side without the other sends taps to the wrong action.
     */
    public final void initData() {
        menuItems.add("退款");
        menuItems.add("退款记录");
        menuItems.add("支付流程配置");
        menuItems.add("清除缓存");
        menuItems.add("修改密码");
        menuItems.add("我的在线设备");
        menuItems.add("用户协议");
        menuItems.add("隐私政策");
        menuItems.add("当前版本");
        menuItems.add("注销账户");
        adapter.notifyDataSetChanged();
    }

    /**
     * Each index has its own if, so one branch at most matches, and an index outside 0 to 9 does
     * nothing.
     */
    public final void openMenuItem(int index) {
        if (index == 0) {
            startActivity(new Intent(this, RefundActivity.class));
        }
        if (index == 1) {
            startActivity(new Intent(this, RefundRecordActivity.class));
        }
        if (index == 2) {
            startActivity(new Intent(this, PayProcessActivity.class));
        }
        if (index == 3) {
            ToastUtils.showLong("清除成功");
        }
        if (index == 4) {
            startActivity(new Intent(this, ChangePasswordActivity.class));
        }
        if (index == 5) {
            startActivity(new Intent(this, OnlineDeviceActivity.class));
        }
        // 用户协议
        if (index == 6) {
            // Indexes 6 and 7 open the same screen and differ only in the type extra, 1 here and 2
            // below.
            Intent intent = new Intent(this, PrivacyProtocolActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
        //隐私政策
        if (index == 7) {
            Intent intent = new Intent(this, PrivacyProtocolActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
        //升级
        if (index == 8) {
            requestVersionInfo();
        }
        //注销
        if (index == 9) {
            showDeregisterDialog();
        }
    }

    /**
     * 升级弹窗
     */
    public final void showUpdateDialog() {
        // A new view is inflated on every call and the fields point at the newest one, so later
        // callbacks act on the latest dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.account_dialog_newversion, null);
        updateContentView = view.findViewById(R.id.tv_update_content);
        updateButton = view.findViewById(R.id.tv_update_btn);
        cancelButton = view.findViewById(R.id.tv_cancel_btn);
        progressBar = view.findViewById(R.id.progress_barpercent);

        updateContentView.setText(versionEvent.getUpdateContent());
        // A force flag of 1 hides the cancel button; any other value shows it.
        if (versionEvent.getForceUpdate() == 1) cancelButton.setVisibility(View.GONE);
        else cancelButton.setVisibility(View.VISIBLE);
        updateDialog = DialogManager.showCustomDialog(SettingsActivity.this, view, false, false);
        ClickUtils.applyPressedViewScale(updateButton);
        ClickUtils.applySingleDebouncing(updateButton, AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ensureStoragePermission();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
    }

    /**
     * Without storage permission this only sends the request; the download then starts from
     * onRequestPermissionsResult if the grant check passes, and otherwise the dialog stays as it
     * is.
     */
    public final void ensureStoragePermission() {
        if (!PermissionChecker.hasStoragePermission(this)) {
            PermissionChecker.requestStoragePermissions(this);
        } else {
            startDownload();
        }
    }

    public final void startDownload() {

        // Hiding both buttons stops a second download from starting while one runs; onApkFailure
        // shows them again.
        updateButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        if(apkDownloader == null){
            apkDownloader = new ApkDownloader();
        }
        // Only asks for the size here; the download itself starts in onApkTotalLength once the
        // length is known.
        apkDownloader.getApkSize(versionEvent.getApkUrl(), this);
    }

    /**
     * Sends the local version code 3; the reply is not returned here but arrives later through
     * TagApiResponseEvent.
     */
    public final void requestVersionInfo() {
        Map<String, Object> body = new HashMap<>();
        body.put("appVersionCode", 3);
        HttpManager.getInstance().getAppVersionInfo(body, 2);
    }

    public final void showLogoutDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.account_dialog_logout, null);
        // Confirm closes the dialog and then logs out; cancel only closes it.
        AlertDialog dialog = DialogManager.showCustomDialog(this, view, true, true);
        view.findViewById(R.id.tv_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logoutAccount();
            }
        });
    }


    public final void showDeregisterDialog() {
        // Reuses the logout layout and replaces its center text with a red deregistration warning.
        View view = LayoutInflater.from(this).inflate(R.layout.account_dialog_logout, null);
        TextView contentText = view.findViewById(R.id.tv_content_center);
        contentText.setTextColor(Color.parseColor("#ff0000"));
        contentText.setText("确定要注销该账户吗？\n注销该账户将无法再使用该账户登录APP，同时您的账户个人信息和订单记录将会被同步删除，并且无法恢复！");
        AlertDialog dialog = DialogManager.showCustomDialog(this, view, true, true);
        view.findViewById(R.id.tv_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deregisterAccount();
            }
        });
    }

    /**
     * The logout request is sent without waiting for its reply, and local user data is cleared at
     * once, so the user reaches LoginActivity whatever the server answers.
     */
    public final void logoutAccount() {
        HttpManager.getInstance().getLoginOut();
        AccountManager.getInstance().clearUserInfo();
        ActivityUtils.finishActivity(MainActivity.class);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Set true by deregisterAccount just before its request is sent; UnRegistLoffEvent clears the
     * session only while this is true.
     */
    public boolean deregistering = false;

    public final void deregisterAccount() {
        deregistering = true;
        // The loading dialog stays up until UnRegistLoffEvent dismisses it on a reply.
        LoadingDialog.showLoading(this);
        Map<String, String> body = new HashMap<>();
        body.put("is_delete", "true");
        HttpManager.getInstance().getUnRigistLogoffData(body);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Resumes the flow ensureStoragePermission paused; if the grant check fails, nothing
        // further happens.
        if (PermissionChecker.isStorageGranted(requestCode, permissions, grantResults)) {
            startDownload();
        }
    }


    @Override
    public void onApkStart() {
        // The download callbacks post their view work with runOnUiThread, so the progress bar is
        // only touched on the main thread.
        runOnUiThread(() -> resetProgress());
    }

    @Override
    public void onApkProgress(int percent) {
        runOnUiThread(() -> updateDownloadProgress(percent));
    }

    /**
     * The toast runs without runOnUiThread, unlike the progress callbacks; the buttons come back
     * on the UI thread so the user can retry, or close an optional update.
     */
    @Override
    public void onApkFailure(Throwable throwable) {
        // The downloader is cancelled before the buttons return, so a retry through startDownload
        // begins again from a size request on the same downloader.
        apkDownloader.cancelDownload();
        ToastUtils.showShort("下载失败：" + throwable.getMessage());
        runOnUiThread(() -> {
            updateButton.setVisibility(View.VISIBLE);
            if (versionEvent.getForceUpdate() != 1) cancelButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        });
    }

    @Override
    public void onApkSuccess(File apkFile) {
        // Closes the update dialog and cancels the downloader before handing the finished file to
        // installApk.
        updateDialog.dismiss();
        apkDownloader.cancelDownload();

        apkDownloader.installApk(apkFile, this);
    }

    @Override
    public void onApkComplete() {
        apkDownloader.cancelDownload();
    }

    @Override
    public void onApkTotalLength(long totalLength) {
        // Second step of the chain started by startDownload: with the size known, the real
        // download begins, and its progress and result come back through this activity's onApk
        // callbacks.
        apkDownloader.downloadApk(versionEvent.getApkUrl(), totalLength, this);
    }

    private void updateDownloadProgress(int progress) {
        // Values of 0 or below are skipped, so the bar keeps its last value; for example, 45 sets
        // 45 and a later 0 leaves it at 45.
        if (progress > 0) {
            progressBar.setPercentage(progress);
        }
    }
    private void resetProgress() {
        progressBar.setPercentage(0.0F);
    }
}
