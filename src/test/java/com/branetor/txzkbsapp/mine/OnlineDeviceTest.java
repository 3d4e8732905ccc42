/*
 * Tests the member's terminal list and its detail screen against the stub server. list() logs in
 * and adds a second session besides the one behind the stored token, then waits for both rows.
 * tapPhone() opens the other terminal's row and pauses the list as Android would under a new
 * screen. details() opens a terminal's detail with its id and current flag. The tests log one
 * terminal out, expecting the list to shrink or the app to return to login. They also deregister
 * the member, checking that only one login screen is started.
 */
package com.branetor.txzkbsapp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.data.AccountManager;
import app.data.UserInfoCache;

import com.branetor.txzkbsapp.LoginActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.mine.detail.OnlineDeviceActivity;
import com.branetor.txzkbsapp.mine.detail.OnlineDeviceDetailsActivity;
import com.branetor.txzkbsapp.mine.detail.SettingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubState;

/** This member's terminals: list, detail, logging one out, and deregistering from here. */
public class OnlineDeviceTest extends AccountScreens {
    /**
     * Set by list(); mine is the session behind the stored token, phone is the extra one.
     */
    private StubState.Member m;
    private StubState.Session mine, phone;

    private OnlineDeviceActivity list() {
        m = loggedIn("0");
        synchronized (state()) {
            mine = state().sessions.get(AccountManager.getInstance().getString("token"));
            // The type and tool given here come back as the device name "type,tool" on the detail
            // screen.
            phone = state().login(m, "", "iPhone 15", "小程序");
        }
        OnlineDeviceActivity a = start(OnlineDeviceActivity.class);
        waitUntil(() -> a.deviceAdapter.getData().size() == 2);
        return a;
    }

    /**
     * is_current_terminal is true only for the session behind the stored token, and the method
     * returns once the name has loaded.
     */
    private OnlineDeviceDetailsActivity details(StubState.Session s) {
        OnlineDeviceDetailsActivity d = start(OnlineDeviceDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OnlineDeviceDetailsActivity.class).putExtra("terminal_id", String.valueOf(s.id)).putExtra("is_current_terminal", s == mine));
        waitUntil(() -> text(d, R.id.tv_device_name).equals(s.type + "," + s.tool));
        return d;
    }

    /** Taps the other terminal's row; the list pauses under its detail. */
    private Intent tapPhone(OnlineDeviceActivity a) {
        RecyclerView rv = a.findViewById(R.id.recycleView);
        // The RecyclerView needs a measured size and layout before it binds rows; without one
        // findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // Position 1 is the other terminal, as the terminal_id check in the first test confirms.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Pausing now lets the later resume() act as the return from the detail screen, which
        // reloads the list.
        controller(a).pause();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void listShowsTerminalsAndOpensOnesDetail() {
        OnlineDeviceActivity a = list();
        Intent i = tapPhone(a);
        assertEquals("当前设备", text(a, R.id.tv_current_terminal));
        assertEquals(String.valueOf(phone.id), i.getStringExtra("terminal_id"));
        assertFalse(i.getBooleanExtra("is_current_terminal", true));
        OnlineDeviceDetailsActivity d = details(phone);
        // The stub records the loopback address the test client connects from.
        assertEquals("127.0.0.1", text(d, R.id.tv_device_ip));
    }

    @Test
    public void loggingAnotherTerminalOutRemovesIt() {
        OnlineDeviceActivity a = list();
        tapPhone(a);
        OnlineDeviceDetailsActivity d = details(phone);
        click(d, R.id.tv_confirm_btn);
        dialogClick(R.id.tv_confirm_btn);
        waitUntil(d::isFinishing);
        assertFalse(phone.valid);
        // Logging out another terminal only closes the detail screen; it starts no login screen.
        assertNull(shadowOf(d).getNextStartedActivity());
        controller(a).resume();
        // After resume the list reloads and the logged-out terminal is gone.
        waitUntil(() -> a.deviceAdapter.getData().size() == 1);
    }

    @Test
    public void loggingThisTerminalOutLeadsToLogin() {
        list();
        OnlineDeviceDetailsActivity d = details(mine);
        click(d, R.id.tv_confirm_btn);
        dialogClick(R.id.tv_confirm_btn);
        // peek leaves the intent in place so the next line can take it.
        waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertFalse(mine.valid);
        assertFalse(UserInfoCache.getInstance().isLoggedIn());
    }

    @Test
    public void deregisterHereDeletesTheMemberOnce() {
        // Settings is already open so the test can check that deregistering leads to a single
        // login screen, started from the device list only.
        SettingsActivity s = start(SettingsActivity.class);
        OnlineDeviceActivity a = list();
        click(a, R.id.tv_zx);
        dialogClick(R.id.tv_confirm_btn);
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(s).getNextStartedActivity());
        assertTrue(m.deleted);
        // The member can no longer be found by username in the stub state.
        assertNull(state().member(m.username));
        assertFalse(UserInfoCache.getInstance().isLoggedIn());
    }
}
