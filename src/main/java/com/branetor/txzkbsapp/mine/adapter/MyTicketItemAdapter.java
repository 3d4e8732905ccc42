/*
 * Renders each BalanceshopListDTO as a balance card with name, overall, withdrawable and activity
 * amounts. Taps on its user-type icon, recharge button and refund button are forwarded to an
 * ActionListener. The listener is optional and is set through setListener, and until then the taps
 * do nothing. Each callback receives the row's adapter position and its item.
 */
package com.branetor.txzkbsapp.mine.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.BalanceRechargeInfoBean;

public class MyTicketItemAdapter extends BaseQuickAdapter<BalanceRechargeInfoBean.BalanceshopListDTO, BaseViewHolder> {

    /**
     * One listener is shared by all rows; while it is null every tap is ignored.
     */
    public ActionListener listener;

    public MyTicketItemAdapter() {
        super(R.layout.ticket_item_adapter_view);
    }

    @Override
    public void convert(BaseViewHolder helper, BalanceRechargeInfoBean.BalanceshopListDTO item) {
        // Each amount shows "¥ 0.00" when empty and otherwise gets a "¥ " prefix. img_uers_type is
        // visible only when getSet_uers_type() returns 1.
        helper.setText(R.id.tv_balance_name, TextUtils.isEmpty(item.getBalance_name()) ? "--" : item.getBalance_name())
                .setText(R.id.tv_overall_balance, TextUtils.isEmpty(item.getOverall_balanceshop()) ? "¥ 0.00" : "¥ " + item.getOverall_balanceshop())
                .setText(R.id.tv_withdrawal_balance, TextUtils.isEmpty(item.getWithdraw_amount()) ? "¥ 0.00" : "¥ " + item.getWithdraw_amount())
                .setText(R.id.tv_activity_balance, !TextUtils.isEmpty(item.getActivity_balance()) ? "¥ " + item.getActivity_balance() : "¥ 0.00")
                .setVisible(R.id.img_uers_type, item.getSet_uers_type() == 1);

        // The refund button's background shows whether there is money to withdraw. "3.20" parses
        // above 0 and gets ticket_back_btn_shape, while "0" or an empty value gets
        // shape_gray_radius17. Non-empty text must be numeric for parseDouble. The button stays
        // clickable either way, so the listener decides what a zero amount means.
        if (!TextUtils.isEmpty(item.getWithdraw_amount()) && Double.parseDouble(item.getWithdraw_amount()) > 0) {
            helper.setBackgroundRes(R.id.tv_tuikuan_btn, R.drawable.ticket_back_btn_shape);
        } else {
            helper.setBackgroundRes(R.id.tv_tuikuan_btn, R.drawable.shape_gray_radius17);
        }

        // Listeners are replaced on each bind. The position is read at tap time through
        // getAdapterPosition rather than captured, so it reflects later moves, and it can be
        // RecyclerView.NO_POSITION (-1) while a layout update is pending.
        helper.getView(R.id.img_uers_type).setOnClickListener(v -> handleUserTypeClick(helper, item, v));
        helper.getView(R.id.tv_rechage_btn).setOnClickListener(v -> handleRechargeClick(helper, item, v));
        helper.getView(R.id.tv_tuikuan_btn).setOnClickListener(v -> handleRefundClick(helper, item, v));
    }

    private void handleUserTypeClick(BaseViewHolder helper, BalanceRechargeInfoBean.BalanceshopListDTO item, View v) {
        if (listener != null) {
            listener.onUserType(helper.getAdapterPosition(), item);
        }
    }

    private void handleRechargeClick(BaseViewHolder helper, BalanceRechargeInfoBean.BalanceshopListDTO item, View v) {
        if (listener != null) {
            listener.onRecharge(helper.getAdapterPosition(), item);
        }
    }

    private void handleRefundClick(BaseViewHolder helper, BalanceRechargeInfoBean.BalanceshopListDTO item, View v) {
        if (listener != null) {
            listener.onRefund(helper.getAdapterPosition(), item);
        }
    }

    /**
     * Callbacks for the three card actions; each gets the position read at tap time and the bound
     * item.
     */
    public interface ActionListener {
        void onUserType(int position, BalanceRechargeInfoBean.BalanceshopListDTO item);

        void onRecharge(int position, BalanceRechargeInfoBean.BalanceshopListDTO item);

        void onRefund(int position, BalanceRechargeInfoBean.BalanceshopListDTO item);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
