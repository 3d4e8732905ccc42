/*
 * Binds each ShopListDTO to a fix_list_item_adapter row that shows the shop name and activity
 * balance, and opens FixEditInfoActivity for that shop when its tv_rechage_btn is tapped. The
 * FixActivity given at construction serves as both the Intent context and the launcher.
 */
package com.branetor.txzkbsapp.mine.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.event.BalanceRechargeInfoEvent;
import com.branetor.txzkbsapp.mine.detail.FixActivity;
import com.branetor.txzkbsapp.mine.detail.FixEditInfoActivity;

public class FixDevceListItemAdapter extends BaseQuickAdapter<BalanceRechargeInfoEvent.ShopListDTO, BaseViewHolder> {
    public final FixActivity activity;

    public FixDevceListItemAdapter(FixActivity activity) {
        super(R.layout.fix_list_item_adapter);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, BalanceRechargeInfoEvent.ShopListDTO item) {
        // Empty or null fields fall back: no name shows "--" and no balance shows "¥0.00".
        // Otherwise the balance is prefixed, so "12.5" becomes "¥12.5".
        helper.setText(R.id.tv_shop_name, TextUtils.isEmpty(item.getShop_name()) ? "--" : item.getShop_name())
                .setText(R.id.tv_activity_balance, TextUtils.isEmpty(item.getActivity_balance()) ? "¥0.00" : "¥" + item.getActivity_balance());
        // A new listener is set on each bind and replaces the old one, so a recycled row always
        // opens the shop of its current item.
        helper.getView(R.id.tv_rechage_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, FixEditInfoActivity.class);
                // The shop_id extra carries the chosen shop to the edit screen.
                intent.putExtra("shop_id", item.getShop_id());
                Log.d("报修-", "onClick: " + item.getShop_id());
                activity.startActivity(intent);
            }
        });
    }
}
