/*
 * Lists the member's recharge records and opens the detail screen for a tapped one. onCreate wires
 * the back button, sets up the RecyclerView with MemberTicketListItemAdapter and sends the list
 * request. The MemberRechageEvent handler, run on the main thread, either loads the rows plus a
 * no-more-data footer or shows an empty view. Tapping a row with a non-empty id passes that id as
 * ticket_id to MemberTicketInfoActivity.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.EmptyViewFactory;
import app.util.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.event.MemberRechageEvent;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.mine.adapter.MemberTicketListItemAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//充值记录
public class MemberTicketListActivity extends BaseActivity {
    public RecyclerView listView;
    public MemberTicketListItemAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_member_layout);
        //返回
        findViewById(R.id.ivGoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = findViewById(R.id.rv_history);
        // The adapter must be created before the request goes out, since the reply handler writes
        // into it.
        initList();
        loadRechargeList();
    }
    public final void loadRechargeList(){
        LoadingDialog.showLoading(MemberTicketListActivity.this);
        HttpManager.getInstance().getMemberRechargeList();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MemberRechageEvent(MemberRechageEvent event) {
        // Closes the loading dialog on every reply; a failed state or empty data leaves the list
        // untouched, with neither rows nor an empty view.
        LoadingDialog.dismissCurrent(MemberTicketListActivity.this);
        if (event.getState() == ConstantConfig.successState) {
            if (!event.isEmptyData()) {
                List<MemberRechageEvent.ListDTO> list = event.getList();
                // A non-empty list gets a closing footer, while a null or empty list gets the
                // empty view instead.
                if (list != null && list.size() > 0){
                    adapter.setNewData(list);
                    adapter.addFooterView(EmptyViewFactory.createFootNoDataView(MemberTicketListActivity.this));
                }else {
                    adapter.setEmptyView(EmptyViewFactory.createEmptyView(MemberTicketListActivity.this));
                }
            }
        }
    }
    public final void initList(){
        listView.setLayoutManager(new LinearLayoutManager(MemberTicketListActivity.this));
        listView.setHasFixedSize(true);
        adapter = new MemberTicketListItemAdapter();
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MemberRechageEvent.ListDTO> data = adapter.getData();
                // A tap on a row whose id is null or empty is ignored.
                if (!TextUtils.isEmpty(data.get(position).getId())){
                    //会员充值
                    Intent intent = new Intent(MemberTicketListActivity.this, MemberTicketInfoActivity.class);
                    intent.putExtra("ticket_id", data.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }
}
