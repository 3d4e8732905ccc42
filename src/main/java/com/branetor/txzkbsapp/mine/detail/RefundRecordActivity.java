/*
 * Shows the refund record history. initView wires the back button, the list and its adapter.
 * loadRecordList shows a loading dialog and requests the records, and the reply comes back as a
 * WithdrawDepositRecordListEvent on the main thread. A non-empty list fills the adapter and gets a
 * footer, and an empty list shows the empty view. A failed or empty-data event only dismisses the
 * dialog, so the list stays blank.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.EmptyViewFactory;
import app.util.LoadingDialog;

import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.event.WithdrawDepositRecordListEvent;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.mine.adapter.WithdrawRecordListItemAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 退款记录
 */
public class RefundRecordActivity extends BaseActivity {

    public RecyclerView recordList;

    public WithdrawRecordListItemAdapter recordAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_record_layout);
        // Must run before loadRecordList, because the response handler writes into recordAdapter.
        initView();
        loadRecordList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WithdrawDepositRecordListEvent(WithdrawDepositRecordListEvent event){
        // Dismisses the dialog whatever the outcome, so a failed request does not leave the
        // loading dialog on screen.
        LoadingDialog.dismissCurrent(this);
        if(event.getState() == ConstantConfig.successState){
            //请求成功
            if(!event.isEmptyData()){
                List<WithdrawDepositRecordListEvent.WithdrawdepositListDTO> withdrawdeposit_list = event.getWithdrawdeposit_list();
                if(withdrawdeposit_list != null && withdrawdeposit_list.size() > 0){
                    recordAdapter.setNewData(withdrawdeposit_list);
                    // A footer is added on each successful response. The list is requested only
                    // once, from onCreate.
                    recordAdapter.setFooterView(EmptyViewFactory.createFootNoDataView(this));
                }else{
                    recordAdapter.setEmptyView(EmptyViewFactory.createEmptyView(this));
                }
            }
        }
    }

    public final void loadRecordList(){
        LoadingDialog.showLoading(this);
        HttpManager.getInstance().getDepositRecordList();
    }

    public final void initView(){
        findViewById(R.id.ivGoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recordList = findViewById(R.id.rv_tuikuan);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter data changes.
        recordList.setHasFixedSize(true);
        recordAdapter = new WithdrawRecordListItemAdapter();
        recordList.setAdapter(recordAdapter);
    }

}
