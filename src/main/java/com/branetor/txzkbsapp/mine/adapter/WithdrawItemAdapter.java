/*
 * Binds each withdrawal option to a list row, showing its name and marking the selected option
 * with a check icon and a highlighted border.
 */
package com.branetor.txzkbsapp.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.event.WithdrawInfoEvent;

//提现item界面
public class WithdrawItemAdapter extends BaseQuickAdapter<WithdrawInfoEvent.WithdrawTypeDTO,BaseViewHolder> {

    public WithdrawItemAdapter() {
        super(R.layout.withdraw_ticket_item_adapter);
    }


    @Override
    public void convert(BaseViewHolder holder, WithdrawInfoEvent.WithdrawTypeDTO item) {
        holder.setText(R.id.tv_pay_name,item.getName());
        // Both branches set the icon and the border because rows are recycled; without the else
        // branch a reused row would keep an earlier item's check mark.
        if(item.isSelected()){
            holder.setVisible(R.id.img_gou_icon,true);
            holder.setBackgroundRes(R.id.rel_item,R.drawable.shape_stroke_5a4dff_radius5);
        }else{
            holder.setVisible(R.id.img_gou_icon,false);
            holder.setBackgroundRes(R.id.rel_item,R.drawable.shape_stroke_bebebe_radius5);
        }
    }
}
