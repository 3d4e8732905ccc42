/*
 * Adapter for the service page's hot-question list, where each item is a plain string shown in its
 * row's tv_ask view.
 */
package com.branetor.txzkbsapp.service;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branetor.txzkbsapp.R;

public class ServiceHotAskListItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ServiceHotAskListItemAdapter() {
        super(R.layout.service_hotask_item_adapter);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_ask,item);
    }
}
