/*
 * Opens the auto-confirm screen with payAuto set to 1 and devAuto left unset. It checks that the
 * first switch is on and the second off. Toggling the second switch stores 1 on the server, and
 * toggling the first one off clears payAuto to null.
 */
package com.branetor.txzkbsapp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.mine.detail.PayProcessActivity;

import org.junit.Test;

import stub.server.StubState;

/** The two auto-confirm switches follow the server and save a toggle there. */
public class PayProcessTest extends AccountScreens {

    @Test
    public void switchesShowAndSaveTheServersFlags() {
        StubState.Member m = loggedIn("0");
        synchronized (state()) {
            // Set under the lock because the stub server reads it on its own thread.
            m.payAuto = 1;
        }
        PayProcessActivity a = start(PayProcessActivity.class);
        waitUntil(() -> "开启".equals(text(a, R.id.tvOpen)));
        assertTrue(a.switchView.isChecked());
        assertFalse(a.switchView2.isChecked());
        assertEquals("关闭", text(a, R.id.tvOpen2));
        a.switchView2.performClick();
        waitUntil(() -> "开启".equals(text(a, R.id.tvOpen2)));
        assertEquals(Integer.valueOf(1), m.devAuto);
        assertEquals("修改成功", toast());
        a.switchView.performClick();
        waitUntil(() -> "关闭".equals(text(a, R.id.tvOpen)));
        // Switching off stores null, not 0.
        assertNull(m.payAuto);
    }
}
