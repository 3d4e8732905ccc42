/*
 * Lists each TerminalListDTO as a row showing the device type, the login tool name and its icon,
 * plus a current-terminal label.
 */
package com.branetor.txzkbsapp.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branetor.txzkbsapp.BaseApplication;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.event.TerminalDeviceListEvent;

public class TerminalDeviceListItemAdapter extends BaseQuickAdapter<TerminalDeviceListEvent.TerminalListDTO, BaseViewHolder> {


    public TerminalDeviceListItemAdapter() {
        super(R.layout.adpter_online_item_layout);
    }

    @Override
    public void convert(BaseViewHolder helper, TerminalDeviceListEvent.TerminalListDTO item) {
        helper.setText(R.id.tvSysName, item.getTerminal_device_type()).setText(R.id.tvOnlineName, item.getLogin_tool());
        ImageView imageView = helper.getView(R.id.ivIcon);
        // The icon loads through the application context, and default_img_icon appears only on
        // failure.
        Glide.with(BaseApplication.getContext()).load(item.getLogin_tool_icon()).error(R.mipmap.default_img_icon).into(imageView);
        // An empty or null value writes an empty string, so a recycled row never keeps a previous
        // item's label. Any other value is shown as it is.
        String currentTerminal = item.getCurrent_terminal();
        if (TextUtils.isEmpty(currentTerminal)){
            helper.setText(R.id.tv_current_terminal,"");
        }else {
            helper.setText(R.id.tv_current_terminal,currentTerminal);
        }
    }
}
