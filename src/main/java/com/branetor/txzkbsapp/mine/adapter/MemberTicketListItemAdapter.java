/*
 * Shows one MemberRechageEvent.ListDTO per row: title, creation time and change amount, each with
 * a placeholder for empty values.
 */
package com.branetor.txzkbsapp.mine.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.event.MemberRechageEvent;

public class MemberTicketListItemAdapter extends BaseQuickAdapter<MemberRechageEvent.ListDTO, BaseViewHolder> {

    public MemberTicketListItemAdapter() {
        super(R.layout.memberticket_item_adapter);
    }

    @Override
    public void convert(BaseViewHolder helper, MemberRechageEvent.ListDTO item) {
        // An empty or null title or creation time shows "--".
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "--" : item.getTitle())
                .setText(R.id.tv_create_time, !TextUtils.isEmpty(item.getCreated_at()) ? item.getCreated_at() : "--");

        // The amount is prefixed with "¥ " including a space, so "5.00" becomes "¥ 5.00", and an
        // empty value shows "¥ 0.00".
        helper.setText(R.id.tv_change_amount, TextUtils.isEmpty(item.getChange_amount()) ? "¥ 0.00" : "¥ " + item.getChange_amount());

    }
}
