/*
 * Shows one terminal's details and lets the user log it out. The terminal id and a
 * current-terminal flag come from the launching intent. requestDeviceDetails fetches the details,
 * and the result arrives as an OnlineDeviceDetailsEvent that fills the texts and icons. The
 * confirm button opens a dialog whose own confirm button calls requestLoginout, and the
 * OnlineDeviceLoginOutEvent handler then either ends the whole signed-in session or just closes
 * this screen, depending on the flag.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.data.AccountManager;
import app.util.DialogManager;
import app.util.LoadingDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.BaseApplication;
import com.branetor.txzkbsapp.LoginActivity;
import com.branetor.txzkbsapp.MainActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.event.OnlineDeviceDetailsEvent;
import com.branetor.txzkbsapp.event.OnlineDeviceLoginOutEvent;
import com.branetor.txzkbsapp.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineDeviceDetailsActivity extends BaseActivity {
    public TextView deviceNameText;
    public TextView loginIpText;
    public TextView actTimeText;
    public ImageView loginToolIcon;
    public ImageView loginIpIcon;
    public ImageView actTimeIcon;
    /**
     * Read from the "terminal_id" extra. It is null when the extra is missing, and is sent that
     * way in both requests.
     */
    public String terminalId;
    /**
     * True when the list row had a non-empty current_terminal. A missing extra defaults to false,
     * so logout then only closes this screen.
     */
    public boolean currentTerminal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlinedevice_details_layout);
        terminalId = getIntent().getStringExtra("terminal_id");
        currentTerminal = getIntent().getBooleanExtra("is_current_terminal",false);

        // initView runs before the request so the views exist when the details event arrives.
        initView();
        requestDeviceDetails();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnlineDeviceDetailsEvent(OnlineDeviceDetailsEvent entity){
        LoadingDialog.dismissCurrent(this);
        int state = entity.getState();
        // A failure or empty result only closes the loading dialog, and the views keep their
        // layout defaults.
        if(state == ConstantConfig.successState){
            boolean emptyData = entity.isEmptyData();
            if(!emptyData){
                String terminal_device_type = entity.getTerminal_device_type();//终端设备类型
                String login_tool = entity.getLogin_tool();
                String acttime = entity.getActtime();   //活跃时间
                String login_ip = entity.getLogin_ip();

                // The name joins type and tool with a comma, so "phone" and "app" give
                // "phone,app". A null part prints as "null".
                deviceNameText.setText(terminal_device_type+","+login_tool);
                loginIpText.setText(login_ip);
                actTimeText.setText(acttime);
                // Icons load through the application context, and a failed load shows
                // default_img_icon.
                Glide.with(BaseApplication.getContext()).load(entity.getLogin_tool_icon()).error(R.mipmap.default_img_icon).into(loginToolIcon);
                Glide.with(BaseApplication.getContext()).load(entity.getLogin_ip_icon()).error(R.mipmap.default_img_icon).into(loginIpIcon);
                Glide.with(BaseApplication.getContext()).load(entity.getActtime_icon()).error(R.mipmap.default_img_icon).into(actTimeIcon);
            }

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnlineDeviceLoginOutEvent(OnlineDeviceLoginOutEvent entity){
        LoadingDialog.dismissCurrent(this);
        int state = entity.getState();
        if(state == ConstantConfig.successState){
          boolean emptyData = entity.isEmptyData();
            if(!emptyData){
               ToastUtils.showShort("退出登录成功");
               // Logging out the device in use ends the local session: account data is cleared,
               // the main, settings and device list screens are finished, and the login screen
               // opens. For any other device this screen just closes, and the list reloads on
               // return through its needRefresh flag.
               if(currentTerminal){
                   //如果退出的是当前登录的设备则需要跳转到登录页面
                   AccountManager.getInstance().clearAll();   //清空本地数据
                   ActivityUtils.finishActivity(MainActivity.class);
                   ActivityUtils.finishActivity(SettingsActivity.class);
                   ActivityUtils.finishActivity(OnlineDeviceActivity.class);
                   Intent intent = new Intent(OnlineDeviceDetailsActivity.this, LoginActivity.class);
                   startActivity(intent);
                   finish();
               }else {
                   //其他设备在线的退出登录
                   finish();

               }
            }

        }
    }
    public final void requestDeviceDetails() {
        LoadingDialog.showLoading(this);
        Map<String,String> params =new HashMap<>();
        // Both requests send only terminal_id, and their results come back as separate event types
        // handled above.
        params.put("terminal_id",terminalId);
        HttpManager.getInstance().getTerminalDeviceDetailsData(params);
    }

    public final void requestLoginout() {
        LoadingDialog.showLoading(this);
        Map<String,String> params =new HashMap<>();
        params.put("terminal_id",terminalId);
        HttpManager.getInstance().getTerminalLoginoutData(params);

    }

    public final void showLogoutDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.account_dialog_logout, null);
        TextView tvContent = view.findViewById(R.id.tv_content_center);
        // The prompt quotes whatever deviceNameText shows, so before the details load it uses the
        // layout's default text.
        tvContent.setText("确定要退出“"+deviceNameText.getText().toString()+"”的登录吗？");
        final AlertDialog dialog = DialogManager.showCustomDialog(this, view, true, true);

        //取消按钮
        view.findViewById(R.id.tv_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //退出登录
        view.findViewById(R.id.tv_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request opens the loading dialog.
                dialog.dismiss();
                //执行退出登录接口
                requestLoginout();
            }
        });

    }


    public final void initView() {
        loginToolIcon = findViewById(R.id.img_device_icon);
        loginIpIcon = findViewById(R.id.img_device_ip);
        actTimeIcon = findViewById(R.id.img_device_time);

        deviceNameText = findViewById(R.id.tv_device_name);
        loginIpText = findViewById(R.id.tv_device_ip);
        actTimeText = findViewById(R.id.tv_time);
        findViewById(R.id.ivGoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This is the confirm button in the activity layout. The dialog's button with the same id
        // is looked up on the dialog view instead.
        findViewById(R.id.tv_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });

    }
}
