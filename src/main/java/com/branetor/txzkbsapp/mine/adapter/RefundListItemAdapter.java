/*
 * Shows one refund entry per row: the balance name, the withdraw amount and an icon loaded with
 * Glide.
 */
package com.branetor.txzkbsapp.mine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branetor.txzkbsapp.BaseApplication;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.event.RefoundListEvent;

public class RefundListItemAdapter extends BaseQuickAdapter<RefoundListEvent.BalanceshopListDTO, BaseViewHolder> {


    public RefundListItemAdapter() {
        super(R.layout.adpter_refund_item_layout);
    }

    @Override
    public void convert(BaseViewHolder helper, RefoundListEvent.BalanceshopListDTO item) {
        // Values are written as received, with no placeholder; the amount is only prefixed, so
        // "8.00" becomes "¥8.00".
        helper.setText(R.id.tv_name,item.getBalance_name())
                .setText(R.id.tvAmount,"¥"+item.getWithdraw_amount());
        // No placeholder is given; default_img_icon appears only when the icon fails to load.
        Glide.with(BaseApplication.getContext()).load(item.getBalance_icon()).error(R.mipmap.default_img_icon).into((ImageView) helper.getView(R.id.ivIcon));
    }
}
