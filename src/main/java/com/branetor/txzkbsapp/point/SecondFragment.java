/*
 * Drives the points page: it shows the user's points and sign-in state, a set of floating
 * daily-task items, and a list of one-time tasks, and it runs sign-in, rewarded-ad and link tasks.
 * The request methods return nothing, so views change only in the EventBus handlers, which also
 * refill the shared taskList. A tap records currentTask and currentPosition and may set
 * signAdPending or videoTaskPending before an ad is shown. When a rewarded ad finishes,
 * AdLoadStatusEvent reads those flags to choose between signing in, paying the daily video reward
 * and advancing the tapped task. Every handler except PointsRefreshEvent ignores events while
 * GiftPagerActivity is in the activity stack.
 */
package com.branetor.txzkbsapp.point;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AccountManager;
import app.data.AdManager;
import app.pref.UserPrefKeys;
import app.ad.AdEventKeys;
import app.glide.CircleCropTransform;

import app.util.ClickGuard;
import app.util.DialogUtils;
import app.util.AddPointsAnimator;
import app.util.LoadingDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branetor.txzkbsapp.BaseApplication;
import com.branetor.txzkbsapp.BaseFragment;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.base.AdSource;
import com.branetor.txzkbsapp.event.AdLoadStatusEvent;
import com.branetor.txzkbsapp.event.PointsDayTaskListEvent;
import com.branetor.txzkbsapp.event.PointsRefreshEvent;
import com.branetor.txzkbsapp.event.PointsTaskItem;
import com.branetor.txzkbsapp.event.PointsTaskListEvent;
import com.branetor.txzkbsapp.event.PointsUserInfosEvent;
import com.branetor.txzkbsapp.event.SignInfoEvent;
import com.branetor.txzkbsapp.event.TagSignEvent;
import com.branetor.txzkbsapp.event.TaggedEvent;
import com.branetor.txzkbsapp.event.TaskSuccessTypeEvent;
import com.branetor.txzkbsapp.event.TaskWebLoadStatusEvent;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.main.detail.AdTaskWebActivity;
import com.branetor.txzkbsapp.main.detail.GiftPagerActivity;
import com.branetor.txzkbsapp.main.detail.PointsListDetailsActivity;
import com.branetor.txzkbsapp.point.adapter.PointsTaskListItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so that onClick handles all seven debounced views registered in
 * onViewCreated.
 */
public class SecondFragment extends BaseFragment implements View.OnClickListener {

    public RecyclerView taskRecyclerView;
    public TextView taskTitleView;

    /**
     * Set on the first visible call of setUserVisibleHint so that the three initial requests are
     * sent once; PointsRefreshEvent refetches later.
     */
    public boolean dataLoaded = false;
    public PointsTaskListItemAdapter taskAdapter = null;
    /**
     * The list task last tapped, with its adapter index in currentPosition; the ad, web-load and
     * reward handlers change this entry, so it must be set before those events fire.
     */
    public PointsTaskListEvent currentTask = null;
    public int currentPosition = 0;
    /**
     * When true, the next finished rewarded ad calls requestSign. The sign paths set it, and only
     * the video item and the adTarget branch of handleTaskClick clear it; AdLoadStatusEvent leaves
     * it set.
     */
    public boolean signAdPending = false;
    /**
     * 1 means signed in today, and any other value, including the starting 2, lets a sign-in
     * start. PointsUserInfosEvent overwrites it and TagSignEvent sets it to 1.
     */
    public Integer signState = 2;
    /**
     * Built from the same entries that were wrapped for the adapter; TagSignEvent and
     * TaskSuccessTypeEvent edit progress here and then refresh the adapter. It is null until a
     * "taskList" event arrives.
     */
    public List<PointsTaskListEvent> taskList = null;
    public LinearLayout signItem;
    public LinearLayout videoItem;
    public LinearLayout inviteItem;
    public LinearLayout shopItem;
    public LinearLayout otherItem;
    public RelativeLayout bigItem;
    public TextView pointsCountView;
    public TextView shopTitleView;
    public View tagView;
    public TextView signRewardView;
    public TextView totalTitleView;
    public TextView videoRewardView;
    public TextView inviteRewardView;
    public TextView shopRewardView;
    public TextView userIdView;
    public TextView nicknameView;
    public ImageView avatarView;
    public TextView exchangeButton;
    public TextView currentCountView;
    public TextView signCountView;
    public TextView signDescView;
    public TextView videoTitleView;
    public TextView inviteTitleView;
    public TextView totalPointsView;
    public TextView signButton;
    /**
     * Set by the daily video item so that AdLoadStatusEvent pays the daily video reward; cleared
     * when that reward is shown or when an adTarget list task starts an ad.
     */
    public boolean videoTaskPending = false;

    //用于查看我的积分明细或者当前积分
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_second_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        taskRecyclerView = view.findViewById(R.id.rv_task);
        taskTitleView = view.findViewById(R.id.tv_title);
        signItem = view.findViewById(R.id.lil_sigin_item);
        videoItem = view.findViewById(R.id.lil_video_item);
        inviteItem = view.findViewById(R.id.lil_invite_item);
        shopItem = view.findViewById(R.id.lil_shop_item);
        otherItem = view.findViewById(R.id.lil_other_item);
        bigItem = view.findViewById(R.id.rel_big_item);
        pointsCountView = view.findViewById(R.id.tv_points_count);
        tagView = view.findViewById(R.id.view_tag);
        signRewardView = view.findViewById(R.id.tv_sign_reward);
        videoRewardView = view.findViewById(R.id.tv_video_reward);
        inviteRewardView = view.findViewById(R.id.tv_invite_reward);
        shopRewardView = view.findViewById(R.id.tv_shop_reward);
        userIdView = view.findViewById(R.id.tv_my_points);
        nicknameView = view.findViewById(R.id.tv_user_nickname);
        avatarView = view.findViewById(R.id.img_avatar);
        exchangeButton = view.findViewById(R.id.tv_duihuan_btn);
        currentCountView = view.findViewById(R.id.tv_current_count);
        signCountView = view.findViewById(R.id.tv_sign_count);
        signDescView = view.findViewById(R.id.tv_sign_desc);
        videoTitleView = view.findViewById(R.id.tv_task_video);
        totalPointsView = view.findViewById(R.id.tv_total_points);
        totalTitleView = view.findViewById(R.id.tv_total_title);
        shopTitleView = view.findViewById(R.id.tv_shop_title);
        inviteTitleView = view.findViewById(R.id.tv_invite_title);
        signButton = view.findViewById(R.id.tv_sign_reward_btn);
        initTaskList();

        // Pulses bigItem between 80% and 100% scale, taking 4.2 s each way, with no end.
        zoomAnimotion(bigItem, 0.8f, 1.0f, 4200);
        //applySingleDebouncing方法防止快速点击，防抖点击事件
        ClickUtils.applySingleDebouncing(signItem, AdEventKeys.shortTimeoutMs, this);
        ClickUtils.applySingleDebouncing(videoItem, AdEventKeys.shortTimeoutMs, this);
        ClickUtils.applySingleDebouncing(inviteItem, AdEventKeys.shortTimeoutMs, this);
        ClickUtils.applySingleDebouncing(shopItem, AdEventKeys.shortTimeoutMs, this);
        ClickUtils.applySingleDebouncing(otherItem, AdEventKeys.shortTimeoutMs, this);
        ClickUtils.applySingleDebouncing(exchangeButton, AdEventKeys.shortTimeoutMs, this);
        ClickUtils.applySingleDebouncing(signButton, AdEventKeys.shortTimeoutMs, this);
    }

    /**
     * A repeat count of -1 is ValueAnimator.INFINITE, and REVERSE plays each repeat back from `to`
     * to `from`, so one full cycle takes twice the duration. The listener writes the same value to
     * both axes, so the view scales evenly about its pivot.
     */
    public final void zoomAnimotion(View view, float from, float to, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(valueAnimator -> {
            float scale = (float) valueAnimator.getAnimatedValue();
            view.setScaleX(scale);
            view.setScaleY(scale);
        });
        animator.start();
    }

    /**
     * Moves the view down by distance pixels and back within one duration, repeating forever.
     * Under the default RESTART mode each repeat starts at 0, which equals the end value, so the
     * view never jumps. Example: distance 40 and duration 5000 reach +40 px near 2.5 s.
     */
    public final void verticalRun(View view, float distance, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                0, distance, 0);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(-1);
        animator.start();
    }

    public final void initTaskList() {
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        taskRecyclerView.setHasFixedSize(true);
        taskAdapter = new PointsTaskListItemAdapter();
        taskRecyclerView.setAdapter(taskAdapter);
        // Position indexes the adapter's current data, which each "taskList" event replaces with
        // setNewData.
        taskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                List<PointsTaskItem> datas = baseQuickAdapter.getData();
                PointsTaskItem event = datas.get(position);
                //只有允许点击时才处理任务
                if (ClickGuard.getInstance().allowTrigger()) {
                    // currentTask and currentPosition are stored before handleTaskClick because
                    // the later ad, web and reward events act on them.
                    currentTask = event.getEvent();
                    currentPosition = position;
                    handleTaskClick();
                }
            }
        });
    }

    //从奖励文本中解析积分数值
    public final int parseReward(TextView tv) {
        // Takes the text from the first '+' to the end and parses it. Integer.parseInt accepts a
        // leading plus, so "+20" gives 20. The text must be a '+' followed only by digits, the
        // form showDayTasks writes; with no '+', indexOf returns -1 and substring throws.
        String taskStr = tv.getText().toString();
        int position = taskStr.indexOf("+");
        return Integer.parseInt(taskStr.substring(position));
    }

    //监听点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The sign button checks both the server state and the day that TagSignEvent stores,
            // so a sign-in made earlier today still blocks a second one before signState is
            // refreshed.
            case R.id.tv_sign_reward_btn:
                if (signState == 1) {
                    ToastUtils.showShort("今日已完成签到！");
                } else {
                    // Formats today as yyyy-MM-dd to match the string TagSignEvent saves under
                    // sign_success_time.
                    if (TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
                            .equals(AccountManager.getInstance().getString("sign_success_time"))) {
                        ToastUtils.showShort("今日已完成签到！");
                    } else {
                        signAdPending = true;
                        showAd(AdSource.pointPageSign.name());
                    }
                }
                break;
            // Unlike the sign button, tapping the floating sign item checks only signState, which
            // a sign-in on this page sets, and not the stored day.
            case R.id.lil_sigin_item:
                if (signState == 1) {
                    ToastUtils.showShort("今日已完成签到！");
                    break;
                }
                signAdPending = true;
                showAd(AdSource.pointPageSign.name());
                break;
            case R.id.lil_video_item:
                // Setting videoTaskPending and clearing signAdPending sends the finished ad to the
                // daily video reward in AdLoadStatusEvent.
                videoTaskPending = true;
                signAdPending = false;
                showAd(AdSource.pointPageTask.name());
                break;
            case R.id.lil_invite_item:
                // The invite and shop items only play the fly-in animation with the reward parsed
                // from their "+n" label; no request is sent from here.
                AddPointsAnimator.playFlyAnimation(pointsCountView, inviteItem, tagView, 1500, parseReward(inviteRewardView));
                break;
            case R.id.lil_shop_item:
                AddPointsAnimator.playFlyAnimation(pointsCountView, shopItem, tagView, 1500, parseReward(shopRewardView));
                break;
            case R.id.lil_other_item:
                // Uses a fixed 10 instead of parsing totalPointsView, which showDayTasks fills for
                // this item.
                AddPointsAnimator.playFlyAnimation(pointsCountView, otherItem, tagView, 1500, 10);
                break;
            case R.id.tv_duihuan_btn:
                Intent intent = new Intent(getActivity(), PointsListDetailsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change, but the three requests go out only on the first call
        // that makes the page visible.
        if (isVisibleToUser) {
            if (!dataLoaded) {
                requestDayTaskList();
                dataLoaded = true;
                requestUserInfo();
                requestTaskList();
            }
        }
        if (isVisibleToUser) {
            // The null checks cover calls made before onViewCreated has bound the views. The
            // profile fields are read again from AccountManager each time the page is shown.
            if (null != userIdView) userIdView.setText("ID：" + AccountManager.getInstance().getString("user-id"));
            if (null != nicknameView)
                nicknameView.setText(AccountManager.getInstance().getString(UserPrefKeys.nicknameKey));
            if (null != avatarView) {
                // Loads the stored head image cropped to a circle and shows user_default if the
                // load fails.
                Glide.with(BaseApplication.getContext())
                        .load(AccountManager.getInstance().getString(UserPrefKeys.headKey))
                        .apply(RequestOptions.bitmapTransform(new CircleCropTransform()))
                        .error(R.mipmap.user_default)
                        .into(avatarView);
            }
        }
    }

    //获取每日任务列表
    public final void requestDayTaskList() {
        Map<String, Object> params = new HashMap<>();
        params.put("taskType", "dayTask");
        // The taskType value chooses the daily task set; requestTaskList sends onceTask for the
        // list tasks.
        HttpManager.getInstance().getDayTaskListData(params);
    }

    //获取积分任务列表
    public final void requestTaskList() {
        Map<String, Object> params = new HashMap<>();
        params.put("taskType", "onceTask");
        HttpManager.getInstance().getTaskListData(params);
    }

    //获取用户积分信息
    public final void requestUserInfo() {
        HttpManager.getInstance().getPointsUserInfoData();
    }

    /**
     * 领取任务奖励
     *
     * @param taskId 任务id
     */
    public final void requestTaskReward(String taskId) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        // Called when a task's finishState is 1; TaskSuccessTypeEvent later acts on currentTask,
        // the task whose id is sent here.
        HttpManager.getInstance().getToTaskRewardData(params);
    }

    /**
     * 签到
     */
    public final void requestSign() {
        // Called only from AdLoadStatusEvent, after a rewarded ad finishes while signAdPending is
        // set.
        HttpManager.getInstance().getToSignByAppData();
    }

    //上报TG任务
    public final void requestTgTask(String taskId) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        // Called from TaskWebLoadStatusEvent once the task link page signals a successful load.
        HttpManager.getInstance().getToTgTaskByAppData(params);
    }

    public final void showAd(String adSource) {
        // AdLoadStatusEvent reacts only to finished reward-type ads, so the pending flags must be
        // set before this call.
        AdManager.getInstance().show(getActivity(), adSource);
    }

    private void reloadAd() {
        preloadAd();
    }

    public final void showRewardDialog(int points) {
        // The dialog's callback preloads the next pointPage ad through reloadAd.
        DialogUtils.showSignSuccessDialog(getActivity(), points, () -> reloadAd());
    }

    //广告预加载
    public final void preloadAd() {
        AdManager.getInstance().loadAd(getActivity(), AdSource.pointPage.name());
    }

    public final void handleTaskClick() {
        // taskTarget must be non-null because equals is called on it. The five checks are separate
        // ifs, but the targets differ, so at most one branch runs, and any other target does
        // nothing. In every branch, finishState 1 claims the reward and 3 shows the
        // already-claimed toast.
        int finishState = currentTask.getFinishState();
        String taskTarget = currentTask.getTaskTarget();
        if (taskTarget.equals("adTarget")) {
            if (finishState == 1) {
                requestTaskReward(currentTask.get_id());
            } else if (finishState == 3) {
                ToastUtils.showShort("已领取奖励");
            } else {
                // Clearing signAdPending and videoTaskPending (left set by a skipped daily video)
                // sends the finished video to the currentTask progress branch in AdLoadStatusEvent.
                signAdPending = false;
                videoTaskPending = false;
                showAd(AdSource.pointPageTask.name());
            }
        }
        if (taskTarget.equals("tgTarget")) {
            if (finishState == 1) {
                requestTaskReward(currentTask.get_id());
            } else if (finishState == 3) {//已领取状态
                ToastUtils.showShort("已领取奖励");
            } else {
                //跳转外链
                if (!TextUtils.isEmpty(currentTask.getLinkUrl())) {
                    // The TG task is reported only if TaskWebLoadStatusEvent later signals a
                    // successful load for this page.
                    Intent intent = new Intent(getActivity(), AdTaskWebActivity.class);
                    intent.putExtra("ad_linkurl", currentTask.getLinkUrl());
                    startActivity(intent);
                }
            }
        }
        if (taskTarget.equals("signTarget")) {
            if (finishState == 1) {
                requestTaskReward(currentTask.get_id());
            } else if (finishState == 3) {
                ToastUtils.showShort("已领取奖励");
            } else {
                // 判断签到状态
                if (signState == 1) {
                    ToastUtils.showShort("今日已完成签到！");
                    return;
                }
                signAdPending = true;
                showAd(AdSource.pointPageSign.name());
            }
        }
        // Taps cannot advance these two targets. pointTarget progress changes in
        // TaskSuccessTypeEvent, and totalSignTarget has no local update, so it changes only when
        // the list is fetched again.
        if (taskTarget.equals("pointTarget")) {
            if (finishState == 1) {
                requestTaskReward(currentTask.get_id());
            } else if (finishState == 3) {
                ToastUtils.showShort("已领取奖励");
            } else {
                ToastUtils.showShort("任务进行中");
            }
        }
        if (taskTarget.equals("totalSignTarget")) {
            if (finishState == 1) {
                requestTaskReward(currentTask.get_id());
            } else if (finishState == 3) {
                ToastUtils.showShort("已领取奖励");
            } else {
                ToastUtils.showShort("任务进行中");
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TaggedEvent(TaggedEvent event) {
        // Returns early while GiftPagerActivity is anywhere in the stack, leaving this page's
        // views unchanged.
        if (ActivityUtils.isActivityExistsInStack(GiftPagerActivity.class)) return;
        if (event.getEventTag().equals("taskDay")) {
            List<PointsDayTaskListEvent> data = (List<PointsDayTaskListEvent>) event.getData();
            LoadingDialog.dismissCurrent(getActivity());
            // An empty list hides all five floating items; a non-empty one lets showDayTasks
            // decide each item.
            if (data.size() > 0) showDayTasks(data);
            else {
                signItem.setVisibility(View.GONE);
                videoItem.setVisibility(View.GONE);
                inviteItem.setVisibility(View.GONE);
                shopItem.setVisibility(View.GONE);
                otherItem.setVisibility(View.GONE);
            }

        }
        if (event.getEventTag().equals("taskList")) {
            LoadingDialog.dismissCurrent(getActivity());
            List<PointsTaskListEvent> data = (List<PointsTaskListEvent>) event.getData();
            // taskList is replaced even when the list is empty or the adapter is null, so later
            // progress edits work on the latest server list.
            taskList = data;
            if (data.size() > 0) {
                if (taskAdapter != null) {
                    taskTitleView.setVisibility(View.VISIBLE);
                    taskRecyclerView.setVisibility(View.VISIBLE);
                    List<PointsTaskItem> taskItems = new ArrayList<>();
                    for (PointsTaskListEvent item : data) {
                        // Each entry is wrapped with a second argument of 0, and the click
                        // listener reads it back with getEvent.
                        taskItems.add(new PointsTaskItem(item, 0));
                    }
                    taskAdapter.setNewData(taskItems);
                }
            } else {
                taskTitleView.setVisibility(View.GONE);
                taskRecyclerView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 用户积分信息接口返回
     *
     * @param event 签到状态、当前积分和签到次数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PointsUserInfosEvent(PointsUserInfosEvent event) {

        if (ActivityUtils.isActivityExistsInStack(GiftPagerActivity.class)) return;
        // The server's value overwrites any value that TagSignEvent set on this page.
        signState = event.getSignState();
        if (signState == 1) {
            signButton.setText("已签到");
            signButton.setBackgroundResource(R.drawable.shape_score_finishpoints_bg);
        } else {
            signButton.setText("签到领积分");
            signButton.setBackgroundResource(R.drawable.shape_score_points_bg);
        }
        // pointsCountView is also the target of the fly-in animations. signCountView must hold an
        // integer, because TagSignEvent parses and increments it.
        currentCountView.setText(String.valueOf(event.getCurrentPoint()));
        pointsCountView.setText(String.valueOf(event.getCurrentPoint()));
        signCountView.setText(String.valueOf(event.getSignCount()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TagSignEvent(TagSignEvent event) {
        if (ActivityUtils.isActivityExistsInStack(GiftPagerActivity.class)) return;
        // Only the "other_page" tag is handled as a completed sign-in here.
        if (event.getEventTag().equals("other_page")) {
            SignInfoEvent data = (SignInfoEvent) event.getData();
            //执行动画，更改签到按钮状态
            AddPointsAnimator.playFlyAnimation(pointsCountView, signItem, tagView, 1500, parseReward(signRewardView));
            signState = 1;
            // Raises the shown count locally, for example "6" to "7", without waiting for the
            // server.
            signCountView.setText(String.valueOf(Integer.parseInt(signCountView.getText().toString()) + 1));
            signButton.setText("已签到");
            signButton.setBackgroundResource(R.drawable.shape_score_finishpoints_bg);
            //记住签到成功时间,判断今日是否签到
            AccountManager.getInstance().putString("sign_success_time",
                    TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"));
            // The dialog shows the server's signPoint cast to int, while the animation uses the
            // reward parsed from signRewardView, so the two figures can differ.
            showRewardDialog((int) data.getSignPoint());

            //修改签到item进度
            if (null != taskList && taskList.size() > 0) {
                for (PointsTaskListEvent item : taskList) {
                    if (item.getTaskTarget().equals("signTarget")) {
                        int signTargetCount = item.getTargetCount();
                        int signCurrentCount = item.getCurrentCount() + 1;
                        if (signCurrentCount < signTargetCount) {
                            item.setCurrentCount(signCurrentCount);
                        } else {
                            item.setCurrentCount(signTargetCount);
                            item.setFinishState(1);
                        }
                        taskAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TaskWebLoadStatusEvent(TaskWebLoadStatusEvent event) {
        if (ActivityUtils.isActivityExistsInStack(GiftPagerActivity.class)) return;
        if (event.isLoadUrlSuccess()) {
            // Uses currentTask, the list task whose link was opened, so it must be non-null here.
            requestTgTask(currentTask.get_id());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AdLoadStatusEvent(AdLoadStatusEvent event) {
        if (ActivityUtils.isActivityExistsInStack(GiftPagerActivity.class)) return;
        // Ignores ads other than the reward type, and plays whose finishPlayState is not 1.
        if (!event.getAdType().equals(AdEventKeys.rewardType)) return;
        if (event.getFinishPlayState() != 1) return;
        // signAdPending takes priority over videoTaskPending and is not cleared once the sign
        // request is sent.
        if (signAdPending) {
            //签到
            requestSign();
        } else {
            //每日任务奖励
            if (videoTaskPending) {
               //视频任务奖励动画
                videoTaskPending = false;
                AddPointsAnimator.playFlyAnimation(pointsCountView, videoItem, tagView, 1500, parseReward(videoRewardView));
                showRewardDialog(parseReward(videoRewardView));
            } else {
                //积分任务进度更新
                int currentCount = currentTask.getCurrentCount() + 1;
                int targetCount = currentTask.getTargetCount();
                if (currentCount < targetCount) {
                    currentTask.setCurrentCount(currentCount);
                    taskAdapter.notifyItemChanged(currentPosition);
                    showRewardDialog(currentTask.getTaskReward());
                } else {
                    currentTask.setCurrentCount(targetCount);
                    currentTask.setFinishState(1);
                    taskAdapter.notifyItemChanged(currentPosition);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PointsRefreshEvent(PointsRefreshEvent event) {
        // Unlike the other handlers, this one also runs while GiftPagerActivity is open. It
        // refetches user info and the task list but not the daily tasks.
        requestUserInfo();
        requestTaskList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TaskSuccessTypeEvent(TaskSuccessTypeEvent event) {
        if (ActivityUtils.isActivityExistsInStack(GiftPagerActivity.class)) return;
        // The success path for the reward claimed from currentTask. taskList must be loaded,
        // because it is iterated without a null check.
        if (event.isGetReardSuccess()) {
            //领取奖励后，按获得的积分修改积分任务进度
            for (PointsTaskListEvent item : taskList) {
                if (item.getTaskTarget().equals("pointTarget")) {
                    int pointTargetCount = item.getTargetCount();
                    // The claimed reward counts toward the first pointTarget entry. Example: 80 of
                    // 100 plus a reward of 30 gives 110, which is capped to 100, and the entry
                    // becomes claimable.
                    int pointCurrentCount = item.getCurrentCount() + currentTask.getTaskReward();
                    if (pointCurrentCount < pointTargetCount) {
                        item.setCurrentCount(pointCurrentCount);
                    } else {
                        //任务已完成
                        item.setFinishState(1);
                        item.setCurrentCount(pointTargetCount);
                    }
                    taskAdapter.notifyDataSetChanged();
                    break;
                }
            }
            // The claimed task is set to 3 and shown full, which matches the already-claimed
            // branch of handleTaskClick.
            currentTask.setFinishState(3);
            currentTask.setCurrentCount(currentTask.getTargetCount());
            taskAdapter.notifyItemChanged(currentPosition);
            showRewardDialog(currentTask.getTaskReward());
            // Handler() binds to the current thread's looper, which is the main thread under
            // ThreadMode.MAIN; user info is refetched 1.5 s later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestUserInfo();
                }
            }, 1500);
        } else {
            // Without success, the task advances one step, capped at the target, where it becomes
            // claimable.
            int targetCount = currentTask.getTargetCount();
            int currentCount = currentTask.getCurrentCount() + 1;
            if (currentCount < targetCount) {
                currentTask.setCurrentCount(currentCount);
            } else {
                currentTask.setFinishState(1);
                currentTask.setCurrentCount(currentTask.getTargetCount());
            }
            taskAdapter.notifyItemChanged(currentPosition);
        }


    }

    /**
     * Called only with a non-empty daily list. Each of the five loops matches one target by
     * case-sensitive substring, so "totalSignTarget" never matches the lowercase "signTarget"
     * search. Each label is written as "+" plus the reward so that parseReward can read it back.
     */
    public final void showDayTasks(List<PointsDayTaskListEvent> event) {
        for (PointsDayTaskListEvent item : event) {

            // Each loop shows its item for the first entry in state 2 and stops there. Entries
            // before the match hide it again, and the item stays hidden if nothing matches.
            if (item.getTaskTarget().contains("signTarget") && item.getFinishState() == 2) {
                signDescView.setText(item.getTaskTitle());
                signItem.setVisibility(View.VISIBLE);
                signRewardView.setText("+" + item.getTaskReward());
                // Each shown item bobs 40 px with its own period: 5, 4, 5.5, 3.5 and 3.5 s in loop
                // order.
                verticalRun(signItem, 40, 5000);
                break;
            } else {
                signItem.setVisibility(View.GONE);//set gone
            }
        }

        for (PointsDayTaskListEvent item : event) {
            if (item.getTaskTarget().contains("adTarget") && item.getFinishState() == 2) {
                videoItem.setVisibility(View.VISIBLE);
                videoTitleView.setText(item.getTaskTitle());
                videoRewardView.setText("+" + item.getTaskReward());
                verticalRun(videoItem, 40, 4000);
                break;
            } else {
                videoItem.setVisibility(View.GONE);//set gone
            }
        }

        for (PointsDayTaskListEvent item : event) {
            if (item.getTaskTarget().contains("tgTarget") && item.getFinishState() == 2) {
                inviteItem.setVisibility(View.VISIBLE);
                inviteTitleView.setText(item.getTaskTitle());
                inviteRewardView.setText("+" + item.getTaskReward());
                verticalRun(inviteItem, 40, 5500);
                break;
            } else {
                inviteItem.setVisibility(View.GONE);//set gone
            }
        }
        for (PointsDayTaskListEvent item : event) {
            if (item.getTaskTarget().contains("pointTarget") && item.getFinishState() == 2) {
                shopItem.setVisibility(View.VISIBLE);
                shopTitleView.setText(item.getTaskTitle());
                shopRewardView.setText("+" + item.getTaskReward());
                verticalRun(shopItem, 40, 3500);
                break;
            } else {
                shopItem.setVisibility(View.GONE);//set gone
            }
        }
        for (PointsDayTaskListEvent item : event) {
            if (item.getTaskTarget().contains("totalSignTarget") && item.getFinishState() == 2) {
                otherItem.setVisibility(View.VISIBLE);
                totalTitleView.setText(item.getTaskTitle());
                // The total-sign reward goes to totalPointsView, which the otherItem click does
                // not read.
                totalPointsView.setText("+" + item.getTaskReward());
                verticalRun(otherItem, 40, 3500);
                break;
            } else {
                otherItem.setVisibility(View.GONE);//set gone
            }
        }
    }


}
