/*
 * Draws each SelectPriceBean as a price tile whose border and check icon show whether it is
 * selected.
 */
package com.branetor.txzkbsapp.mine.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.SelectPriceBean;

public class RechargePriceItemAdapter extends BaseQuickAdapter<SelectPriceBean, BaseViewHolder> {

    public RechargePriceItemAdapter() {
        super(R.layout.rechage_selectprice_item_adapter);
    }

    @Override
    public void convert(BaseViewHolder helper, SelectPriceBean item) {
        // An empty price shows "0.00" with no currency sign.
        helper.setText(R.id.tv_price, TextUtils.isEmpty(item.getPrice())?"0.00":item.getPrice());
        // Selected tiles get shape_stroke_5a4dff_radius5 and a visible img_gou_icon, and others
        // get shape_stroke_bebebe_radius5 with the icon hidden. Both branches set both parts, so
        // recycled tiles reset fully.
        if (item.isSelected()) {
            helper.setBackgroundRes(R.id.rel_item, R.drawable.shape_stroke_5a4dff_radius5)
                    .setVisible(R.id.img_gou_icon, true);
        } else {
            helper.setBackgroundRes(R.id.rel_item, R.drawable.shape_stroke_bebebe_radius5)
                    .setVisible(R.id.img_gou_icon, false);
        }
    }
}
