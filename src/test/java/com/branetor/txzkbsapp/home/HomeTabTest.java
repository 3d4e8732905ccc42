/*
 * Runs the home tab of MainActivity for one logged-in member and checks its banner, list tabs,
 * search, welfare page, location, check-in and scan. home() fetches the app config and switches
 * location on before starting the frame. It reuses the member, so a second frame in the same test
 * belongs to the same login. Location and scanner results come from SPStaticUtils keys set before
 * home(). Check-in points are read back from the server state under its lock.
 */
package com.branetor.txzkbsapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.branetor.txzkbsapp.MainActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.base.CommonWebActivity;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.main.FirstFragment;
import com.branetor.txzkbsapp.main.detail.BlowWindActivity;
import com.branetor.txzkbsapp.main.detail.DrinkingActivity;
import com.branetor.txzkbsapp.main.detail.ShowerActivity;
import com.branetor.txzkbsapp.main.detail.WashActivity;
import com.branetor.txzkbsapp.main.detail.WelfareDetailPage;
import com.branetor.txzkbsapp.main.detail.device.SearchDeviceListActivity;
import com.branetor.txzkbsapp.main.detail.device.WashDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubState;

/** The home tab (FirstFragment) in the main frame of a logged-in member. */
public class HomeTabTest extends HomeScreens {
    /**
     * Null until the first home() call. Later calls in the same test keep this member instead of
     * logging in again.
     */
    private StubState.Member member;

    /** The main frame once the app config is fetched, with the location service on. */
    private MainActivity home() {
        consent();
        if (member == null) member = loggedIn("5");
        boolean[] got = {false};
        // The callback only sets a flag, and waitUntil blocks until the config has arrived, so the
        // frame starts with it.
        HttpManager.getInstance().getAppConfig(() -> got[0] = true);
        waitUntil(() -> got[0]);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Set before start so the frame finds the location service on when it asks.
        shadowOf(lm).setLocationEnabled(true);
        return start(MainActivity.class);
    }

    @Test
    public void homeShowsNicknameBannerAdAndOpensScreens() {
        MainActivity a = home();
        FirstFragment f = a.firstFragment;
        // Waits for the nickname, two real banner pages and one ad view in its container.
        settle(() -> member.nick.equals(text(f.userNameText)) && f.bannerView.getRealCount() == 2 && f.bannerContainer.getChildCount() == 1);
        // ViewPager2's first child is its internal RecyclerView, where the current page's view is
        // found by position.
        RecyclerView pages = (RecyclerView) f.bannerView.getViewPager2().getChildAt(0);
        pages.getLayoutManager().findViewByPosition(f.bannerView.getCurrentItem()).performClick();
        // The expected link is the main base with its "/api" part dropped, followed by "/page/b1".
        assertEquals(server().mainBase().replace("/api", "") + "/page/b1", next(a, CommonWebActivity.class).getStringExtra("linkUrl"));
        // The list screens in the order of the four tabs.
        Class<?>[] lists = {ShowerActivity.class, WashActivity.class, DrinkingActivity.class, BlowWindActivity.class};
        for (int i = 0; i < 4; i++) {
            click(f.tabRecyclerView.getChildAt(i));
            next(a, lists[i]);
        }
        click(f.searchText);
        next(a, SearchDeviceListActivity.class);
        click(f.enterImage);
        // The welfare screen is started from the intent the home tab sent, so its back button can
        // be tested.
        WelfareDetailPage w = start(WelfareDetailPage.class, next(a, WelfareDetailPage.class));
        click(w.findViewById(R.id.ivGoBack));
        assertTrue(w.isFinishing());
    }

    @Test
    public void locationIsAskedThenShownCachedAndSentWithLists() {
        // These are the location's settings, read when the frame locates the device.
        SPStaticUtils.put("stub_location_lat", "30.5054");
        SPStaticUtils.put("stub_location_lng", "114.3980");
        SPStaticUtils.put("stub_location_addr", "西区3栋");
        MainActivity a = home();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("为了您能够正常使用附近设备查询功能，我们需要向您申请位置权限，请您知悉", text(ask.findViewById(R.id.tvContent)));
        // Permissions are granted before the dialog's OK, so the request that follows finds them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(ask.findViewById(R.id.but_ok));
        settle(() -> "西区3栋".equals(text(a.firstFragment.locationText)));
        // A second home tab within the fix's lifetime shows the cached address without locating again.
        SPStaticUtils.put("stub_location_addr", "别处");
        // Clears the recorded dialogs so the second frame's are not mixed with the first's.
        ShadowDialog.reset();
        MainActivity again = home();
        idle(1000);
        // After a second, the second frame still shows the first address and not 别处.
        assertEquals("西区3栋", text(again.firstFragment.locationText));
        click(again.firstFragment.tabRecyclerView.getChildAt(0));
        ShowerActivity list = start(ShowerActivity.class, next(again, ShowerActivity.class));
        settle(() -> list.adapter.getData().size() == 3);
        // With the location set, the first row is 西3栋淋浴1号 rather than 东1栋淋浴1号, which is the first
        // row DeviceListTest sees without one.
        assertEquals("西3栋淋浴1号", list.adapter.getData().get(0).getEvent().getDevice_name());
    }

    @Test
    public void checkInPlaysAdSignsOnceAndShowsPoints() {
        MainActivity a = home();
        FirstFragment f = a.firstFragment;
        // The text reads 点击签到 once the member's sign state has loaded.
        settle(() -> "点击签到".equals(text(f.checkInText)));
        click(f.checkInText);
        // Waits for both the text change and a latest dialog that is the reward one.
        settle(() -> "已签到".equals(text(f.checkInText)) && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_reward) != null);
        assertEquals("+5积分", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_reward)));
        click(f.checkInText);
        // A second tap is refused with a toast.
        assertEquals("已完成签到", toast());
        // Lets any request from the second tap reach the server before the points are read.
        idle(1000);
        synchronized (state()) {
            StubState.PointsUser u = state().pointsUser(String.valueOf(member.id));
            assertEquals(StubState.today(), u.mainSignDay);
            // Five points, so only one sign was counted.
            assertEquals(5, u.current);
        }
    }

    @Test
    public void homeScanOpensTheScannedDevice() {
        MainActivity a = home();
        // Clears the screens the frame started so far, so the next one checked is the scanner.
        shadowOf(a).clearNextStartedActivities();
        click(a.firstFragment.scanButton);
        // 1201000001 is the code the wash detail screen is opened with in DeviceDetailTest.
        scan(a, "1201000001");
        settle(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("1201000001", next(a, WashDetailActivity.class).getStringExtra("device_code"));
    }
}
