/*
 * Shows the user's account id, total balance and a list of per-shop balance entries, and sends
 * list actions to the recharge and refund screens. onCreate binds the views, sets up the list
 * through initRecycler, then calls loadBalanceInfo, which opens a loading dialog and fills the
 * header and adapter from the repository callback. The activity registers itself as the adapter's
 * ActionListener, and onRecharge and onRefund start new screens with the row's shop id and amount
 * as extras. A banner ad goes into bannerContainer under the ticketPage source.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.AdEventKeys;
import app.data.AdManager;
import app.data.BalanceRepository;
import app.util.EmptyViewFactory;
import app.util.LoadingDialog;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.base.AdSource;
import com.branetor.txzkbsapp.bean.BalanceRechargeInfoBean;
import com.branetor.txzkbsapp.http.HttpCallBack;
import com.branetor.txzkbsapp.mine.adapter.MyTicketItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyTicketActivity extends BaseActivity implements MyTicketItemAdapter.ActionListener {

    public RecyclerView recyclerView;
    public MyTicketItemAdapter ticketAdapter;
    private final List<BalanceRechargeInfoBean.BalanceshopListDTO> ticketItems = new ArrayList<>();

    public TextView accountText;
    public TextView balanceText;
    /**
     * Created lazily in loadBalanceInfo and reused on later calls.
     */
    public BalanceRepository balanceRepository;
    public FrameLayout bannerContainer;

    private void onGoBackClick(View v) {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ticket_layout);
        findViewById(R.id.ivGoBack).setOnClickListener(this::onGoBackClick);
        recyclerView = findViewById(R.id.recycleView);
        accountText = findViewById(R.id.tvAccount);
        balanceText = findViewById(R.id.tvBalance);
        bannerContainer = findViewById(R.id.bannerContainer);
        // initRecycler has to run before loadBalanceInfo because the success callback writes to
        // ticketAdapter, which initRecycler creates.
        initRecycler();
        loadBalanceInfo();
        AdManager.getInstance().showBanner(this, bannerContainer, AdSource.ticketPage.name());
    }

    public final void loadBalanceInfo() {
        LoadingDialog.showLoading(this);
        if (balanceRepository == null) {
            balanceRepository = new BalanceRepository();
        }
        balanceRepository.fetchBalanceRechargeInfo(new HttpCallBack<BalanceRechargeInfoBean>() {
            @Override
            public void onSuccess(BalanceRechargeInfoBean data, String message) {
                // The dialog is dismissed first on both success and failure, so it closes even
                // when data is null.
                LoadingDialog.dismissCurrent(MyTicketActivity.this);
                if (data != null) {
                    BalanceRechargeInfoBean.UserInfoDTO userInfo = data.getUser_info();
                    if (userInfo != null) {
                        String showMemberId = userInfo.getShow_member_id();
                        String overallBalance = userInfo.getOverall_balance();
                        // A null or empty id shows a "--" placeholder and an empty balance shows
                        // 0.00. Otherwise the value is appended as sent, so "12.5" becomes ¥12.5
                        // with no reformatting.
                        accountText.setText(TextUtils.isEmpty(showMemberId) ? "账号：--" : "账号：" + showMemberId);
                        balanceText.setText(TextUtils.isEmpty(overallBalance) ? "¥0.00" : "¥"+overallBalance);
                    }
                    List<BalanceRechargeInfoBean.BalanceshopListDTO> ticketList = data.getBalanceshop_list();
                    if(ticketList !=null && ticketList.size() >0){
                        // A non-empty list replaces the rows and adds a footer that marks the end
                        // of the list.
                        ticketAdapter.setNewData(ticketList);
                        ticketAdapter.addFooterView(EmptyViewFactory.createFootNoDataView(MyTicketActivity.this));

                    }else {
                        // For a null or empty list the empty view is set and the data cleared, so
                        // any earlier rows disappear and the empty view shows.
                        ticketAdapter.setEmptyView(EmptyViewFactory.createEmptyView(MyTicketActivity.this));
                        ticketAdapter.setNewData(null);
                    }
                }
            }

            @Override
            public void failed(int code, String error) {
                // Failure only closes the dialog, and the header and list keep what they showed
                // before.
                LoadingDialog.dismissCurrent(MyTicketActivity.this);

            }
        });
    }



    public final void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        ticketAdapter = new MyTicketItemAdapter();
        recyclerView.setAdapter(ticketAdapter);
        ticketAdapter.setListener(this);

        // Clicks that come within AdEventKeys.shortTimeoutMs of the last accepted one are ignored,
        // so a fast double tap opens the list screen once.
        ClickUtils.applySingleDebouncing(findViewById(R.id.tv_ticket_list_btn), AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyTicketActivity.this, MemberTicketListActivity.class);
                startActivity(intent);
            }
        });

    }
    @Override
    public void onRecharge(int position, BalanceRechargeInfoBean.BalanceshopListDTO item) {
        // The extras carry the row's shop id and its withdraw amount under the key
        // "tuikuan_amount", and a receiver must read these exact keys.
        Intent intent = new Intent(this, RechargeTicketActivity.class);
        intent.putExtra("shop_id", item.getShop_id());
        intent.putExtra("tuikuan_amount", item.getWithdraw_amount());
        startActivity(intent);
    }

    @Override
    public void onUserType(int position, BalanceRechargeInfoBean.BalanceshopListDTO item) {
    }

    @Override
    public void onRefund(int position, BalanceRechargeInfoBean.BalanceshopListDTO item) {
        // The refund screen opens only when the withdraw amount parses to more than zero. An empty
        // amount, "0" or "0.00" shows a toast instead. Here shop_id is passed as a String, unlike
        // the recharge extra.
        if(!TextUtils.isEmpty(item.getWithdraw_amount()) && Double.parseDouble(item.getWithdraw_amount())>0){
            Intent intent = new Intent(this, WithdrawTicketActivity.class);
            intent.putExtra("shop_id",String.valueOf(item.getShop_id()));
            intent.putExtra("withdraw_amount",item.getWithdraw_amount());
            intent.putExtra("balance_name",item.getBalance_name());
            startActivity(intent);
        }else {
            ToastUtils.showShort("没有可退款金额！");
        }

    }



}
