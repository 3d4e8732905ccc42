/*
 * Binds each OrderItem to a row of the order list. Text fields get a placeholder when empty, the
 * cover icon is chosen by consume type, and the four action buttons are shown or hidden by order
 * status and pay status. Clicks on those buttons are registered as child clicks, so the screen
 * that owns the adapter handles them.
 */
package com.branetor.txzkbsapp.mine.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.OrderItem;

public class OrderAdapter extends BaseQuickAdapter<OrderItem, BaseViewHolder> {
    public OrderAdapter() {
        super(R.layout.order_adapter_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, OrderItem orderItem) {
        // Each null or empty text falls back to "--" after its caption. The price falls back to
        // ￥0.00 and the status to a fixed unknown text.
        baseViewHolder.setText(R.id.tvOrderTitle, TextUtils.isEmpty(orderItem.getTitle()) ? "--" : orderItem.getTitle());
        baseViewHolder.setText(R.id.tvOrderType,
                TextUtils.isEmpty(orderItem.getOrder_type_name()) ? "订单类型：--" : "订单类型：" + orderItem.getOrder_type_name());
        baseViewHolder.setText(R.id.tvPayType,
                TextUtils.isEmpty(orderItem.getPay_type_code_name()) ? "支付方式：--" : "支付方式：" + orderItem.getPay_type_code_name());
        baseViewHolder.setText(R.id.tvOrderNo,
                TextUtils.isEmpty(orderItem.getOrder_no()) ? "订单号：--" : "订单号：" + orderItem.getOrder_no());
        baseViewHolder.setText(R.id.tvPayPrice,
                TextUtils.isEmpty(orderItem.getTotal_fee()) ? "￥0.00" : "￥" + orderItem.getTotal_fee()
        );

        baseViewHolder.setText(R.id.tvOrderStatus,
                TextUtils.isEmpty(orderItem.getShow_status()) ? "未知" : orderItem.getShow_status());
        baseViewHolder.setImageResource(R.id.ivCover, iconForConsumeType(orderItem.getDevice_consume_use()));

        // With BaseQuickAdapter, these child clicks go to the adapter's item-child click listener,
        // and the view id tells the buttons apart.
        baseViewHolder
            .addOnClickListener(R.id.tvOrderDetailBtn)
            .addOnClickListener(R.id.tvOrderPayBtn)
            .addOnClickListener(R.id.tvOrderDelBtn)
            .addOnClickListener(R.id.tvOrderCancelBtn);

        TextView tvOrderPayBtn = baseViewHolder.getView(R.id.tvOrderPayBtn);
        TextView tvOrderDetailBtn = baseViewHolder.getView(R.id.tvOrderDetailBtn);
        TextView tvOrderCancelBtn = baseViewHolder.getView(R.id.tvOrderCancelBtn);
        TextView tvOrderDelBtn = baseViewHolder.getView(R.id.tvOrderDelBtn);

        // Rows are recycled, so every button's visibility is set on each bind. Delete is reset to
        // GONE before the cancel check, or a reused row could keep showing it.
        tvOrderDetailBtn.setVisibility(View.VISIBLE);
        tvOrderDelBtn.setVisibility(View.GONE);

        // Pay and cancel are only offered for active orders that are still awaiting payment
        boolean awaitingPayment = "active".equals(orderItem.getStatus()) && "ready".equals(orderItem.getPay_status());
        // Example: status "cancel" shows only detail and delete. Status "active" with pay_status
        // "ready" shows detail, pay and cancel.
        if ("cancel".equals(orderItem.getStatus())) {
            tvOrderDelBtn.setVisibility(View.VISIBLE);
        }

        if (awaitingPayment) {
            tvOrderPayBtn.setVisibility(View.VISIBLE);
            tvOrderCancelBtn.setVisibility(View.VISIBLE);
        } else {
            tvOrderCancelBtn.setVisibility(View.GONE);
            tvOrderPayBtn.setVisibility(View.GONE);
        }
    }

    /**
     * A null code is switched on as "", since a switch on a null String throws
     * NullPointerException. Unknown and missing codes fall back to the card icon.
     */
    public final int iconForConsumeType(String type) {
        switch (type == null ? "" : type) {
            case "11":
                return R.mipmap.ys_icon;
            case "12":
                return R.mipmap.xh_icon;
            case "13":
                return R.mipmap.ly_icon;
            case "14":
                return R.mipmap.cf_icon;
            case "20":
                return R.mipmap.guacar_icon;
            default:
                return R.mipmap.card_icon;
        }
    }
}
