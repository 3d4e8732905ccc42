/*
 * Checks the shower, wash, drink and dryer list screens against server devices that the tests add
 * or remove under the state lock. The shower list is loaded, paged and refreshed to empty, with
 * its rows read from the adapter and the ad row marked. The scan tests open a list and run its
 * scan button or a row's scan through the scanner helper. They then expect either the detail
 * screen for the code or a toast rejecting it. Two tests hold the state lock so that a server
 * reply stays in flight while the scan or pull happens.
 */
package com.branetor.txzkbsapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LoadingDialog;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.event.DeviceListMutiItem;
import com.branetor.txzkbsapp.main.detail.BlowWindActivity;
import com.branetor.txzkbsapp.main.detail.DrinkingActivity;
import com.branetor.txzkbsapp.main.detail.ShowerActivity;
import com.branetor.txzkbsapp.main.detail.WashActivity;
import com.branetor.txzkbsapp.main.detail.device.ShowerDetailActivity;
import com.branetor.txzkbsapp.mine.detail.MyTicketActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubState;

/** The four device lists: rows, paging, the list ad, the empty view and the scans. */
public class DeviceListTest extends HomeScreens {

    /** Rows of the shower list: device names, with "AD" for the ad row. */
    private static List<String> rows(ShowerActivity a) {
        List<String> names = new ArrayList<>();
        // Item type 1 is the ad row. Every other item carries a device, whose name is taken.
        for (DeviceListMutiItem i : a.adapter.getData()) names.add(i.getItemType() == 1 ? "AD" : i.getEvent().getDevice_name());
        return names;
    }

    @Test
    public void listPagesRefreshesAddsOneAdAndShowsEmptyView() {
        loggedIn("5");
        synchronized (state()) {
            // The 21 added showers plus the 3 seeded make 24. The first page holds 20 devices and
            // one ad, so 21 items.
            for (int n = 0; n < 21; n++) {
                StubState.Device d = new StubState.Device();
                d.id = 100 + n;
                // %02d gives the codes 1399000000 to 1399000020, all distinct.
                d.code = String.format("13990000%02d", n);
                d.name = "测试淋浴" + n;
                d.type = "13";
                d.shop = 101;
                d.position = "测试浴室";
                state().devices.put(d.code, d);
            }
        }
        ShowerActivity a = start(ShowerActivity.class);
        settle(() -> a.adapter.getData().size() == 21);
        List<String> rows = rows(a);
        // The ad sits after the three seeded rows and ahead of the first added device.
        assertEquals(List.of("东1栋淋浴1号", "东1栋淋浴2号", "西3栋淋浴1号", "AD", "测试淋浴0"), rows.subList(0, 5));
        // Moves the clock past the first load's refresh animation before the load-more call below.
        idle(2000);
        a.refreshLayout.autoLoadMore();
        // The second page adds the last 4 devices: 24 devices and still a single ad make 25, with
        // 测试淋浴20 last.
        settle(() -> a.adapter.getData().size() == 25);
        assertEquals("测试淋浴20", rows(a).get(24));
        assertEquals(1, rows(a).stream().filter("AD"::equals).count());
        synchronized (state()) {
            // Removing every type "13" device, the seeded ones too, leaves the shower list with
            // nothing to fetch.
            state().devices.values().removeIf(d -> d.type.equals("13"));
        }
        idle(2000);
        a.refreshLayout.autoRefresh();
        settle(() -> a.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, a.adapter.getData().size());
        // The balance icon still opens the ticket screen from the empty list.
        click(a.findViewById(R.id.ivYuEIcon));
        next(a, MyTicketActivity.class);
    }

    /** Opens a list screen, waits for its first page and runs its scan button on the code. */
    private <T extends Activity> T scanOn(Class<T> type, String code) {
        loggedIn("5");
        T a = start(type);
        RecyclerView rows = a.findViewById(R.id.recycleView);
        // The first page is awaited so the scan does not overlap the list's own load.
        settle(() -> rows.getAdapter().getItemCount() > 0);
        click(a.findViewById(R.id.csSaoSao));
        scan(a, code);
        return a;
    }

    @Test
    public void scanOfThisTypeOpensItsDetailScreen() {
        // 1301000002 is a shower code, matching the list, so its detail screen opens once the
        // lookup returns.
        ShowerActivity a = scanOn(ShowerActivity.class, "1301000002");
        settle(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("1301000002", next(a, ShowerDetailActivity.class).getStringExtra("device_code"));
    }

    @Test
    public void showerListRejectsAnotherType() {
        // Each rejection test scans a code that another test opens on a different screen, e.g.
        // 1101000001 on the drink detail screen.
        scanOn(ShowerActivity.class, "1101000001");
        settle(() -> "扫码设备非淋浴设备！".equals(toast()));
    }

    @Test
    public void washerListRejectsAnotherType() {
        scanOn(WashActivity.class, "1401000001");
        settle(() -> "扫码设备非洗烘设备！".equals(toast()));
    }

    @Test
    public void drinkListRejectsAnotherType() {
        scanOn(DrinkingActivity.class, "1301000001");
        settle(() -> "扫码设备非饮水设备！".equals(toast()));
    }

    @Test
    public void dryerListRejectsAnotherType() {
        scanOn(BlowWindActivity.class, "1201000001");
        settle(() -> "扫码设备非吹风设备！".equals(toast()));
    }

    @Test
    public void rowScanOfAnotherCodeIsRejected() {
        loggedIn("5");
        ShowerActivity a = start(ShowerActivity.class);
        // The three seeded shower rows must be laid out before the first row's scan icon is
        // tapped.
        settle(() -> a.recycleView.getChildCount() == 3);
        click(a.recycleView.getChildAt(0).findViewById(R.id.ivSaoSaoItem));
        // The first row is 东1栋淋浴1号, opened elsewhere as 1301000001, so scanning 1301000002 does
        // not match it.
        scan(a, "1301000002");
        settle(() -> "扫码设备码与选择的设备码不一致！".equals(toast()));
        // Nothing is started after the mismatch, not even the detail screen for the scanned code.
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void scanWhileTheListLoadsLeavesNoLoadingDialog() {
        loggedIn("5");
        synchronized (state()) {
            // The server answers nothing while the test holds its state, so the first page stays in flight.
            ShowerActivity a = start(ShowerActivity.class);
            // settle keeps running the looper inside the lock, so the loading flag shows that the
            // first page was sent.
            settle(() -> a.loading);
            click(a.findViewById(R.id.csSaoSao));
            scan(a, "1301000002");
            // A scan during the load must not leave a loading dialog behind once the scanner
            // returns.
            assertNull(LoadingDialog.current);
        }
    }

    @Test
    public void pullWhileAScanIsLookedUpFinishesTheRefresh() {
        loggedIn("5");
        ShowerActivity a = start(ShowerActivity.class);
        settle(() -> a.adapter.getData().size() == 3);
        // Moves past the first page's refresh animation so the later pull can start.
        idle(2000);
        click(a.findViewById(R.id.csSaoSao));
        synchronized (state()) {
            // The scanned device's details stay in flight; Back closes their loading dialog and the user pulls the list.
            scan(a, "1301000002");
            // Back reaches the dialog while the lookup is still held by the lock.
            LoadingDialog.current.onBackPressed();
            // autoRefresh must report that a pull began.
            assertTrue(a.refreshLayout.autoRefresh());
            idle(3000);
            // The refresh must be back at None within 3 seconds while the server is still held.
            assertEquals(RefreshState.None, a.refreshLayout.getState());
        }
        // Once the lock is released, the held lookup completes and the scanned device's screen
        // still opens despite the earlier Back.
        settle(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("1301000002", next(a, ShowerDetailActivity.class).getStringExtra("device_code"));
    }
}
