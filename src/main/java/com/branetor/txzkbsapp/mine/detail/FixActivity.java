/*
 * Shows the repair request screen: the account, the total balance and a list of shops from a
 * balance info request made with is_repair set, plus a banner ad. onCreate binds the views, sets
 * up the list and only then requests data, so the adapter exists when the BalanceRechargeInfoEvent
 * arrives on the main thread.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AdManager;
import app.util.EmptyViewFactory;
import app.util.LoadingDialog;

import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.base.AdSource;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.event.BalanceRechargeInfoEvent;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.mine.adapter.FixDevceListItemAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一键报修页面
 */
public class FixActivity extends BaseActivity {
    public TextView accountView,allBalanceView;
    public RecyclerView fixRecyclerView;

    public FixDevceListItemAdapter deviceAdapter;

    public FrameLayout adContainer;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BalanceRechargeInfoEvent(BalanceRechargeInfoEvent infoResult) {
        // Dismissed for every state, so a failed request does not leave the loading dialog open.
        LoadingDialog.dismissCurrent(this);
        if (infoResult.getState() == ConstantConfig.successState) {
            if (!infoResult.isEmptyData()) {
                BalanceRechargeInfoEvent.UserInfoDTO userInfoDTO = infoResult.getUser_info();
                if(userInfoDTO != null) {
                    // Each label is set only when its value is not empty, so a missing field keeps
                    // the text from the layout.
                    if(!TextUtils.isEmpty(userInfoDTO.getShow_member_id())) {
                        accountView.setText("账号："+userInfoDTO.getShow_member_id());
                    }
                    if(!TextUtils.isEmpty(userInfoDTO.getOverall_balance())) {
                        allBalanceView.setText("总余额：¥"+userInfoDTO.getOverall_balance());
                    }
                }

                List<BalanceRechargeInfoEvent.ShopListDTO> shopList = infoResult.getShop_list();
                // A non-empty list replaces the adapter data and adds a no-more-data footer; a
                // null or empty list shows the empty view instead.
                if(shopList != null && shopList.size() > 0){
                    deviceAdapter.setNewData(shopList);
                    deviceAdapter.setFooterView(EmptyViewFactory.createFootNoDataView(this));
                }else{
                    deviceAdapter.setEmptyView(EmptyViewFactory.createEmptyView(this));
                }
            }
        }
    }

    public final void loadBalanceInfo(){
        LoadingDialog.showLoading(this);
        Map<String,String> param = new HashMap<>();
        // The flag is sent as the string "true" because every value in the map is a String.
        param.put("is_repair","true");
        HttpManager.getInstance().getBalanceRechargeInfoEvent(param);
    }

    public final void initRecyclerView(){
        fixRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        fixRecyclerView.setHasFixedSize(true);
        // The adapter is created here and must exist before loadBalanceInfo, since the event
        // handler fills it.
        deviceAdapter = new FixDevceListItemAdapter(this);
        fixRecyclerView.setAdapter(deviceAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_layout);

        initView();
        initRecyclerView();

        loadBalanceInfo();
    }

    public final void initView(){
        accountView = findViewById(R.id.tv_account);
        allBalanceView = findViewById(R.id.tv_all_balance);
        fixRecyclerView = findViewById(R.id.rv_fix);
        adContainer = findViewById(R.id.rlgroup);
        findViewById(R.id.ivGoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });


        // The banner goes into adContainer, which is bound above and must be bound before this
        // call.
        AdManager.getInstance().showBanner(this, adContainer, AdSource.fixPage.name());
    }
}
