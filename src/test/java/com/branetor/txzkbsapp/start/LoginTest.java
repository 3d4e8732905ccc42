/*
 * Covers first launch, the consent dialog and its reminder, password login with its local checks
 * and server error, login through a WeChat answer, and a logged-in launch. next() peeks at started
 * activities so a test can both wait on it and check it. login() gives consent before building
 * LoginActivity, so the tests that use it see no consent dialog.
 */
package com.branetor.txzkbsapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import app.data.AccountManager;
import app.data.UserInfoCache;
import app.util.PrefsHelper;

import com.branetor.txzkbsapp.AppTest;
import com.branetor.txzkbsapp.LoginActivity;
import com.branetor.txzkbsapp.MainActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.StartActivity;
import com.branetor.txzkbsapp.mine.detail.PrivacyProtocolActivity;
import com.branetor.txzkbsapp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** First launch, consent, password and WeChat login against the stand-in server. */
public class LoginTest extends AppTest {

    /** The class name of the activity the screen started last, or null. */
    static String next(Activity a) {
        // peek leaves the intent queued, so waitUntil can poll and a later assert still finds it.
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private LoginActivity login() {
        consent();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void firstLaunchShowsConsentAndAgreeingStartsSdks() {
        // Without consent, launch goes straight to the login screen and the start screen finishes.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent i = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(start.isFinishing());
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
        Dialog d = dialog();
        assertTrue(d.isShowing());
        TextView content = d.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The consent text holds two clickable spans; the second opens the privacy page with type
        // 2.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);
        Intent policy = shadowOf(a).getNextStartedActivity();
        assertEquals(PrivacyProtocolActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(2, policy.getIntExtra("type", 0));
        // Agreeing closes the dialog, saves the consent flag and creates the unique device id.
        d.findViewById(R.id.tv_confirm_btn).performClick();
        assertFalse(d.isShowing());
        assertTrue(PrefsHelper.getBoolean("is_agreen_protocol", false));
        assertNotNull(AccountManager.getInstance().getString("uniqueDeviceId"));
        a.btnLogin.performClick();
        // An empty phone number is marked on the field itself.
        assertEquals("请输入用户名", a.etPhone.getError().toString());
    }

    @Test
    public void declinedConsentRemindsWithADialogBackCannotDismiss() {
        // No consent() call here, so the consent dialog shows; declining it brings up the
        // reminder.
        Robolectric.buildActivity(LoginActivity.class).setup();
        dialog().findViewById(R.id.tv_cancel_btn).performClick();
        Dialog reminder = dialog();
        assertEquals("同意并继续", ((TextView) reminder.findViewById(R.id.tv_confirm_btn)).getText().toString());
        // Back leaves the reminder showing; only agreeing dismisses it.
        reminder.onBackPressed();
        assertTrue(reminder.isShowing());
        reminder.findViewById(R.id.tv_confirm_btn).performClick();
        assertTrue(PrefsHelper.getBoolean("is_agreen_protocol", false));
    }

    private LoginActivity submit(String phone, String password, boolean agree) {
        LoginActivity a = login();
        a.etPhone.setText(phone);
        a.etPassword.setText(password);
        a.cbAgree.setChecked(agree);
        a.btnLogin.performClick();
        return a;
    }

    @Test
    public void passwordLoginOpensMain() {
        String phone = newPhone();
        // The member is registered directly in state, so only the login itself goes through the
        // app.
        synchronized (state()) {
            state().register(phone, "secret88");
        }
        LoginActivity a = submit(phone, "secret88", true);
        // Login answers asynchronously; the screen finishes after starting MainActivity.
        waitUntil(() -> next(a) != null);
        assertEquals(MainActivity.class.getName(), next(a));
        assertTrue(UserInfoCache.getInstance().isLoggedIn());
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyPhoneIsMarked() {
        LoginActivity a = submit("", "secret88", true);
        assertEquals("请输入用户名", a.etPhone.getError().toString());
    }

    @Test
    public void untickedAgreementIsToasted() {
        // With the agreement unticked, the toast comes and the member stays logged out.
        submit("13800000000", "12345678", false);
        assertEquals("请勾选我已阅读并同意《用户协议》和《隐私政策》", toast());
        assertFalse(UserInfoCache.getInstance().isLoggedIn());
    }

    @Test
    public void wrongPasswordIsToasted() {
        LoginActivity a = submit("13800000000", "wrong", true);
        waitUntil(() -> "账号或密码错误".equals(toast()));
        assertFalse(UserInfoCache.getInstance().isLoggedIn());
        // No activity is started after the error answer.
        assertNull(next(a));
    }

    @Test
    public void wechatAnswerLogsIn() {
        LoginActivity a = login();
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        // newPhone() makes the code unique per run, so a new member is created each time.
        resp.code = "wxcode" + newPhone();
        resp.state = "wechat_login";
        wx.onResp(resp);
        assertTrue(wx.isFinishing());
        waitUntil(() -> next(a) != null);
        assertEquals(MainActivity.class.getName(), next(a));
        synchronized (state()) {
            // The server stores a WeChat member under "wx_" plus the code.
            assertNotNull(state().member("wx_" + resp.code));
        }
        assertTrue(UserInfoCache.getInstance().isLoggedIn());
    }

    @Test
    public void loggedInLaunchPassesSplashToMain() {
        consent();
        loggedIn("0");
        // With consent and a session in place, the splash passes straight on to MainActivity.
        StartActivity s = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitUntil(() -> next(s) != null);
        assertEquals(MainActivity.class.getName(), next(s));
        assertTrue(s.isFinishing());
    }
}
