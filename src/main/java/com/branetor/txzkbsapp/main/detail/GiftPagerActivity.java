/*
 * Builds the points and gift page, which shows an image banner, the user's points summary and a
 * list of one-time tasks. onCreate fires three HttpManager requests, and their results come back
 * through the @Subscribe handlers, which run on the main thread. Tapping a task row stores it in
 * currentTask and currentPosition, then branches on its taskTarget and finishState: it claims a
 * reward, opens a web page, or shows a rewarded ad. Later ad, sign, web and reward events update
 * that stored row, and awaitingSignAd decides whether a finished ad counts as a sign-in or as task
 * progress. Any progress sets needsRefresh, and onDestroy then posts a PointsRefreshEvent.
 */
package com.branetor.txzkbsapp.main.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.AdEventKeys;
import app.glide.CircleCropTransform;
import app.data.AccountManager;
import app.data.AdManager;
import app.pref.UserPrefKeys;
import app.util.ClickGuard;
import app.util.DialogUtils;
import app.util.LoadingDialog;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.BaseApplication;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.base.AdSource;
import com.branetor.txzkbsapp.base.CommonWebActivity;
import com.branetor.txzkbsapp.event.AdLoadStatusEvent;
import com.branetor.txzkbsapp.event.PointsBanerListEvent;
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
import com.branetor.txzkbsapp.point.adapter.PointsTaskListItemAdapter;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftPagerActivity extends BaseActivity implements View.OnClickListener {

    public Banner bannerView;
    public RecyclerView taskRecycler;
    public TextView titleView;
    public FrameLayout bannerContainer;
    public TextView userIdView, nicknameView, exchangeButton, signRewardButton, signCountView, currentCountView;
    public ImageView avatarView;
    /**
     * Stays null until a "taskList" event arrives. TagSignEvent and TaskSuccessTypeEvent search it
     * for the signTarget and pointTarget rows.
     */
    public List<PointsTaskListEvent> taskList = null;
    public PointsTaskListItemAdapter adapter;
    /**
     * Set only by a row tap that ClickGuard lets through. The ad, web and reward handlers all
     * update whichever row this points to at the moment their event arrives.
     */
    public PointsTaskListEvent currentTask = null;
    public int currentPosition = 0;
    /**
     * Decides which branch AdLoadStatusEvent takes. The sign button and signTarget rows set it to
     * true, and adTarget rows set it to false before showing their ad.
     */
    public boolean awaitingSignAd = false;
    /**
     * A value of 1 means the user has signed in today. It starts at 2, so signing is allowed until
     * PointsUserInfosEvent or TagSignEvent sets it.
     */
    public Integer signState = 2;
    /**
     * Set by any change to points or task progress. onDestroy reads it to decide whether other
     * screens should be told to reload points.
     */
    public boolean needsRefresh = false;

    /**
     * 初始化Activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_layout);
        initView();
        setupRecyclerView();
        // The three requests run independently, and their replies may arrive in any order. Each
        // reply is handled by its own event method.
        loadPointsBanner();
        loadUserInfo();
        loadTaskList();
    }

    /**
     * Activity销毁时释放资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad manager when the page closes, after the banner ad and any rewarded ads
        // have been shown here.
        AdManager.getInstance().release();
        // Posts the refresh event only if points or progress changed during this visit.
        if (needsRefresh) {
            EventBus.getDefault().post(new PointsRefreshEvent());
        }
    }

    /**
     * Activity恢复时执行
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化视图组件
     */
    public final void initView() {
        bannerView = findViewById(R.id.bannerView);
        taskRecycler = findViewById(R.id.rv_task);
        titleView = findViewById(R.id.tv_title);
        bannerContainer = findViewById(R.id.bannerContainer);
        userIdView = findViewById(R.id.tv_my_points);
        nicknameView = findViewById(R.id.tv_user_nickname);
        avatarView = findViewById(R.id.img_avatar);
        exchangeButton = findViewById(R.id.tv_duihuan_btn);
        signRewardButton = findViewById(R.id.tv_sign_reward_btn);
        signCountView = findViewById(R.id.tv_sign_count);
        currentCountView = findViewById(R.id.tv_current_count);

        exchangeButton.setOnClickListener(this);
        // Only the sign button is debounced. Taps within AdEventKeys.shortTimeoutMs are dropped,
        // so a quick double tap cannot start two sign ads.
        ClickUtils.applySingleDebouncing(signRewardButton, AdEventKeys.shortTimeoutMs, this);
        findViewById(R.id.img_back_icon).setOnClickListener(this);

        nicknameView.setText(AccountManager.getInstance().getString(UserPrefKeys.nicknameKey));
        Glide.with(BaseApplication.getContext()).load(AccountManager.getInstance().getString(UserPrefKeys.headKey)).apply(RequestOptions.bitmapTransform(new CircleCropTransform())).error(R.mipmap.user_default).into(avatarView);
        // This is a banner ad placed in bannerContainer. It is separate from the image carousel in
        // bannerView, which is filled by setupBanner.
        AdManager.getInstance().showBanner(this,bannerContainer,AdSource.giftPage.name());
    }

    /**
     * 设置RecyclerView
     */
    public final void setupRecyclerView() {
        taskRecycler.setLayoutManager(new LinearLayoutManager(this));
        taskRecycler.setHasFixedSize(true);
        adapter = new PointsTaskListItemAdapter();
        taskRecycler.setAdapter(adapter);
        taskRecycler.setItemAnimator(null);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override// 回调方法，用于处理item子view点击事件
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                List<PointsTaskItem> data = baseQuickAdapter.getData();// 根据位置索引获取当前点击的任务
                // currentTask and currentPosition are recorded only for a click the guard lets
                // through, so later ad and web events apply to the task that started them.
                if(ClickGuard.getInstance().allowTrigger()) {
                    currentTask = data.get(position).getEvent();
                    currentPosition = position;
                    handleTaskClick();
                }
            }
        });
    }

    /**
     * Runs when a reward dialog from showPointsReward closes, and loads the next giftPage ad.
     */
    private void onRewardDialogClosed() {
        loadGiftAd();
    }


    /**
     * 加载积分页横幅列表
     */
    public void loadPointsBanner() {
        Map<String, Object> map = new HashMap<>();
        // "fudai" must match the locType check in TaggedEvent, which drops banner replies for any
        // other location.
        map.put("locType", "fudai");
        HttpManager.getInstance().getPointsBannerList(map);
    }

    /**
     * 加载用户积分信息
     */
    public final void loadUserInfo() {
        HttpManager.getInstance().getPointsUserInfoData();
    }

    /**
     * 加载任务列表
     */
    public final void loadTaskList() {
        // The loading dialog stays up until TaggedEvent handles the "taskList" reply.
        LoadingDialog.showLoading(this);
        Map<String, Object> params = new HashMap<>();
        params.put("taskType", "onceTask");
        HttpManager.getInstance().getTaskListData(params);
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_icon:
                finish();
                break;
            case R.id.tv_duihuan_btn:
                startActivity(new Intent(this, PointsListDetailsActivity.class));
                break;
            case R.id.tv_sign_reward_btn:
                // Two checks block a second sign-in. The first is the server state held in
                // signState. The second compares today's yyyy-MM-dd string with the date
                // TagSignEvent stored, so a sign-in made today still blocks the button before user
                // info reloads.
                if (signState == 1) {
                    ToastUtils.showShort("今日已完成签到！");
                } else if (TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd").equals(AccountManager.getInstance().getString("sign_success_time"))) {
                    ToastUtils.showShort("今日已完成签到！");
                } else {
                    // The flag is set before the ad is shown, so that when the ad finishes
                    // AdLoadStatusEvent sends the sign request instead of advancing a task row.
                    awaitingSignAd = true;
                    showAd(AdSource.giftPageSign.name());
                }
                break;
        }
    }

    /**
     * 加载礼品相关广告
     */
    public final void loadGiftAd() {
        AdManager.getInstance().loadAd(this, AdSource.giftPage.name());
    }

    /**
     * 显示广告
     */
    public final void showAd(String adUnitId) {
        AdManager.getInstance().show(this, adUnitId);
    }

    // EventBus事件处理方法
    /**
     * 广告加载状态事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AdLoadStatusEvent(AdLoadStatusEvent event) {
        // Only rewarded ads count, and only when finishPlayState is 1. Any other ad type or play
        // state changes nothing.
        if (!event.getAdType().equals(AdEventKeys.rewardType)) return;
        if (event.getFinishPlayState() != 1) return;

        if (awaitingSignAd) {
            // The sign-in itself is not applied here. loadSignStatus sends the request, and the
            // sign result is shown by TagSignEvent.
            loadSignStatus();
            this.needsRefresh =true;
        } else {
            // currentTask is the row whose tap the guard last let through, so a non-sign ad is
            // assumed to come from an adTarget row. With current 2 and target 3 the new count is 3,
            // which is not below 3, so the task is marked finished and no reward dialog is shown.
            int currentCount = this.currentTask.getCurrentCount();
            int targetCount = this.currentTask.getTargetCount();
            int newCurrentCount = currentCount + 1;
            this.needsRefresh =true;
            if (newCurrentCount < targetCount) {
                this.currentTask.setCurrentCount(newCurrentCount);
                this.adapter.notifyItemChanged(this.currentPosition);
                // The reward dialog appears only while the task is still below its target. Closing
                // the dialog loads the next giftPage ad through onRewardDialogClosed.
                showPointsReward(this.currentTask.getTaskReward());
            } else {
                // The count is capped at the target. finishState 1 puts the row into the claimable
                // branch of handleTaskClick.
                this.currentTask.setCurrentCount(targetCount);
                this.currentTask.setFinishState(1);
                this.adapter.notifyItemChanged(this.currentPosition);
            }
        }
    }

    /**
     * 用户积分信息事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PointsUserInfosEvent(PointsUserInfosEvent event) {
        // The server value overwrites signState. The button's text and background are then set to
        // match it, for both the signed and unsigned cases.
        this.signState = event.getSignState();
        if (this.signState == 1) {
            this.signRewardButton.setText("已签到");
            this.signRewardButton.setBackgroundResource(R.drawable.shape_score_finishpoints_bg);
        } else {
            this.signRewardButton.setText("签到领积分");
            this.signRewardButton.setBackgroundResource(R.drawable.shape_score_points_bg);
        }
        this.userIdView.setText("ID：" + event.getUserId());
        this.signCountView.setText(String.valueOf(event.getSignCount()));
        this.currentCountView.setText(String.valueOf(event.getCurrentPoint()));
    }

    /**
     * 签到事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TagSignEvent(TagSignEvent event) {
        // Only sign results tagged "other_page" are handled here. Other tags are ignored.
        if (!event.getEventTag().equals("other_page")) return;
        SignInfoEvent signInfoEvent = (SignInfoEvent) event.getData();
        this.signState = 1;
        // The new sign count is the displayed text parsed as an integer plus one, so "4" becomes
        // "5". The text must be a plain number, as PointsUserInfosEvent writes it.
        this.signCountView.setText(String.valueOf(Integer.parseInt(this.signCountView.getText().toString()) + 1));
        this.signRewardButton.setText("已签到");
        this.signRewardButton.setBackgroundResource(R.drawable.shape_score_finishpoints_bg);
        // Saves today's date under "sign_success_time". onClick then blocks a second sign-in even
        // if signState is later reset.
        AccountManager.getInstance().putString("sign_success_time", TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"));
        showPointsReward((int) signInfoEvent.getSignPoint());
        // Only the first signTarget row is advanced, by one and capped at its target, and the
        // return stops the loop there. With current 6 and target 7 the new count is 7, which is
        // not below 7, so the row shows 7 and gets finishState 1.
        if (this.taskList != null && this.taskList.size() > 0) {
            for (PointsTaskListEvent pointsTaskListEvent : this.taskList) {
                if (pointsTaskListEvent.getTaskTarget().equals("signTarget")) {
                    int currentCount = pointsTaskListEvent.getCurrentCount();
                    int targetCount = pointsTaskListEvent.getTargetCount();
                    int newCurrentCount = currentCount + 1;
                    if (newCurrentCount < targetCount) {
                        pointsTaskListEvent.setCurrentCount(newCurrentCount);
                    } else {
                        pointsTaskListEvent.setCurrentCount(targetCount);
                        pointsTaskListEvent.setFinishState(1);
                    }
                    this.adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * 通用事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TaggedEvent(TaggedEvent event) {
        // The "banner" and "taskList" tags are checked separately. An event carries one tag, so it
        // takes at most one of the two branches.
        if (event.getEventTag().equals("banner")) {
            if (!"fudai".equals(event.getLocType())) return;
            List<PointsBanerListEvent> list = (List<PointsBanerListEvent>) event.getData();
            if (list != null && list.size() > 0) {
                this.bannerView.setVisibility(View.VISIBLE);
                setupBanner(list);
            } else {
                this.bannerView.setVisibility(View.GONE);
            }
        }
        if (event.getEventTag().equals("taskList")) {
            LoadingDialog.dismissCurrent(this);
            // The reply replaces taskList, so later sign and reward updates search the new rows.
            List<PointsTaskListEvent> data = (List<PointsTaskListEvent>) event.getData();
            this.taskList = data;
            if (data.size() > 0) {
                if (this.adapter != null) {
                    this.titleView.setVisibility(View.VISIBLE);
                    this.taskRecycler.setVisibility(View.VISIBLE);
                    // Each task is wrapped in a PointsTaskItem with a second argument of 0.
                    // onItemChildClick unwraps the task again with getEvent.
                    List<PointsTaskItem> newData = new ArrayList<>();
                    for (PointsTaskListEvent pointsTaskListEvent : data) {
                        newData.add(new PointsTaskItem(pointsTaskListEvent, 0));
                    }
                    this.adapter.setNewData(newData);
                }
            } else {
                // An empty list hides both the task title and the list, and leaves the adapter's
                // old data in place.
                this.titleView.setVisibility(View.GONE);
                this.taskRecycler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 任务成功类型事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TaskSuccessTypeEvent(TaskSuccessTypeEvent event) {
        this.needsRefresh = true;
        // On a successful claim, the reward of currentTask is added to the first pointTarget row,
        // capped at its target. With current 80, target 100 and reward 30 the sum is 110, which is
        // not below 100, so that row becomes 100 with finishState 1.
        if (event.isGetReardSuccess()) {
            for (PointsTaskListEvent pointsTaskListEvent : this.taskList) {
                if (pointsTaskListEvent.getTaskTarget().equals("pointTarget")) {
                    int targetCount = pointsTaskListEvent.getTargetCount();
                    int newCurrentCount = pointsTaskListEvent.getCurrentCount() + this.currentTask.getTaskReward();
                    if (newCurrentCount < targetCount) {
                        pointsTaskListEvent.setCurrentCount(newCurrentCount);
                    } else {
                        pointsTaskListEvent.setFinishState(1);
                        pointsTaskListEvent.setCurrentCount(targetCount);
                    }
                    this.adapter.notifyDataSetChanged();
                    break;
                }
            }
            // finishState 3 marks the claimed row. handleTaskClick then only shows the "already
            // claimed" toast for it.
            this.currentTask.setFinishState(3);
            this.currentTask.setCurrentCount(this.currentTask.getTargetCount());
            this.adapter.notifyItemChanged(this.currentPosition);
            showPointsReward(this.currentTask.getTaskReward());
            // Handler() with no arguments binds to the looper of the current thread, which is the
            // main thread here. User info is requested again 1500 ms later to refresh the
            // displayed points.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    GiftPagerActivity.this.loadUserInfo();
                }
            }, 1500);
            return;
        }
        // A non-claim success advances currentTask by one, capped at its target. With current 0
        // and target 1 the row jumps straight to finishState 1 and becomes claimable.
        int targetCount = this.currentTask.getTargetCount();
        int newCurrentCount = this.currentTask.getCurrentCount() + 1;
        if (newCurrentCount < targetCount) {
            this.currentTask.setCurrentCount(newCurrentCount);
        } else {
            this.currentTask.setFinishState(1);
            this.currentTask.setCurrentCount(this.currentTask.getTargetCount());
        }
        this.adapter.notifyItemChanged(this.currentPosition);
    }

    /**
     * 任务Web加载状态事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TaskWebLoadStatusEvent(TaskWebLoadStatusEvent event) {
        if (event.isLoadUrlSuccess()) {
            // Runs only after a successful page load, and reports the task of the row tapped last
            // using that row's id.
            loadTgTaskStatus(this.currentTask.get_id());
        }
    }

    /**
     * 显示积分奖励
     */
    public final void showPointsReward(int rewardPoints) {
        // Every reward dialog marks the page for a refresh on exit. The dialog's close callback
        // preloads the next ad.
        this.needsRefresh = true;
        DialogUtils.showSignSuccessDialog(this, rewardPoints, () ->  onRewardDialogClosed());
    }

    /**
     * 设置横幅
     */
    public final void setupBanner(List<PointsBanerListEvent> bannerList) {
        if (bannerView == null) {
            return;
        }
        bannerView.setAdapter(new BannerImageAdapter<PointsBanerListEvent>(bannerList) {

            @Override
            public void onBindView(BannerImageHolder holder, PointsBanerListEvent data, int position, int size) {
                // The item is taken from the list captured by setupBanner using position, not from
                // the data parameter.
                PointsBanerListEvent bannerItem = bannerList.get(position);
                Glide.with(GiftPagerActivity.this).load(bannerItem.getImageUrl()).placeholder(R.mipmap.lbt).error(R.mipmap.lbt).into(holder.imageView);
                holder.imageView.setOnClickListener(view -> openBanner(position, bannerList, view));
            }

            private void openBanner(int position, List<PointsBanerListEvent> list, View view) {
                // The bounds check keeps a stale position from reading past the end of the
                // captured list.
                if (position >= list.size()) return;

                PointsBanerListEvent bannerEvent = list.get(position);
                // Only a non-empty targetUrl opens CommonWebActivity, and it is passed as the
                // "linkUrl" extra. Banners without a link do nothing when tapped.
                if (bannerEvent.getTargetUrl() != null && !bannerEvent.getTargetUrl().isEmpty()) {
                    Intent intent = new Intent(GiftPagerActivity.this, CommonWebActivity.class);
                    if (bannerEvent.getTargetUrl() != null) {
                        intent.putExtra("linkUrl", bannerEvent.getTargetUrl());
                    }
                    startActivity(intent);
                }
            }
        });
        bannerView.setIndicator(new CircleIndicator(this));
        // The carousel moves to the next image every 3000 ms, and start begins the loop.
        bannerView.setLoopTime(3000);
        bannerView.start();
    }

    /**
     * 领取奖励
     */
    public final void claimReward(String taskId) {
        // Used for every task type once its finishState is 1. The task id is the only parameter
        // sent.
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        HttpManager.getInstance().getToTaskRewardData(params);
    }

    /**
     * 加载任务状态
     */
    public final void loadTgTaskStatus(String taskId) {
        // Sent after a tgTarget page loads, with the id of currentTask.
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        HttpManager.getInstance().getToTgTaskByAppData(params);
    }

    /**
     * 处理任务点击
     */
    public final void handleTaskClick() {
        // finishState 1 means the task is done and waiting to be claimed, and 3 means it was
        // already claimed. Any other value means the task is in progress. Each row matches at most
        // one of the five taskTarget strings, and an unknown target does nothing.
        int finishState = this.currentTask.getFinishState();
        String taskTarget = this.currentTask.getTaskTarget();

        if (taskTarget.equals("adTarget")) {
            if (finishState == 1) {
                claimReward(this.currentTask.get_id());
            } else if (finishState == 3) {
                ToastUtils.showShort("已领取奖励");
            } else {
                // The flag is cleared so that the finished ad advances this row in
                // AdLoadStatusEvent and is not treated as a sign-in.
                awaitingSignAd = false;
                showAd(AdSource.giftPageTask.name());
            }
        }

        if (taskTarget.equals("tgTarget")) {
            if (finishState == 1) {
                claimReward(this.currentTask.get_id());
            } else if (finishState == 3) {
                ToastUtils.showShort("已领取奖励");
            } else if (!TextUtils.isEmpty(this.currentTask.getLinkUrl())) {
                startActivity(new Intent(this, AdTaskWebActivity.class).putExtra("ad_linkurl", this.currentTask.getLinkUrl()));
            }
        }

        if (taskTarget.equals("signTarget")) {
            if (finishState == 1) {
                claimReward(this.currentTask.get_id());
            } else if (finishState == 3) {
                ToastUtils.showShort("已领取奖励");
            } else {
                // This branch checks only signState. Unlike the header sign button, it does not
                // look at the stored sign date.
                if (signState == 1) {
                    ToastUtils.showShort("今日已完成签到！");
                    return;
                }
                awaitingSignAd = true;
                showAd(AdSource.giftPageSign.name());
            }
        }

        if (taskTarget.equals("pointTarget")) {
            if (finishState == 1) {
                claimReward(this.currentTask.get_id());
            } else if (finishState == 3) {
                ToastUtils.showShort("已领取奖励");
            } else {
                // pointTarget and totalSignTarget rows cannot be advanced by a tap. They change
                // only through reward and sign events.
                ToastUtils.showShort("任务进行中");
            }
        }

        if (taskTarget.equals("totalSignTarget")) {
            if (finishState == 1) {
                claimReward(this.currentTask.get_id());
            } else if (finishState == 3) {
                ToastUtils.showShort("已领取奖励");
            } else {
                ToastUtils.showShort("任务进行中");
            }
        }
    }

    /**
     * 请求签到接口
     */
    public final void loadSignStatus() {
        // Sent from AdLoadStatusEvent after a sign ad finishes playing, with no parameters.
        HttpManager.getInstance().getToSignByAppData();
    }
}
