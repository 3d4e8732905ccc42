/*
 * Tests the change-password screen: fill() logs in a member and waits for the username to load. It
 * then types the old password and the new one twice and taps save. A right old password finishes
 * the screen, and the new password then logs in from scratch. A wrong one gets a server refusal.
 * The remaining tests hit the local checks, each of which shows a toast at once without reaching
 * the server.
 */
package com.branetor.txzkbsapp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.data.AccountManager;
import app.data.UserInfoCache;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.mine.detail.ChangePasswordActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import stub.server.StubState;

/** Changing the password: the server checks the old one, and the new one logs in. */
public class PasswordTest extends AccountScreens {

    /**
     * Returns right after the tap, so each test waits for or reads whatever follows.
     */
    private ChangePasswordActivity fill(String old, String new1, String new2) {
        StubState.Member m = loggedIn("0");
        ChangePasswordActivity a = start(ChangePasswordActivity.class);
        // Waiting for the username makes sure the screen has loaded before the fields are typed.
        waitUntil(() -> m.username.equals(text(a, R.id.tvUserName)));
        type(a, R.id.edtOldPsw, old);
        type(a, R.id.edtNewPsw, new1);
        type(a, R.id.edtConfirmPsw, new2);
        click(a, R.id.tvSaveBtn);
        return a;
    }

    @Test
    public void newPasswordLogsIn() {
        // pass1234 is accepted as the old password of a member from loggedIn, while wrong999 is
        // refused.
        ChangePasswordActivity a = fill("pass1234", "fresh5678", "fresh5678");
        waitUntil(a::isFinishing);
        assertEquals("密码修改成功", toast());
        String user = text(a, R.id.tvUserName);
        // Clearing the stored login means isLoggedIn can only become true through the login below.
        AccountManager.getInstance().clearUserInfo();
        Map<String, String> p = new HashMap<>();
        p.put("username", user);
        p.put("password", "fresh5678");
        HttpManager.getInstance().accountLogin(p);
        waitUntil(() -> UserInfoCache.getInstance().isLoggedIn());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        ChangePasswordActivity a = fill("wrong999", "fresh5678", "fresh5678");
        waitUntil(() -> "原密码错误".equals(toast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void oldPasswordIsRequired() {
        // The checks run in order, old password, new password, confirmation, then match, and each
        // one stops the save.
        fill("", "fresh5678", "fresh5678");
        assertEquals("请输入原密码", toast());
    }

    @Test
    public void newPasswordIsRequired() {
        fill("pass1234", "", "fresh5678");
        assertEquals("请输入新密码", toast());
    }

    @Test
    public void confirmationIsRequired() {
        fill("pass1234", "fresh5678", "");
        assertEquals("请输入确认密码", toast());
    }

    @Test
    public void mismatchIsRefused() {
        fill("pass1234", "fresh5678", "fresh5679");
        assertEquals("两次输入的密码不一致", toast());
    }
}
