/*
 * Tests the mine tab fragment hosted in a bare FragmentActivity. The first test fetches user info
 * before the fragment exists, so the header can only fill in from the sticky event. It then checks
 * nickname, account, avatar and banner. The second test taps each entry and reads the started
 * intent's target class, plus the order type or points tab extras. tap() returns whatever intent
 * the click started, so each check needs one click to start exactly one screen.
 */
package com.branetor.txzkbsapp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.mine.detail.CollectDeviceActivity;
import com.branetor.txzkbsapp.mine.detail.CouponCardActivity;
import com.branetor.txzkbsapp.mine.detail.FixActivity;
import com.branetor.txzkbsapp.mine.detail.GuaGuaCardActivity;
import com.branetor.txzkbsapp.mine.detail.MyCardActivity;
import com.branetor.txzkbsapp.mine.detail.MyTicketActivity;
import com.branetor.txzkbsapp.mine.detail.OftenDeviceActivity;
import com.branetor.txzkbsapp.mine.detail.PointsOrderPagerActivity;
import com.branetor.txzkbsapp.mine.detail.SettingsActivity;
import com.branetor.txzkbsapp.mine.detail.UserBaseInfosActivity;
import com.branetor.txzkbsapp.mine.order.OrderLitActivity;

import org.junit.Test;

import stub.server.StubState;

/** The mine tab: header from the sticky user info, the banner, and where each entry leads. */
public class MineTabTest extends AccountScreens {

    /**
     * commitNow makes the fragment's views exist before the method returns, so findViewById works
     * at once.
     */
    private FragmentActivity host() {
        FragmentActivity a = start(FragmentActivity.class);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FourthFragment()).commitNow();
        return a;
    }

    /**
     * Returns null if the click started nothing, which makes the caller's getComponent() throw.
     */
    private Intent tap(FragmentActivity a, int id) {
        click(a.findViewById(id));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void headerShowsTheMembersInfo() {
        StubState.Member m = loggedIn("0");
        // Requested before host() creates the fragment, so the header gets its data from the
        // sticky event, not a live post.
        HttpManager.getInstance().getUserInfo();
        FragmentActivity a = host();
        waitUntil(() -> ("昵称：" + m.nick).equals(text(a, R.id.tvNickName)));
        assertEquals("账号：" + m.id, text(a, R.id.tvAccount));
        // Waits until ProfileTest.served reports that the header image is this member's avatar.
        waitUntil(() -> ProfileTest.served(a.findViewById(R.id.ivHeader), "avatar" + m.id));
        assertTrue(((FrameLayout) a.findViewById(R.id.flBanner)).getChildCount() > 0);
    }

    @Test
    public void entriesOpenTheirScreens() {
        FragmentActivity a = host();
        // Pairs of view id and expected orderType, which don't follow screen order: paid maps to
        // 3, finished to 2, cancelled to 5.
        int[] orders = {R.id.ivOrderAll, 0, R.id.ivOrderUnPay, 1, R.id.ivOrderPayed, 3, R.id.ivOrderFinish, 2, R.id.ivOrderCancel, 5};
        for (int i = 0; i < orders.length; i += 2) {
            Intent next = tap(a, orders[i]);
            assertEquals(OrderLitActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(orders[i + 1], next.getIntExtra("orderType", -1));
        }
        int[] points = {R.id.rel_all_points_order, R.id.rel_shipped_points_order, R.id.rel_success_points_order};
        // The points tab index equals the position in this array: all 0, shipped 1, success 2.
        for (int i = 0; i < points.length; i++) {
            Intent next = tap(a, points[i]);
            assertEquals(PointsOrderPagerActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(i, next.getIntExtra("order_tag", -1));
        }
        // Some entries share a screen: the settings icon and the tip both open settings, and the
        // avatar, nickname and account all open the base-info screen.
        Object[] screens = {R.id.ivMyCard, MyCardActivity.class, R.id.ivGuaCard, GuaGuaCardActivity.class,
                R.id.ivCoupCard, CouponCardActivity.class, R.id.ivMyPiao, MyTicketActivity.class,
                R.id.ivMyDevice, OftenDeviceActivity.class, R.id.ivCollectDevice, CollectDeviceActivity.class,
                R.id.ivFix, FixActivity.class, R.id.ivSettings, SettingsActivity.class, R.id.tvTip, SettingsActivity.class,
                R.id.ivHeader, UserBaseInfosActivity.class, R.id.tvNickName, UserBaseInfosActivity.class,
                R.id.tvAccount, UserBaseInfosActivity.class};
        for (int i = 0; i < screens.length; i += 2)
            assertEquals(((Class<?>) screens[i + 1]).getName(), tap(a, (Integer) screens[i]).getComponent().getClassName());
    }
}
