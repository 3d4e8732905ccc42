/*
 * Lists the user's logged-in terminals and offers account deletion. Requests are fired through
 * HttpManager with no callback, and their results arrive as EventBus events handled on the main
 * thread; each handler closes the loading dialog that its request method opened. Tapping a row
 * opens OnlineDeviceDetailsActivity and sets needRefresh, so onResume fetches the list again when
 * the user comes back. Confirming the deletion dialog sends the unregister request, and its
 * success event clears local account data and sends the user to the login screen.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AccountManager;
import app.util.DialogManager;
import app.util.EmptyViewFactory;
import app.util.LoadingDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.LoginActivity;
import com.branetor.txzkbsapp.MainActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.event.TerminalDeviceListEvent;
import com.branetor.txzkbsapp.event.UnRegistLoffEvent;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.mine.adapter.TerminalDeviceListItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineDeviceActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public TerminalDeviceListItemAdapter deviceAdapter;
    private final List<Object> deviceItems = new ArrayList<>();

    private void onGoBackClick(View v) {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_device_layout);
        recyclerView = findViewById(R.id.recycleView);
        findViewById(R.id.ivGoBack).setOnClickListener(this::onGoBackClick);
        // initRecycler must run first because the list event handler writes into deviceAdapter.
        initRecycler();
        requestTerminalDevices();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TerminalDeviceListEvent(TerminalDeviceListEvent entity){
        // Closed for any state, so a failure still removes the spinner.
        LoadingDialog.dismissCurrent(this);
        int state = entity.getState();
        if(state == ConstantConfig.successState){
            boolean emptyData = entity.isEmptyData();
            // A failure state or an event flagged empty changes nothing. A non-empty terminal list
            // replaces the rows and sets the end-of-list footer, while a null or empty list shows
            // the empty view instead.
            if(!emptyData){
                List<TerminalDeviceListEvent.TerminalListDTO> terminal_list = entity.getTerminal_list();
                if(terminal_list !=null && terminal_list.size() >0){
                   deviceAdapter.setNewData(terminal_list);
                   deviceAdapter.setFooterView(EmptyViewFactory.createFootNoDataView(OnlineDeviceActivity.this));
                }else {
                    deviceAdapter.setEmptyView(EmptyViewFactory.createEmptyView(OnlineDeviceActivity.this));
                }
            }

        }
    }
    public final void requestTerminalDevices() {
        LoadingDialog.showLoading(this);
        HttpManager.getInstance().getTerminalDeviceData();

    }

    public final void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        deviceAdapter = new TerminalDeviceListItemAdapter();
        recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               List<TerminalDeviceListEvent.TerminalListDTO> data = adapter.getData();
               // The detail screen gets the row id as a String and a flag that is true exactly
               // when current_terminal is non-empty, so null or "" gives false.
               String id = String.valueOf(data.get(position).getId());
               String current_terminal = data.get(position).getCurrent_terminal();
               boolean  currentTerminal = false;
               if(!TextUtils.isEmpty(current_terminal)){
                   currentTerminal = true;
               }
               // Set before leaving so that onResume reloads the list on return, picking up a
               // terminal that was logged out on the detail screen.
               needRefresh = true;
               Intent intent = new Intent(OnlineDeviceActivity.this, OnlineDeviceDetailsActivity.class);
               intent.putExtra("terminal_id", id);
               intent.putExtra("is_current_terminal",currentTerminal);
               startActivity(intent);
            }
        });

        findViewById(R.id.tv_zx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, but needRefresh starts false, so only the
        // return from the detail screen triggers a second request. Clearing the flag stops later
        // resumes from reloading again.
        if(needRefresh){
            requestTerminalDevices();
            needRefresh = false;
        }
    }

    public final void showLogoutDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.account_dialog_logout, null);
        TextView tvContent = view.findViewById(R.id.tv_content_center);
        tvContent.setTextColor(Color.parseColor("#ff0000"));
        tvContent.setText("确定要注销该账户吗？\n注销该账户将无法再使用该账户登录APP，同时您的账户个人信息和订单记录将会被同步删除，并且无法恢复！");
        // The dialog is shown before the button listeners are attached, and both listeners close
        // it through this reference.
        final AlertDialog dialog = DialogManager.showCustomDialog(this, view, true, true);

        //取消按钮
        view.findViewById(R.id.tv_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确认注销
        view.findViewById(R.id.tv_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is closed first, then the request opens its own loading dialog.
                requestUnregister();
                //执行注销账户接口
            }
        });
    }

    //从详情页返回时刷新列表
    public boolean needRefresh = false;

    public final void requestUnregister() {
        LoadingDialog.showLoading(this);
        Map<String,String> params = new HashMap<>();
        // The request carries is_delete=true as a string parameter, and the result comes back
        // through UnRegistLoffEvent.
        params.put("is_delete","true");
        HttpManager.getInstance().getUnRigistLogoffData(params);

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UnRegistLoffEvent(UnRegistLoffEvent entity){
        LoadingDialog.dismissCurrent(this);
        int state = entity.getState();
        // Only a success with data acts; other states just close the loading dialog.
        if(state == ConstantConfig.successState){
            boolean emptyData = entity.isEmptyData();
            if(!emptyData){
                ToastUtils.showShort("注销账户成功");
                // Local account data is cleared before the login screen starts. MainActivity and
                // SettingsActivity are finished so back navigation cannot return to them, and
                // finish() then closes this screen.
                AccountManager.getInstance().clearAll();   //清空本地数据
                ActivityUtils.finishActivity(MainActivity.class);
                ActivityUtils.finishActivity(SettingsActivity.class);
                Intent intent = new Intent(OnlineDeviceActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

        }
    }
}
