/*
 * Shows the details of one member balance record. onCreate reads the ticket_id extra, binds seven
 * text views and then requests the record through HttpManager. The MemberRechargeInfosEvent
 * handler, run on the main thread, fills the views from the reply's balance info. Each field has a
 * fallback, so a blank value shows "--", or ¥0.00 for the amount, instead of an empty view.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.util.LoadingDialog;

import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.event.MemberRechargeInfosEvent;
import com.branetor.txzkbsapp.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//充值详情
public class MemberTicketInfoActivity extends BaseActivity {
    public TextView orderTitleView;
    public TextView memberIdView;
    public TextView shopIdView;
    public TextView consumeTypeView;
    public TextView amountView;
    public TextView createdAtView;
    public TextView descView;

    /**
     * Record id from the ticket_id extra that MemberTicketListActivity sets; it is null if the
     * extra is absent and is sent in the request unchanged.
     */
    public String ticketId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_memberinfos_layout);
        ticketId = getIntent().getStringExtra("ticket_id");
        initView();
        loadRechargeInfos();
    }

    public final void initView() {
        orderTitleView = findViewById(R.id.tv_zfdd);
        memberIdView = findViewById(R.id.tv_ssuy);
        shopIdView = findViewById(R.id.tv_ssxm);
        consumeTypeView = findViewById(R.id.tv_jylx);
        amountView = findViewById(R.id.tv_jyje);
        createdAtView = findViewById(R.id.tv_jysj);
        descView = findViewById(R.id.tv_desc);
        //返回
        findViewById(R.id.ivGoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    public final void loadRechargeInfos(){
        LoadingDialog.showLoading(MemberTicketInfoActivity.this);

        Map<String,String> params = new HashMap<>();
        params.put("id",ticketId);
        HttpManager.getInstance().getMemberRechargeInfos(params);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MemberRechargeInfosEvent(MemberRechargeInfosEvent event) {
        // Dismissed first so the loading dialog closes whatever the outcome; the views keep their
        // layout text when the state is not success, the data is empty or the balance info is
        // null.
        LoadingDialog.dismissCurrent(MemberTicketInfoActivity.this);
        if (event.getState() == ConstantConfig.successState) {
            if (!event.isEmptyData()) {
                MemberRechargeInfosEvent.BalanceInfoDTO balanceInfoDTO = event.getBalance_info();
                if (balanceInfoDTO != null){
                    // The title always starts with the 支付订单- prefix and gets the member id
                    // appended when there is one, so member id 8801 gives 支付订单-8801.
                    String title = !TextUtils.isEmpty(balanceInfoDTO.getShow_member_id()) ? "支付订单-"+balanceInfoDTO.getShow_member_id() : "支付订单-";
                    orderTitleView.setText(title);
                    String show_member_id = TextUtils.isEmpty(balanceInfoDTO.getShow_member_id()) ? "--" : balanceInfoDTO.getShow_member_id();
                    memberIdView.setText(show_member_id);
                    String show_shop_id = TextUtils.isEmpty(balanceInfoDTO.getShow_shop_id()) ? "--" : balanceInfoDTO.getShow_shop_id();
                    shopIdView.setText(show_shop_id);
                    String consume_type_format = TextUtils.isEmpty(balanceInfoDTO.getConsume_type_format()) ? "--" : balanceInfoDTO.getConsume_type_format();
                    consumeTypeView.setText(consume_type_format);
                    // The amount is prefixed with ¥ but not reformatted, so 50 shows as ¥50 while
                    // a blank amount shows ¥0.00.
                    String change_amount = TextUtils.isEmpty(balanceInfoDTO.getChange_amount()) ? "¥0.00" : "¥"+balanceInfoDTO.getChange_amount();
                    amountView.setText(change_amount);
                    String created_at = TextUtils.isEmpty(balanceInfoDTO.getCreated_at()) ? "--" : balanceInfoDTO.getCreated_at();
                    createdAtView.setText(created_at);
                    String describe = !TextUtils.isEmpty(balanceInfoDTO.getDescribe()) ? balanceInfoDTO.getDescribe() : "--";
                    descView.setText(describe);
                }
            }
        }
    }
}
