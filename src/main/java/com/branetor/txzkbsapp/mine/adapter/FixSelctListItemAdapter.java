/*
 * Binds each FixListDTO to a row that shows its description plus a yes or no selection icon taken
 * from isSelect.
 */
package com.branetor.txzkbsapp.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.FixListSelectItemBean;

public class FixSelctListItemAdapter extends BaseQuickAdapter<FixListSelectItemBean.FixListDTO, BaseViewHolder> {

    public FixSelctListItemAdapter() {
        super(R.layout.fix_select_item_adapter);
    }

    @Override
    public void convert(BaseViewHolder helper, FixListSelectItemBean.FixListDTO item) {
        helper.setText(R.id.tv_fix_desc,item.getFix_desc());
        // Both branches set the icon, so a recycled row never keeps the previous item's mark. A
        // new selection shows only after the item is changed and the row is bound again.
        if (item.isSelect()) {
            helper.setImageResource(R.id.img_select_icon,R.mipmap.pay_select_yes);
        } else {
            helper.setImageResource(R.id.img_select_icon,R.mipmap.pay_select_no);
        }
    }
}
