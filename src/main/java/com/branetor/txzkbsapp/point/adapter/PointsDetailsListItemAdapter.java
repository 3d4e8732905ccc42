/*
 * Binds each points-history record to one row of points_detail_item_adapter, showing its title,
 * the points earned and when it was created.
 */
package com.branetor.txzkbsapp.point.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.event.PointsDetailListEvent;

public class PointsDetailsListItemAdapter extends BaseQuickAdapter<PointsDetailListEvent, BaseViewHolder> {


    public PointsDetailsListItemAdapter() {
        super(R.layout.points_detail_item_adapter);
    }

    @Override
    public void convert(BaseViewHolder helper, PointsDetailListEvent item) {
        // Points always get a leading plus, so 20 shows as +20. The creation time is in epoch
        // milliseconds and is formatted to the second in the default time zone.
        helper.setText(R.id.tv_title,item.getRecordTitle())
                .setText(R.id.tv_points,"+"+item.getRecordPoint())
                .setText(R.id.tv_time, TimeUtils.millis2String(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
    }
}
