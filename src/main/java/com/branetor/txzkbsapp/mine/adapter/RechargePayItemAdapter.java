/*
 * Lists payment options from MakeOrderInfoEvent.PayListDTO, each showing a name, a description, a
 * selection mark and an icon loaded with Glide.
 */
package com.branetor.txzkbsapp.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branetor.txzkbsapp.BaseApplication;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.event.MakeOrderInfoEvent;

public class RechargePayItemAdapter extends BaseQuickAdapter<MakeOrderInfoEvent.PayListDTO, BaseViewHolder> {

    public RechargePayItemAdapter() {
        super(R.layout.paylist_item_adapter);
    }

    @Override
    public void convert(BaseViewHolder helper, MakeOrderInfoEvent.PayListDTO item) {
        helper.setText(R.id.tv_pay_name, TextUtils.isEmpty(item.getPay_name()) ? "--" : item.getPay_name())
                .setText(R.id.tv_pay_desc, !TextUtils.isEmpty(item.getDescribe()) ? item.getDescribe() : "--");
        // The mark comes only from isSelectedPay. Both branches set the image, so recycled rows
        // never keep a stale mark.
        if (item.isSelectedPay()) {
            helper.setImageResource(R.id.img_select_icon, R.mipmap.pay_select_yes);
        } else {
            helper.setImageResource(R.id.img_select_icon, R.mipmap.pay_select_no);
        }
        // default_img_icon serves as both placeholder and error image. DiskCacheStrategy.ALL
        // caches both the source and the transformed data, so repeat binds of the same icon URL
        // can be served from cache.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.default_img_icon)
                .error(R.mipmap.default_img_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Using the application context ties the load to the app lifecycle rather than to the
        // hosting screen.
        Glide.with(BaseApplication.getContext()).load(item.getPay_icon()).apply(requestOptions).into((ImageView) helper.getView(R.id.img_pay_icon));
    }
}
