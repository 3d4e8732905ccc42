/*
 * Binds a mixed RecyclerView list of device rows and ad rows. Entries of item type 0 inflate
 * shower_adapter_item and are filled from their DeviceItem. Entries of type 1 inflate
 * item_ad_container and host the entry's ready-made ad view. The adapter starts with an empty
 * list, so rows appear only once data is handed to the base adapter.
 */
package com.branetor.txzkbsapp.main.detail.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.DeviceItem;
import com.branetor.txzkbsapp.event.AdEntity;
import com.branetor.txzkbsapp.event.DeviceListMutiItem;

import java.util.ArrayList;

public class ShowerAdapter extends BaseMultiItemQuickAdapter<DeviceListMutiItem, BaseViewHolder> {

    public ShowerAdapter() {//实例化对象，并指定展示的数据类型
        super(new ArrayList<>());
        // The item type an entry reports picks its layout, so a type-0 entry needs a DeviceItem
        // and a type-1 entry an AdEntity.
        addItemType(0, R.layout.shower_adapter_item);
        addItemType(1, R.layout.item_ad_container);
    }

    @Override
    public void convert(BaseViewHolder helper, DeviceListMutiItem item) {
        switch (helper.getItemViewType()) {
            case 0:
                DeviceItem listBean = item.getEvent();
                // Empty or null values show "--". In this layout the device code is written into
                // tvCost. A tap on ivSaoSaoItem reaches the base adapter's child-click listener.
                helper.setText(R.id.tvFloorName, TextUtils.isEmpty(listBean.getDevice_name())?"--":listBean.getDevice_name())
                        .setText(R.id.tvCost,!TextUtils.isEmpty(listBean.getDevice_code())?listBean.getDevice_code():"--")
                .addOnClickListener(R.id.ivSaoSaoItem);
                break;
            case 1:
                CardView container = helper.getView(R.id.ad_container);
                AdEntity ad = item.getAdEvent();
                // The ad view is detached both from this container's earlier content and from any
                // other parent. addView throws on a view that already has a parent.
                container.removeAllViews();
                if (ad.getAdView().getParent() != null) {
                    ((ViewGroup) ad.getAdView().getParent()).removeView(ad.getAdView());
                }
                container.addView(ad.getAdView());
                break;
        }
    }
}
