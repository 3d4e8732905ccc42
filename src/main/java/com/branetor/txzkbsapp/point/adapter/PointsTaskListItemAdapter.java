/*
 * Fills a points-task list that mixes two kinds of row: type 0 shows one task with its progress
 * and an action button, and type 1 hosts an ad view that the item carries. The list starts empty
 * and the owner adds items later. Each item's type picks its layout through the addItemType
 * mappings in the constructor, and convert then branches on the holder's view type. Taps on a
 * task's button are not handled here; they go to whatever child-click listener the owner sets on
 * the adapter.
 */
package com.branetor.txzkbsapp.point.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.event.AdEntity;
import com.branetor.txzkbsapp.event.PointsTaskItem;
import com.branetor.txzkbsapp.event.PointsTaskListEvent;

import java.util.ArrayList;

public class PointsTaskListItemAdapter extends BaseMultiItemQuickAdapter<PointsTaskItem, BaseViewHolder> {

    public PointsTaskListItemAdapter() {
        super(new ArrayList<PointsTaskItem>());
        // These numbers must match the item type each PointsTaskItem reports: 0 for a task row and
        // 1 for an ad row.
        addItemType(0, R.layout.points_task_item_adapter);
        addItemType(1, R.layout.item_ad_container);
    }

    @Override
    public void convert(BaseViewHolder helper, PointsTaskItem item) {
        switch (helper.getItemViewType()) {
            case 0:
                PointsTaskListEvent event = item.getEvent();
                helper.setText(R.id.tv_task_title,event.getTaskTitle())
                        .setText(R.id.tv_task_desc,event.getTaskDsc())
                        .setText(R.id.tvProgress,"("+event.getCurrentCount()+"/"+event.getTargetCount()+")")
                        .addOnClickListener(R.id.tv_btn_name);
                String taskTarget = event.getTaskTarget();
                int finishState = event.getFinishState();
                //根据任务类型进行展示
                if (taskTarget.equals("totalSignTarget")||taskTarget.equals("pointTarget")){
                    if (finishState==1){
                        helper.setText(R.id.tv_btn_name,"领取奖励")
                                .setBackgroundRes(R.id.tv_btn_name,R.drawable.shape_score_points_bg);
                    }else if (finishState==3){
                        helper.setText(R.id.tv_btn_name,"已领取")
                                .setText(R.id.tvProgress,"("+event.getTargetCount()+"/"+event.getTargetCount()+")")
                                .setBackgroundRes(R.id.tv_btn_name,R.drawable.shape_score_finishpoints_bg);
                    }else {
                        helper.setText(R.id.tv_btn_name,"进行中")
                                .setBackgroundRes(R.id.tv_btn_name,R.drawable.shape_score_points_bg);
                    }
                }
                // These targets use the same states, but an unfinished task shows a
                // go-and-complete label instead of the in-progress one.
                if (taskTarget.equals("adTarget")||taskTarget.equals("tgTarget")||taskTarget.equals("signTarget")){
                    if (finishState==1){
                        helper.setText(R.id.tv_btn_name,"领取奖励")
                                .setBackgroundRes(R.id.tv_btn_name,R.drawable.shape_score_points_bg);
                    }else if (finishState==3){
                        helper.setText(R.id.tv_btn_name,"已领取")
                                .setText(R.id.tvProgress,"("+event.getTargetCount()+"/"+event.getTargetCount()+")")
                                .setBackgroundRes(R.id.tv_btn_name,R.drawable.shape_score_finishpoints_bg);
                    }else {
                        helper.setText(R.id.tv_btn_name,"去完成")
                                .setBackgroundRes(R.id.tv_btn_name,R.drawable.shape_score_points_bg);
                    }
                }
                break;
            case 1:
                // The ad container is a CardView in the layout.
                FrameLayout adContainer = helper.getView(R.id.ad_container);
                AdEntity adEvent = item.getAdEvent();
                // Row views are recycled, so an ad left from an earlier binding is cleared first.
                adContainer.removeAllViews();
                // An Android view can have only one parent, and addView throws if the ad is still
                // attached to another container, such as a row that scrolled away. So it is
                // detached first.
                if (adEvent.getAdView().getParent() != null) {
                    ((ViewGroup) adEvent.getAdView().getParent()).removeView(adEvent.getAdView());
                }
                adContainer.addView(adEvent.getAdView());
                break;
        }
    }
}
