/*
 * Binds a list of plain strings to rows of the location_name_item_adapter layout, writing each
 * string into the row's tv_name text view.
 */
package com.branetor.txzkbsapp.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branetor.txzkbsapp.R;

/**
 * 主页 - 地址名称item adapter
 */
public class LocationNameItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LocationNameItemAdapter() {
        super(R.layout.location_name_item_adapter);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
          helper.setText(R.id.tv_name,item);
    }

}
