/*
 * Tests binding a phone and changing the email against the stub server, using codes the stub
 * issued for each number or address. phone() and email() open each screen with the currently saved
 * value as an extra. A phone already on another account turns the bind into a merge. The merge
 * deletes that account and moves its balance. The other tests check the local checks; some expect
 * a toast, and a short password only shakes the tip. phoneCheck() and emailCheck() fill the
 * fields, tap, and return the toast at once.
 */
package com.branetor.txzkbsapp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.mine.detail.UserEmailModifyActivity;
import com.branetor.txzkbsapp.mine.detail.UserMobileModifyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stub.server.StubState;

/** Binding a phone (with the merge offer) and changing the email. */
public class PhoneEmailTest extends AccountScreens {

    /**
     * The saved mobile is passed in; the merge test relies on the screen checking it on open.
     */
    private UserMobileModifyActivity phone(StubState.Member m) {
        return start(UserMobileModifyActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserMobileModifyActivity.class)
                .putExtra("mobile", m.mobile));
    }

    /**
     * email_info is the saved address, which the same-email check compares against.
     */
    private UserEmailModifyActivity email(String saved) {
        return start(UserEmailModifyActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserEmailModifyActivity.class)
                .putExtra("email_info", saved));
    }

    @Test
    public void newPhoneIsBoundWithSmsCodeAndPassword() {
        StubState.Member m = loggedIn("0");
        UserMobileModifyActivity a = phone(m);
        String p = newPhone();
        type(a, R.id.et_mobile, p);
        click(a, R.id.tv_get_smcode);
        // After the code is sent, the button shows a countdown and stays disabled.
        waitUntil(() -> text(a, R.id.tv_get_smcode).endsWith("秒后重试"));
        assertFalse(a.findViewById(R.id.tv_get_smcode).isEnabled());
        type(a, R.id.et_sms_code, code(p));
        type(a, R.id.et_pwd, "newpass99");
        click(a, R.id.tv_confirm_bind);
        waitUntil(a::isFinishing);
        assertEquals(p, m.mobile);
        // Binding also replaces the member's password.
        assertEquals("newpass99", m.password);
    }

    @Test
    public void phoneOnAnotherAccountOffersTheMerge() {
        // other holds 5.00, and m takes other's number, so opening the screen finds the number on
        // another account and switches to the merge offer.
        StubState.Member other = loggedIn("5.00"), m = loggedIn("0");
        synchronized (state()) {
            m.mobile = other.mobile;
        }
        UserMobileModifyActivity a = phone(m);
        waitUntil(() -> "确认合并".equals(text(a, R.id.tv_confirm_bind)));
        // The merge dialog names the other account's id.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString().contains(String.valueOf(other.id)));
        dialogClick(R.id.tv_confirm_btn);
        click(a, R.id.tv_get_smcode);
        // The code is issued asynchronously, so the test waits for the stub to have one.
        waitUntil(() -> code(m.mobile) != null);
        type(a, R.id.et_sms_code, code(m.mobile));
        type(a, R.id.et_pwd, "merged888");
        click(a, R.id.tv_confirm_bind);
        waitUntil(a::isFinishing);
        assertTrue(other.deleted);
        // The other account's 5.00 at shop 101 now sits on m.
        assertEquals("5.00", m.balance(101).toString());
    }

    /**
     * Counts running ValueAnimators through a non-public static method read by reflection.
     */
    private static int animators() {
        return ReflectionHelpers.callStaticMethod(ValueAnimator.class, "getCurrentAnimationsCount");
    }

    @Test
    public void shortPasswordShakesTheTip() {
        UserMobileModifyActivity a = phone(loggedIn("0"));
        type(a, R.id.et_sms_code, "123456");
        // Seven characters are too short, so the confirm tap should start a shake, not send
        // anything.
        type(a, R.id.et_pwd, "1234567");
        // Four seconds of looper time let earlier animations end, so the baseline count is steady.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        int before = animators();
        a.findViewById(R.id.tv_confirm_bind).performClick();
        // Exactly one new animator means the tip shook once.
        assertEquals(before + 1, animators());
        assertNull(toast());
        assertFalse(a.isFinishing());
    }

    private String phoneCheck(String mobile, String sms, String pwd) {
        UserMobileModifyActivity a = phone(loggedIn("0"));
        type(a, R.id.et_mobile, mobile);
        type(a, R.id.et_sms_code, sms);
        type(a, R.id.et_pwd, pwd);
        click(a, R.id.tv_confirm_bind);
        return toast();
    }

    @Test
    public void phoneNeedsNumber() {
        assertEquals("请输入手机号码", phoneCheck("", "123456", "pass1234"));
    }

    @Test
    public void phoneNeedsSmsCode() {
        assertEquals("请输入短信验证码", phoneCheck("16600000000", "", "pass1234"));
    }

    @Test
    public void phoneNeedsPassword() {
        assertEquals("请输入密码", phoneCheck("16600000000", "123456", ""));
    }

    @Test
    public void smsCodeNeedsNumber() {
        // The code request also checks for a number first.
        UserMobileModifyActivity a = phone(loggedIn("0"));
        type(a, R.id.et_mobile, "");
        click(a, R.id.tv_get_smcode);
        assertEquals("请输入手机号码", toast());
    }

    @Test
    public void newEmailIsSavedWithItsCode() {
        StubState.Member m = loggedIn("0");
        UserEmailModifyActivity a = email("");
        String address = "n" + m.id + "@campus.cn";
        type(a, R.id.et_email, address);
        click(a, R.id.tv_get_smcode);
        waitUntil(() -> text(a, R.id.tv_get_smcode).endsWith("秒后重试"));
        type(a, R.id.et_sms_code, code(address));
        click(a, R.id.tv_confirm_bind);
        waitUntil(a::isFinishing);
        assertEquals(address, m.email);
    }

    @Test
    public void wrongEmailCodeIsRefused() {
        StubState.Member m = loggedIn("0");
        UserEmailModifyActivity a = email("");
        type(a, R.id.et_email, "w" + m.id + "@campus.cn");
        type(a, R.id.et_sms_code, "000000");
        click(a, R.id.tv_confirm_bind);
        waitUntil(() -> "邮箱验证码错误".equals(toast()));
        // A refused code leaves the member's email as the empty string it started with.
        assertEquals("", m.email);
        assertFalse(a.isFinishing());
    }

    private String emailCheck(String saved, String typed, String code, int button) {
        loggedIn("0");
        UserEmailModifyActivity a = email(saved);
        type(a, R.id.et_email, typed);
        type(a, R.id.et_sms_code, code);
        click(a, button);
        return toast();
    }

    @Test
    public void sameEmailGetsNoCode() {
        // Asking for a code to the saved address is refused locally before any request.
        assertEquals("邮箱账号未修改哦", emailCheck("a@campus.cn", "a@campus.cn", "", R.id.tv_get_smcode));
    }

    @Test
    public void emailCodeNeedsAddress() {
        assertEquals("请输入邮箱账号", emailCheck("", "", "", R.id.tv_get_smcode));
    }

    @Test
    public void emailSaveNeedsAddress() {
        assertEquals("请输入邮箱账号", emailCheck("", "", "123456", R.id.tv_confirm_bind));
    }

    @Test
    public void emailSaveNeedsCode() {
        // With an address but no code, the save is refused before any request.
        assertEquals("请输入邮箱验证码", emailCheck("", "b@campus.cn", "", R.id.tv_confirm_bind));
    }
}
