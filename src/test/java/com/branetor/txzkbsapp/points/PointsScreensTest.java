/*
 * Drives the points tab, gift page, points history and store page through Robolectric, reading and
 * seeding server state under a lock on state(). The @Before method logs a member in and waits
 * until the nickname is cached, so every screen starts with known data. Fragments are hosted in a
 * bare FragmentActivity via host(), and activities are started directly. waitUntil polls view
 * state while settle() moves the main looper clock forward so delayed UI work runs. Points are
 * checked both on screen and in state through points(), and two tests subscribe on EventBus to
 * record events.
 */
package com.branetor.txzkbsapp.points;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.data.AccountManager;
import app.pref.UserPrefKeys;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.branetor.txzkbsapp.AppTest;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.main.detail.AdTaskWebActivity;
import com.branetor.txzkbsapp.main.detail.GiftPagerActivity;
import com.branetor.txzkbsapp.main.detail.PointsListDetailsActivity;
import com.branetor.txzkbsapp.point.SecondFragment;
import com.branetor.txzkbsapp.event.TaskWebLoadStatusEvent;
import com.branetor.txzkbsapp.store.StoreFragment;
import com.branetor.txzkbsapp.views.HomePagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.StubState;

/** Points tab, sign-in, tasks, gift page, points history and store page against the stand-in points platform. */
public class PointsScreensTest extends AppTest {
    private StubState.Member m;
    /**
     * Activity of the latest host() call, kept so a test can read the activities it started.
     */
    private FragmentActivity host;

    /** A logged-in member whose nickname the app has fetched, as MainActivity does on start. */
    @Before
    public void member() throws Exception {
        // Logs in a member whose balance string is "0".
        m = loggedIn("0");
        // getUserInfo answers asynchronously, so the wait that follows is what makes the nickname
        // readable by the screens.
        HttpManager.getInstance().getUserInfo();
        waitUntil(() -> !TextUtils.isEmpty(AccountManager.getInstance().getString(UserPrefKeys.nicknameKey)));
    }

    /** Hosts a tab fragment and shows it, as the main frame's pager does. */
    private <F extends Fragment> F host(F f) {
        host = start(FragmentActivity.class);
        // commitNow attaches the fragment synchronously, so its view exists before the visible
        // hint is set.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.setUserVisibleHint(true);
        return f;
    }

    private SecondFragment tab() {
        SecondFragment f = host(new SecondFragment());
        // Waits for all three loads, the five task rows, the shown sign-in item and a non-empty
        // points count, so tests do not read half-filled views.
        waitUntil(() -> f.taskAdapter.getData().size() == 5 && f.signItem.getVisibility() == View.VISIBLE
                && f.currentCountView.length() > 0);
        return f;
    }

    private int points() {
        // Server state is read and written from other threads, so every access in these tests
        // holds this same lock.
        synchronized (state()) {
            // The points user is keyed by the member id as a string; current is its points
            // balance.
            return state().pointsUser(String.valueOf(m.id)).current;
        }
    }

    private void settle(long ms) {
        // Advances the paused main looper by ms milliseconds and runs every task that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View row(RecyclerView rv, int row) {
        // A short settle lets RecyclerView lay out pending changes; without it the holder may be
        // null and the call throws NullPointerException.
        settle(20);
        return rv.findViewHolderForAdapterPosition(row).itemView;
    }

    private TextView cell(RecyclerView rv, int row, int id) {
        return row(rv, row).findViewById(id);
    }

    private static String text(View v) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }

    @Test
    public void pointsTabShowsMemberPointsBubblesAndTasks() {
        SecondFragment f = tab();
        assertEquals("ID：" + m.id, text(f.userIdView));
        assertEquals(m.nick, text(f.nicknameView));
        // A fresh member starts with no points and no sign-ins, and the sign-in reward shows as
        // +10.
        assertEquals("0", text(f.currentCountView));
        assertEquals("0", text(f.signCountView));
        assertEquals("+10", text(f.signRewardView));
        assertEquals(View.VISIBLE, f.videoItem.getVisibility());
        assertEquals("观看激励视频", text(cell(f.taskRecyclerView, 0, R.id.tv_task_title)));
        // Progress reads "(done/total)", so an untouched three-step video task shows "(0/3)".
        assertEquals("(0/3)", text(cell(f.taskRecyclerView, 0, R.id.tvProgress)));
    }

    @Test
    public void signInCreditsPointsOnceADay() {
        SecondFragment f = tab();
        // The first tap signs in, credits 10 points, switches the button label and shows a dialog
        // with the reward.
        f.signButton.performClick();
        waitUntil(() -> "1".equals(text(f.signCountView)));
        assertEquals(10, points());
        assertEquals("已签到", text(f.signButton));
        assertEquals("+10积分", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_reward)));
        // pointsCountView only shows the new total after this three-second delay.
        settle(3000);
        assertEquals("10", text(f.pointsCountView));
        // A second tap on the same day only toasts, and the balance stays at 10.
        f.signButton.performClick();
        settle(500);
        assertEquals("今日已完成签到！", toast());
        assertEquals(10, points());
    }

    @Test
    public void tasksCountAdsAndPromotionAndClaimReward() {
        SecondFragment f = tab();
        cell(f.taskRecyclerView, 0, R.id.tv_btn_name).performClick();
        // The row's progress advances on screen at once, before the server has recorded it.
        assertEquals("(1/3)", text(cell(f.taskRecyclerView, 0, R.id.tvProgress)));
        waitUntil(() -> { synchronized (state()) { return state().progress(state().pointsUser(String.valueOf(m.id)), state().tasks.get(0)) == 1; } });
        // Lets three seconds pass so the next tap is not swallowed by the click guard that
        // promotionPageCountsOnlyALoadForTheTappedRow relies on.
        settle(3000);
        cell(f.taskRecyclerView, 1, R.id.tv_btn_name).performClick();
        // Row 1 is the promotion task; tapping it starts AdTaskWebActivity, taken here from the
        // host's queue of started activities.
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(AdTaskWebActivity.class.getName(), web.getComponent().getClassName());
        AdTaskWebActivity page = start(AdTaskWebActivity.class, web);
        // The page URL comes from the API base by replacing "/api" with "/page/t2", so a base
        // ending "/api" ends "/page/t2".
        assertEquals(server().mainBase().replace("/api", "/page/t2"), shadowOf(page.webView).getLastLoadedUrl());
        // Robolectric loads no pages, so a finished load is reported by calling the client
        // directly.
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, page.linkUrl);
        waitUntil(() -> "领取奖励".equals(text(cell(f.taskRecyclerView, 1, R.id.tv_btn_name))));
        settle(3000);
        // Claiming the finished promotion task credits 10 points and relabels the button.
        cell(f.taskRecyclerView, 1, R.id.tv_btn_name).performClick();
        waitUntil(() -> "已领取".equals(text(cell(f.taskRecyclerView, 1, R.id.tv_btn_name))));
        assertEquals(10, points());
        // The points count refreshes after a delay, so the clock is moved on before waiting for
        // it.
        settle(1600);
        waitUntil(() -> "10".equals(text(f.currentCountView)));
    }

    @Test
    public void skippedDailyVideoLeavesTheNextTaskVideoToItsTask() {
        SecondFragment f = tab();
        // The stub_ad_skip preference makes the daily video item's ad end as skipped.
        SPStaticUtils.put("stub_ad_skip", true);
        click(f.videoItem);
        cell(f.taskRecyclerView, 0, R.id.tv_btn_name).performClick();
        // The task video that follows still counts exactly once for its own row.
        assertEquals("(1/3)", text(cell(f.taskRecyclerView, 0, R.id.tvProgress)));
    }

    /**
     * Success flags of each TaskWebLoadStatusEvent, in arrival order; filled only after
     * register(this).
     */
    private final List<Boolean> pageLoads = new ArrayList<>();

    @Subscribe
    public void pageLoad(TaskWebLoadStatusEvent e) {
        pageLoads.add(e.isLoadUrlSuccess());
    }

    /** A promotion page that fails reports nothing; one that loads counts for the row tapped, not one tapped within the click guard. */
    @Test
    public void promotionPageCountsOnlyALoadForTheTappedRow() {
        GiftPagerActivity g = start(GiftPagerActivity.class);
        waitUntil(() -> g.adapter.getData().size() == 5);
        // Row 1 and then row 0 are tapped back to back, so the second tap falls within the click
        // guard.
        cell(g.taskRecycler, 1, R.id.tv_btn_name).performClick();
        cell(g.taskRecycler, 0, R.id.tv_btn_name).performClick();
        // Takes the first activity started, which is row 1's page.
        Intent web = shadowOf(g).getNextStartedActivity();
        // Registered after the taps, so only events from the page loads below are recorded.
        EventBus.getDefault().register(this);
        // The same intent is started twice: this first page fails and the second one loads.
        AdTaskWebActivity failed = start(AdTaskWebActivity.class, web);
        WebViewClient client = shadowOf(failed.webView).getWebViewClient();
        // A main-frame host-lookup error for the page's own URL, followed by onPageFinished as
        // WebView also calls after an error.
        client.onReceivedError(failed.webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(failed.linkUrl); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        client.onPageFinished(failed.webView, failed.linkUrl);
        // An empty list shows that neither the error nor the finish after it posted an event.
        assertEquals(List.of(), pageLoads);
        AdTaskWebActivity page = start(AdTaskWebActivity.class, web);
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, page.linkUrl);
        waitUntil(() -> "领取奖励".equals(text(cell(g.taskRecycler, 1, R.id.tv_btn_name))));
        // Row 0 stays at "(0/3)", so the tap within the guard counted for nothing.
        assertEquals("(0/3)", text(cell(g.taskRecycler, 0, R.id.tvProgress)));
    }

    @Test
    public void eachDayBubbleShowsForItsUnfinishedTask() {
        synchronized (state()) {
            // Task d3 is given one count before the tab loads.
            StubState.Task tg = state().tasks.stream().filter(t -> t._id.equals("d3")).findFirst().get();
            state().pointsUser(String.valueOf(m.id)).counts.put(state().taskKey(tg), 1);
        }
        SecondFragment f = tab();
        // With d3 counted, inviteItem is gone while the other two bubbles stay, so d3's bubble is
        // the one hidden.
        assertEquals(View.GONE, f.inviteItem.getVisibility());
        assertEquals(View.VISIBLE, f.shopItem.getVisibility());
        assertEquals("每日积分达标", text(f.shopTitleView));
        assertEquals(View.VISIBLE, f.otherItem.getVisibility());
        assertEquals("+5", text(f.totalPointsView));
    }

    @Test
    public void giftPageSignsInClaimsATaskAndPointsTabReloadsOnLeaving() {
        SecondFragment f = tab();
        // Built through a controller so the gift page can later be paused, stopped and destroyed.
        ActivityController<GiftPagerActivity> c = Robolectric.buildActivity(GiftPagerActivity.class).setup();
        GiftPagerActivity g = c.get();
        waitUntil(() -> g.adapter.getData().size() == 5 && g.bannerView.getVisibility() == View.VISIBLE && g.currentCountView.length() > 0);
        assertEquals("ID：" + m.id, text(g.userIdView));
        // Signing in from the gift page credits the same 10 points as the tab does.
        g.signRewardButton.performClick();
        waitUntil(() -> "1".equals(text(g.signCountView)));
        assertEquals(10, points());
        // Row 2 turns claimable once the sign-in is recorded; claiming it brings the balance to
        // 20.
        waitUntil(() -> "领取奖励".equals(text(cell(g.taskRecycler, 2, R.id.tv_btn_name))));
        settle(3000);
        cell(g.taskRecycler, 2, R.id.tv_btn_name).performClick();
        waitUntil(() -> "已领取".equals(text(cell(g.taskRecycler, 2, R.id.tv_btn_name))));
        assertEquals(20, points());
        // The tab behind the gift page still shows the old count.
        assertEquals("0", text(f.currentCountView));
        // Closing the gift page makes the tab reload both the new balance and the signed-in state.
        c.pause().stop().destroy();
        waitUntil(() -> "20".equals(text(f.currentCountView)) && "已签到".equals(text(f.signButton)));
    }

    @Test
    public void pointsHistoryListsRecordsOrShowsEmptyView() {
        PointsListDetailsActivity a = start(PointsListDetailsActivity.class);
        // With no records the adapter still counts one item, an empty-view row whose first child
        // holds the empty text.
        waitUntil(() -> a.adapter.getItemCount() == 1);
        assertEquals("暂无数据", text(((ViewGroup) row(a.recycleView, 0)).getChildAt(0)));
        synchronized (state()) {
            // Adds a 10-point record with a title and the type "sign", then opens a fresh screen
            // to load it.
            state().addPoints(state().pointsUser(String.valueOf(m.id)), 10, "积分签到", "sign");
        }
        PointsListDetailsActivity b = start(PointsListDetailsActivity.class);
        waitUntil(() -> b.adapter.getData().size() == 1);
        assertEquals("积分签到", text(cell(b.recycleView, 0, R.id.tv_title)));
        assertEquals("+10", text(cell(b.recycleView, 0, R.id.tv_points)));
        // The time cell shows createTime formatted with this pattern.
        assertEquals(TimeUtils.millis2String(b.adapter.getData().get(0).getCreateTime(), "yyyy-MM-dd HH:mm:ss"),
                text(cell(b.recycleView, 0, R.id.tv_time)));
    }

    @Test
    public void storePageShowsItsPageAndPointsHeader() {
        synchronized (state()) {
            // Seeds 30 points so the store header has a non-zero balance to show.
            state().addPoints(state().pointsUser(String.valueOf(m.id)), 30, "任务奖励", "task");
        }
        StoreFragment s = host(new StoreFragment());
        // The store page URL is the API base followed by "/content/adsarticle/5".
        assertEquals(server().mainBase() + "/content/adsarticle/5", shadowOf(s.webView).getLastLoadedUrl());
        assertEquals(m.nick, text(s.nicknameText));
        assertEquals("ID：" + m.id, text(s.userIdText));
        waitUntil(() -> "30".equals(text(s.currentPointText)));
        // No sign-in has been made, so the sign count stays 0.
        assertEquals("0", text(s.signCountText));
        // As a pager's first page, its visible hint comes before its view.
        StoreFragment first = new StoreFragment();
        FragmentActivity a = start(FragmentActivity.class);
        ViewPager pager = new ViewPager(a);
        // The pager adapter adds its fragments into the pager's id, so the id has to be set before
        // the adapter.
        pager.setId(R.id.viewPager);
        a.setContentView(pager);
        pager.setAdapter(new HomePagerAdapter(a.getSupportFragmentManager(), List.of(first)));
        // Waits until the view exists and the balance loads, showing the fragment still loads when
        // the hint comes first.
        waitUntil(() -> first.nicknameText != null && "30".equals(text(first.currentPointText)));
        assertEquals(m.nick, text(first.nicknameText));
    }
}
