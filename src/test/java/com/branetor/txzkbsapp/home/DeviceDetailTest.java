/*
 * Drives the drink, wash, shower and wind detail screens against server state that the tests
 * change under a lock on state(). A screen is opened by device code and settled until its balance
 * and button text show. It is then tapped through start and settle while the test checks the
 * device's online flag on the server side. Other tests remove devices from the server's map so
 * that the detail load or the status query fails, then check that the screen opens nothing and
 * frees its button. The HomeScreens teardown puts back the device entries it copied before the
 * test.
 */
package com.branetor.txzkbsapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LoadingDialog;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.main.detail.device.DrinkDetailActivity;
import com.branetor.txzkbsapp.main.detail.device.ShowerDetailActivity;
import com.branetor.txzkbsapp.main.detail.device.WashDetailActivity;
import com.branetor.txzkbsapp.main.detail.device.WindDetailActivity;
import com.branetor.txzkbsapp.mine.detail.FixEditInfoActivity;
import com.branetor.txzkbsapp.mine.detail.RechargeTicketActivity;
import com.branetor.txzkbsapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import stub.server.StubState;

/** The four device screens: details, start, settle, the recharge tip and the fault report. */
public class DeviceDetailTest extends HomeScreens {

    /**
     * Reads the flag under the same lock the server side takes, so the read is ordered with the
     * server's writes: 1 after a start and 0 after a settle, as use checks.
     */
    private static int online(String code) {
        synchronized (state()) {
            return state().devices.get(code).online;
        }
    }

    /** A device screen once its details and the device's state have arrived. */
    private <T extends Activity> T open(Class<T> type, String code, int amountId, String balance) {
        T a = startDevice(type, code);
        // Both parts are needed, because the balance line and the 启动 text come from the details
        // and from the device state. endsWith lets the label before the amount vary.
        settle(() -> text(a.findViewById(amountId)).endsWith(balance + "元") && "启动".equals(text(a.findViewById(R.id.tvOptBtn))));
        return a;
    }

    /** Starts the device with the first price and settles it; the balance then reads after. */
    private void use(Class<? extends Activity> type, String code, int amountId, int listId, String name, String before, String after) {
        Activity a = open(type, code, amountId, before);
        assertEquals(name, text(a.findViewById(R.id.tvDeviceName)));
        assertEquals(code, text(a.findViewById(R.id.tvDeviceModel)));
        RecyclerView prices = a.findViewById(listId);
        // The first price is expected to be selected without a tap, so the start below uses it.
        assertTrue(prices.getChildAt(0).findViewById(R.id.tv_price).isSelected());
        TextView button = a.findViewById(R.id.tvOptBtn);
        click(button);
        // The button reads 结算 once the start is accepted, and settle keeps the looper running
        // until then.
        settle(() -> "结算".equals(text(button)));
        assertEquals(1, online(code));
        click(button);
        // Here the amount is matched exactly, with two decimals, while open matched the before
        // value by its ending only.
        settle(() -> "启动".equals(text(button)) && ("小票余额：" + after + "元").equals(text(a.findViewById(amountId))));
        assertEquals(0, online(code));
    }

    @Test
    public void eachDeviceStartsAndSettlesAgainstTheBalance() {
        // One member with a balance of 10 pays for all four screens in turn, and each after is the
        // next before. For example, 10.0 less the first drink price gives 9.50, which the wash
        // screen then shows as 9.5.
        loggedIn("10");
        use(DrinkDetailActivity.class, "1101000002", R.id.tvBalance, R.id.tvSelectAmount, "东2栋饮水机", "10.0", "9.50");
        // The wash settle leaves 6.50, a charge of 3.00. The shower then takes 2.00, down to 4.50,
        // and the wind takes 0.50, down to 4.00.
        use(WashDetailActivity.class, "1201000001", R.id.tvAmount, R.id.llModel, "东1栋洗衣机", "9.5", "6.50");
        use(ShowerDetailActivity.class, "1301000001", R.id.tvBalance, R.id.tvSelectAmount, "东1栋淋浴1号", "6.5", "4.50");
        use(WindDetailActivity.class, "1401000001", R.id.tvAmount, R.id.llSelectAmount, "东1栋吹风机", "4.5", "4.00");
    }

    @Test
    public void zeroBalanceOpensRechargeTipReloadsWhenPaidAndFaultOpensRepair() {
        // With a zero balance the screen shows the recharge tip on its own once loaded, which is
        // why the latest dialog is taken without any tap.
        StubState.Member m = loggedIn("0");
        ShowerDetailActivity a = open(ShowerDetailActivity.class, "1301000002", R.id.tvBalance, "0.0");
        Dialog tip = ShadowDialog.getLatestDialog();
        click(tip.findViewById(R.id.tv_confirm_btn));
        // The tip's confirm opens recharge for the device's shop, 101 here.
        assertEquals(101, next(a, RechargeTicketActivity.class).getIntExtra("shop_id", 0));
        synchronized (state()) {
            // The new balance is written under the lock before the payment result is delivered, so
            // the reload it triggers reads 20.
            m.balance.put(101, new BigDecimal("20"));
        }
        PayResp paid = new PayResp();
        paid.errCode = PayResp.ErrCode.ERR_OK;
        // A successful pay response delivered to the pay entry screen is expected to make the
        // still-open detail screen show the new balance as 20.00.
        start(WXPayEntryActivity.class).onResp(paid);
        settle(() -> "小票余额：20.00元".equals(text(a.findViewById(R.id.tvBalance))));
        // The fault button opens the repair form with the same shop id the recharge screen got.
        click(a.findViewById(R.id.img_fix_btn));
        assertEquals(101, next(a, FixEditInfoActivity.class).getIntExtra("shop_id", 0));
    }

    /** The details fail to load (the server no longer knows the device): with no shop known, the fault report and the start tap open nothing. */
    @Test
    public void failedDetailsLeaveFaultReportAndRechargeTipClosed() {
        loggedIn("10");
        // LinkedHashMap keeps the four screens in a fixed order, each paired with a code the other
        // tests open it with.
        Map<Class<? extends Activity>, String> screens = new LinkedHashMap<>();
        screens.put(DrinkDetailActivity.class, "1101000001");
        screens.put(WashDetailActivity.class, "1201000001");
        screens.put(ShowerDetailActivity.class, "1301000001");
        screens.put(WindDetailActivity.class, "1401000001");
        synchronized (state()) {
            // Removing the codes through keySet drops the devices from the server map, and the
            // teardown puts them back.
            state().devices.keySet().removeAll(screens.values());
        }
        for (Map.Entry<Class<? extends Activity>, String> screen : screens.entrySet()) {
            Activity a = startDevice(screen.getKey(), screen.getValue());
            // Waits for the loading dialog to close and the 设备不存在 message, so the taps below meet
            // a screen with no details and no shop.
            settle(() -> LoadingDialog.current == null && "设备不存在".equals(toast()));
            click(a.findViewById(R.id.img_fix_btn));
            click(a.findViewById(R.id.tvOptBtn));
            // The most recent dialog must be closed, so neither tap raised the recharge tip.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // peek, unlike next, leaves the queue alone and is null when no screen was started.
            assertNull(shadowOf(a).peekNextStartedActivity());
        }
    }

    /** The status query after a start fails (the server no longer knows the device): the button is 启动 again. */
    private void failedStatusQueryFreesButton(Class<? extends Activity> type, String code, int amountId) {
        loggedIn("10");
        Activity a = open(type, code, amountId, "10.0");
        View button = a.findViewById(R.id.tvOptBtn);
        // Clicked past the debounce without idling after it, so the start's reply waits on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // performClick rather than click, so the looper stays still and the start reply is not
        // handled yet.
        button.performClick();
        // The device object is kept because it is removed below but still needs its run state
        // reset.
        StubState.Device device;
        synchronized (state()) {
            device = state().devices.get(code);
        }
        try {
            // The main looper is not run until the server has started the device, so the reply's status query follows the removal.
            for (long end = System.currentTimeMillis() + 10_000; online(code) != 1 && System.currentTimeMillis() < end; ) Thread.sleep(20);
            synchronized (state()) {
                // After this removal, the status query that follows the start reply meets an
                // unknown device.
                state().devices.remove(code);
            }
            // The button must be clickable again as well as read 启动, or a failed query would leave
            // it locked.
            settle(() -> button.isClickable() && "启动".equals(text(button)) && "设备不存在".equals(toast()));
        } catch (InterruptedException e) {
            // An interrupt during the wait fails the test rather than being swallowed.
            throw new AssertionError(e);
        } finally {
            // The removed object is the same one the HomeScreens copy holds and puts back. Without
            // this reset it would return marked online and with a run member set.
            synchronized (state()) {
                device.online = 0;
                device.runMember = null;
            }
        }
    }

    @Test
    public void drinkButtonIsFreedWhenStatusQueryFails() {
        // The drink screen shows its balance in tvBalance and the wash screen in tvAmount.
        failedStatusQueryFreesButton(DrinkDetailActivity.class, "1101000001", R.id.tvBalance);
    }

    @Test
    public void washButtonIsFreedWhenStatusQueryFails() {
        failedStatusQueryFreesButton(WashDetailActivity.class, "1201000001", R.id.tvAmount);
    }
}
