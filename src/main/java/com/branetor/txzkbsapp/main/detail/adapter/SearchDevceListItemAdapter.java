/*
 * Binds search results, one SearchListInfosEvent.ListDTO per row, into search_device_item_adapter.
 * Each row gets the device name, the device code and a type icon chosen from
 * getDevice_consume_use. Taps on tv_scan_btn are reported through the base adapter's child-click
 * listener. Rows come from data set on the base adapter.
 */
package com.branetor.txzkbsapp.main.detail.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.event.SearchListInfosEvent;

public class SearchDevceListItemAdapter extends BaseQuickAdapter<SearchListInfosEvent.ListDTO, BaseViewHolder> {

    public SearchDevceListItemAdapter() {//实例化对象，并指定展示的数据类型
        super(R.layout.search_device_item_adapter);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchListInfosEvent.ListDTO listBean) {
        // Unlike the device-list adapters, name and code are set as given, with no "--" shown for
        // empty values.
        helper.setText(R.id.tvFloorName, listBean.getDevice_name())
                .setText(R.id.tvDeviceCode, listBean.getDevice_code())
                .addOnClickListener(R.id.tv_scan_btn);

        ImageView imvTypeIcon = helper.getView(R.id.img_type_icon);
        // Only codes "11" to "14" set an icon. Any other or missing code (switched on as "") clears
        // the image an earlier bind of this row left.
        String type = listBean.getDevice_consume_use();
        // Switching on a null String throws NullPointerException, hence the mapping of null to the
        // empty string.
        switch (type == null ? "" : type){
            case "11":
                imvTypeIcon.setImageResource(R.mipmap.ys_icon);
                break;
            case "12":
                imvTypeIcon.setImageResource(R.mipmap.xh_icon);
                break;
            case "13":
                imvTypeIcon.setImageResource(R.mipmap.ly_icon);
                break;
            case "14":
                imvTypeIcon.setImageResource(R.mipmap.cf_icon);
                break;
            default:
                imvTypeIcon.setImageDrawable(null);
                break;
        }
    }
}
