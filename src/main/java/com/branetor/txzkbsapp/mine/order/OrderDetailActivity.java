/*
 * Shows one order's details, fetched by the order number from the Intent. onCreate builds the
 * views, requests the detail through HttpManager and reads a stored pay code. The reply arrives as
 * an OrderDetailEvent that fills seven labels, and the refresh button repeats the same request.
 * The pay code is cleared from storage after it is read, so only this opening sees it; the back
 * button uses it with the recharge type to decide whether to open the order list first.
 */
package com.branetor.txzkbsapp.mine.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.data.AccountManager;
import app.util.LoadingDialog;

import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.ConstantConfig;
import com.branetor.txzkbsapp.bean.OrderDetailItem;
import com.branetor.txzkbsapp.event.OrderDetailEvent;
import com.branetor.txzkbsapp.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity {
    public TextView amountView;
    public TextView orderNoView;
    public TextView titleView;
    public TextView typeView;
    public TextView timeView;
    public TextView totalView;
    public TextView statusView;
    public TextView refreshButton;
    public String orderNo;
    /**
     * Read from the torecharge_type extra, 0 when absent. Only 0 lets the back button open the
     * order list.
     */
    public int rechargeType;
    /**
     * Holds the pay code read once in onCreate. TextUtils.isEmpty treats null and "" alike, so
     * either one means no payment.
     */
    public String payCode = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void OrderDetailEvent(OrderDetailEvent event) {
        // The loading dialog closes before the checks, so a failed or empty reply also ends it. In
        // that case the labels keep their earlier text, for example after a refresh.
        LoadingDialog.dismissCurrent(this);
        if (event.getState() != ConstantConfig.successState) {
            return;
        }

        OrderDetailItem item = event.getData();
        if (item == null) {
            return;
        }

        // Every label reads from getOrder_info() and puts a fixed caption before the value. The
        // amount label shows the pay price, while the total label shows the total fee.
        amountView.setText("￥" + item.getOrder_info().getPayPrice());
        orderNoView.setText("订单编号：" + item.getOrder_info().getOrderNo());
        titleView.setText("订单标题：" + item.getOrder_info().getTitle());
        typeView.setText("订单类型：" + item.getOrder_info().getOrderTypeFormat());
        timeView.setText("下单时间：" + item.getOrder_info().getCreatedAt());
        totalView.setText("订单总额：￥" + item.getOrder_info().getTotalFee());
        statusView.setText("支付状态：" + item.getOrder_info().getPayStatusFormat());
    }

    /**
     * Each call, whether first or from refresh, shows a loading dialog that the event handler
     * dismisses. is_open is sent as the text "false".
     */
    public final void fetchOrderDetail() {
        LoadingDialog.showLoading(this);

        Map<String, String> params = new HashMap<>();
        params.put("order_no", orderNo);
        params.put("is_open", "false");
        HttpManager.getInstance().getOrderDetail(params);
    }

    public final void initRefreshButton() {
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchOrderDetail();
            }
        });
    }

    public final void initView() {
        amountView = findViewById(R.id.tvOrderAmount);
        orderNoView = findViewById(R.id.tvOrderNo);
        titleView = findViewById(R.id.tvOrderTitle);
        typeView = findViewById(R.id.tvOrderType);
        timeView = findViewById(R.id.tvOrderTime);
        totalView = findViewById(R.id.tvOrderTotal);
        statusView = findViewById(R.id.tvPaymentStatus);
        refreshButton = findViewById(R.id.btnRefresh);

        findViewById(R.id.ivGoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Coming back from a payment opens the order list
                if (!TextUtils.isEmpty(payCode) && rechargeType == 0) {
                    startActivity(new Intent(OrderDetailActivity.this, OrderLitActivity.class));
                }
                finish();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initView();
        // initView has already run, so the labels exist before any reply arrives. orderNo is read
        // here, before fetchOrderDetail uses it.
        orderNo = getIntent().getStringExtra("order_no");
        rechargeType = getIntent().getIntExtra("torecharge_type", 0);
        fetchOrderDetail();
        initRefreshButton();

        // Clearing the stored code after reading means a later detail screen sees none, and its
        // back button only closes that screen.
        payCode = AccountManager.getInstance().getString("pay_code");
        if (!TextUtils.isEmpty(payCode)) {
            AccountManager.getInstance().putString("pay_code", "");
        }
    }
}
