/*
 * Lists the shops that have a refundable balance. onCreate wires the back button and the list,
 * then requests the data with a loading dialog. The RefoundListEvent, delivered on the main
 * thread, either fills the adapter and adds a footer, or shows an empty view. Tapping a row opens
 * WithdrawTicketActivity for that shop and sets needsReload, so that onResume fetches the list
 * once more when the user returns and the amounts shown are current.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.EmptyViewFactory;
import app.util.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.bean.RefundItem;
import com.branetor.txzkbsapp.event.RefoundListEvent;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.mine.adapter.RefundListItemAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefundActivity extends BaseActivity {

    public RecyclerView refundList;

    public RefundListItemAdapter refundAdapter;

    /**
     * Set by a row tap and cleared in onResume before the reload, so each withdraw visit triggers
     * exactly one refetch.
     */
    public boolean needsReload = false;

    private ArrayList<RefundItem> list = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_layout);
        findViewById(R.id.ivGoBack).setOnClickListener(v -> goBack(v));
        refundList = findViewById(R.id.recycleView);
        setupRefundList();
        loadRefundList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefoundListEvent(RefoundListEvent event){
        // Dismisses the dialog shown by loadRefundList on every outcome, including failure.
        LoadingDialog.dismissCurrent(this);
        if(event.getState() == ConstantConfig.successState){
            //成功
            if(!event.isEmptyData()){
                List<RefoundListEvent.BalanceshopListDTO> balance_shop_list = event.getBalanceshop_list();
                if(balance_shop_list != null && balance_shop_list.size() > 0){
                    // The old footer is removed before the new one is added, so reloads do not
                    // stack footers.
                    refundAdapter.removeAllFooterView();
                    refundAdapter.setNewData(balance_shop_list);
                    refundAdapter.setFooterView(EmptyViewFactory.createFootNoDataView(this));
                    refundAdapter.notifyDataSetChanged();
                }else{
                    // Every path that is not a non-empty success sets the empty view and clears
                    // the data. A failed reload therefore replaces stale rows instead of keeping
                    // them.
                    refundAdapter.setEmptyView(EmptyViewFactory.createEmptyView(this));
                    refundAdapter.setNewData(null);
                }
            }else{
                refundAdapter.setEmptyView(EmptyViewFactory.createEmptyView(this));
                refundAdapter.setNewData(null);
            }
        }else{
            //请求失败
            refundAdapter.setEmptyView(EmptyViewFactory.createEmptyView(this));
            refundAdapter.setNewData(null);
        }
    }

    private void goBack(View v){
        finish();
    }

    public final void loadRefundList(){
        LoadingDialog.showLoading(this);
        HttpManager.getInstance().getRefoundList();
    }

    public final void setupRefundList(){
        refundList.setLayoutManager(new LinearLayoutManager(this));
        refundList.setHasFixedSize(true);
        refundAdapter = new RefundListItemAdapter();
        refundList.setAdapter(refundAdapter);
        refundAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<RefoundListEvent.BalanceshopListDTO> list = adapter.getData();
                Integer shop_id = list.get(position).getShop_id();
                Intent intent = new Intent(RefundActivity.this, WithdrawTicketActivity.class);
                // The id goes as a String, the same way RechargeTicketActivity launches this
                // screen.
                intent.putExtra("shop_id",String.valueOf(shop_id));
                intent.putExtra("withdraw_amount",list.get(position).getWithdraw_amount());
                intent.putExtra("balance_name",list.get(position).getBalance_name());
                startActivity(intent);
                // Set after starting the next screen. It is read when this activity resumes on
                // return.
                needsReload = true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload){
            needsReload = false;
            loadRefundList();
        }
    }
}
