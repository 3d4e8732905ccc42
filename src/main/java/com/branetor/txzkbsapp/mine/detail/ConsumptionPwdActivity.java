/*
 * Generates a consumption password for one shop. The shop id, balance name and last update date
 * come from the launching Intent; on creation a tip dialog opens, the views are filled and the
 * user's basic info is requested to get the mobile number. The confirm button rejects a missing
 * shop id, sends users with no mobile number to the binding screen, and otherwise requests a
 * password. The password arrives as a ConsumptionPwdInfoEvent and is shown in a dialog whose
 * confirm button closes this screen and two ticket screens.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.DialogManager;
import app.util.LoadingDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.event.ConsumptionPwdInfoEvent;
import com.branetor.txzkbsapp.event.UserBaseInfoEvent;
import com.branetor.txzkbsapp.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsumptionPwdActivity extends BaseActivity {

    public TextView balanceNameView,startNumView,endTimeView;

    /**
     * Starts empty and is replaced by the user info response; the confirm button treats empty or
     * null as no bound phone.
     */
    public String mobile = "";
    /**
     * Holds 0 when the Intent has no shop_id extra, and the confirm button reports that as a
     * parameter error.
     */
    public int shopId;
    public String balanceName,pwdConsumeDate;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ConsumptionPwdInfoEvent(ConsumptionPwdInfoEvent infoResult) {
        // Closes the dialog from requestConsumptionPwd for any state; a successful response with
        // an empty password shows a generation failure toast instead of the dialog.
        LoadingDialog.dismissCurrent(this);
        if (infoResult.getState() == ConstantConfig.successState) {
            if (!infoResult.isEmptyData()) {
                String password = infoResult.getPassword();
                if(!TextUtils.isEmpty(password)){
                    showPwdSuccessDialog(password);
                }else{
                    ToastUtils.showShort("生成失败");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserBaseInfoEvent(UserBaseInfoEvent infoResult) {
        LoadingDialog.dismissCurrent(ConsumptionPwdActivity.this); // 加载完毕，关闭加载对话框
        if (infoResult.getState() == ConstantConfig.successState) {
            if (!infoResult.isEmptyData()) {
                mobile = infoResult.getMobile();
                // Numbers of four characters or fewer stay in mobile but are not shown; for
                // "12345678901" the view shows "8901".
                if(!TextUtils.isEmpty(mobile) && mobile.length() > 4){
                    // 只显示手机号后四位，完整号码保留在mobile中
                    String lastFour = mobile.substring(mobile.length()-4);
                    startNumView.setText(lastFour);
                }
            }
        }
    }

    //获取数据
    public final void requestConsumptionPwd(){
        LoadingDialog.showLoading(this);
        Map<String,String> params = new HashMap<>();
        // The id is sent as text; it is never 0 here because the confirm button blocks 0.
        params.put("shop_id",String.valueOf(shopId));
        HttpManager.getInstance().getConsumptionPwdData(params);
    }

    /**
     * 加载用户信息，显示加载对话框，并通过HTTP请求获取用户信息。
     */
    public final void loadUserInfo() {
        LoadingDialog.showLoading(this); // 显示加载对话框
        HttpManager.getInstance().getUserBaseInfoEvent(); // 请求用户基本信息
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_pwd_layout);
        // The Intent extras are read before initView, which shows balanceName and pwdConsumeDate.
        shopId = getIntent().getIntExtra("shop_id",0);
        balanceName = getIntent().getStringExtra("balance_name");
        pwdConsumeDate = getIntent().getStringExtra("pwd_consume_date");
        showTipDialog();
        initView();
        loadUserInfo();
    }

    public final void initView(){
        balanceNameView = findViewById(R.id.tv_balance_name);
        startNumView = findViewById(R.id.tv_start_num);
        endTimeView = findViewById(R.id.tv_end_time);
        balanceNameView.setText("所属项目： "+balanceName);
        // With no previous update date, the line is hidden rather than shown as an empty label.
        if(TextUtils.isEmpty(pwdConsumeDate)){
            endTimeView.setVisibility(View.GONE);
        }else {
            endTimeView.setText("上次更新密码时间："+pwdConsumeDate);
            endTimeView.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.ivGoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.tv_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(shopId == 0){
                    ToastUtils.showShort("参数错误");
                }else {
                    // mobile is set only by the user info response, so a tap before that response
                    // arrives also opens the bind phone dialog.
                    if(TextUtils.isEmpty(mobile)){
                        showBindPhoneDialog();
                    }else {
                        requestConsumptionPwd();
                    }
                }
            }
        });
    }

    public final void showTipDialog(){
        AlertDialog dialog;
        View view = LayoutInflater.from(this).inflate(R.layout.ticket_pwd_tip_dialog,null);
        dialog = DialogManager.showCustomDialog(this,view,true,true);

        view.findViewById(R.id.tv_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public final void showPwdSuccessDialog(String pwd){
        AlertDialog dialog;
        View view = LayoutInflater.from(this).inflate(R.layout.consum_pwd_cuccess_dialog,null);
        TextView pwdView = view.findViewById(R.id.tv_pwd);
        // The shown password is the phone suffix now in startNumView followed by the server
        // password: suffix "8901" and password "5678" show "89015678".
        pwdView.setText(startNumView.getText().toString() + pwd);
        dialog = DialogManager.showCustomDialog(this,view,false,false);

        view.findViewById(R.id.tv_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Also closes any open MyTicketActivity and RechargeTicketActivity, so neither
                // ticket screen stays on the back stack after this one finishes.
                ActivityUtils.finishActivity(MyTicketActivity.class);
                ActivityUtils.finishActivity(RechargeTicketActivity.class);
                finish();
            }
        });
    }

    public final void showBindPhoneDialog(){
        AlertDialog dialog;
        // Reuses the tip dialog layout with its message and button text replaced.
        View view = LayoutInflater.from(this).inflate(R.layout.ticket_pwd_tip_dialog,null);
        TextView contentView = view.findViewById(R.id.tv_content_center);
        TextView confirmView = view.findViewById(R.id.tv_confirm_btn);
        contentView.setText("请您先去绑定手机号码！");
        confirmView.setText("去绑定");

        dialog = DialogManager.showCustomDialog(this,view,true,true);
        view.findViewById(R.id.tv_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(ConsumptionPwdActivity.this,UserMobileModifyActivity.class);
                // On this path mobile is empty or null, since this dialog opens only when no
                // number is known.
                intent.putExtra("mobile",mobile);
                startActivity(intent);
            }
        });

    }
}
