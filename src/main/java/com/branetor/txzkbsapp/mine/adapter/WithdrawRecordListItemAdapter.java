/*
 * Fills each withdrawal record row with its type, status, creation time and amount, taking each as
 * a preformatted value from the record.
 */
package com.branetor.txzkbsapp.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.event.WithdrawDepositRecordListEvent;

//提现记录item界面
public class WithdrawRecordListItemAdapter extends BaseQuickAdapter<WithdrawDepositRecordListEvent.WithdrawdepositListDTO,BaseViewHolder> {
    public WithdrawRecordListItemAdapter() {
        super(R.layout.withdrawrecord_list_item_adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, WithdrawDepositRecordListEvent.WithdrawdepositListDTO item) {
        // setText returns the holder, so the four bindings chain; every field is rewritten on each
        // bind, so recycled rows never keep old text.
        holder.setText(R.id.tv_pay_name,item.getWithdrawal_type_code_format())
                .setText(R.id.tv_pay_statu,item.getStatus_format())
                .setText(R.id.tv_pay_time,item.getCreated_at())
                .setText(R.id.tv_amount,item.getWithdrawal_amount());
    }
}
