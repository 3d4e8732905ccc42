/*
 * Covers registration and password reset, each reached from the login screen's links. open() gives
 * consent, builds LoginActivity, taps a link, builds the form from the started intent and waits
 * for the captcha image. Captcha and SMS values come from code(), keyed by "captcha" or by the
 * phone. On success the form finishes and the login screen holds the new phone and password, which
 * registerReturnsToLoginFilledIn then uses to log in.
 */
package com.branetor.txzkbsapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.util.LoadingDialog;

import com.branetor.txzkbsapp.AppTest;
import com.branetor.txzkbsapp.LoginActivity;
import com.branetor.txzkbsapp.MainActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.RegistActivity;
import com.branetor.txzkbsapp.mine.detail.ForgetPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Register and forgotten password, each opened from the login screen and returning to it filled in. */
public class AccountFormsTest extends AppTest {
    /**
     * Login screen from the latest open(); it is read after the form closes to check the filled-in
     * fields.
     */
    private LoginActivity login;

    /** Opens the screen from the login screen's link and waits for the server's captcha image. */
    private <T extends Activity> T open(int link, Class<T> type) {
        // Consent comes first so the login screen opens without its consent dialog.
        consent();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(link).performClick();
        // Built from the login screen's own started intent so any extras it set carry over.
        T a = Robolectric.buildActivity(type, shadowOf(login).getNextStartedActivity()).setup().get();
        // The captcha image arrives asynchronously, and the drawable stays null until it does.
        waitUntil(() -> captcha(a) != null);
        return a;
    }

    private static Drawable captcha(Activity a) {
        return ((ImageView) a.findViewById(R.id.img_code)).getDrawable();
    }

    @Test
    public void registerReturnsToLoginFilledIn() {
        RegistActivity a = open(R.id.tv_regist, RegistActivity.class);
        String phone = newPhone();
        a.phoneInput.setText(phone);
        // code("captcha") gives the latest captcha the server issued, the one the form is showing.
        a.imgCodeInput.setText(code("captcha"));
        a.getSmsCodeButton.performClick();
        waitUntil(() -> code(phone) != null);
        // Once the SMS is sent, the button is disabled for its countdown.
        waitUntil(() -> !a.getSmsCodeButton.isEnabled());
        a.smsCodeInput.setText(code(phone));
        a.passwordInput.setText("secret88");
        // Registration needs the agreement box ticked.
        a.agreeCheckBox.setChecked(true);
        a.findViewById(R.id.tv_confirm_regist).performClick();
        waitUntil(a::isFinishing);
        assertEquals("注册成功", toast());
        assertEquals(phone, login.etPhone.getText().toString());
        assertEquals("secret88", login.etPassword.getText().toString());
        // The member registered through the app logs in on the stand-in.
        login.cbAgree.setChecked(true);
        click(login.btnLogin);
        // peek waits without taking the intent off the queue; the next line takes it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCaptchaGivesServerMessageAndNewImage() {
        RegistActivity a = open(R.id.tv_regist, RegistActivity.class);
        Drawable first = captcha(a);
        String firstText = code("captcha");
        a.phoneInput.setText(newPhone());
        // The "x" prefix makes the answer wrong whatever the captcha is.
        a.imgCodeInput.setText("x" + firstText);
        a.getSmsCodeButton.performClick();
        // A new drawable object marks the refreshed image; the check compares references, not
        // pixels.
        waitUntil(() -> captcha(a) != first);
        assertEquals("图形验证码错误", toast());
        // No SMS was sent, so the button is not disabled.
        assertTrue(a.getSmsCodeButton.isEnabled());
    }

    /** Registers the phone, opens the reset form from the login screen and fills in the phone and the captcha. */
    private ForgetPwdActivity resetForm(String phone) {
        synchronized (state()) {
            // The account needs an existing password for the reset to replace.
            state().register(phone, "old12345");
        }
        ForgetPwdActivity a = open(R.id.tv_forget_pwd, ForgetPwdActivity.class);
        a.mobileEdit.setText(phone);
        a.imgCodeEdit.setText(code("captcha"));
        return a;
    }

    /** Submits the new password "new12345" with the SMS code. */
    private static void submitReset(ForgetPwdActivity a, String smsCode) {
        a.smsCodeEdit.setText(smsCode);
        a.pwdEdit.setText("new12345");
        a.pwdAgainEdit.setText("new12345");
        // Both password fields get the same value, so only the SMS code can fail.
        a.findViewById(R.id.tv_confirm_bind).performClick();
    }

    @Test
    public void forgottenPasswordResetsAndReturnsToLogin() {
        String phone = newPhone();
        ForgetPwdActivity a = resetForm(phone);
        // Asks for the SMS code, which code(phone) then reads back.
        a.smsCodeText.performClick();
        waitUntil(() -> code(phone) != null);
        submitReset(a, code(phone));
        waitUntil(a::isFinishing);
        assertEquals(phone, login.etPhone.getText().toString());
        assertEquals("new12345", login.etPassword.getText().toString());
        synchronized (state()) {
            // The new password is stored on the server, not just put into the login form.
            assertEquals("new12345", state().member(phone).password);
        }
    }

    @Test
    public void resetWithWrongSmsCodeShowsServerMessageAndClosesLoading() {
        ForgetPwdActivity a = resetForm(newPhone());
        // No SMS code was requested for this phone, so "000000" is refused.
        submitReset(a, "000000");
        // Holds the loading dialog shown by the submit before the answer arrives.
        LoadingDialog loading = LoadingDialog.current;
        waitUntil(() -> "短信验证码错误".equals(toast()));
        // The error answer closes the loading dialog and leaves the form open.
        assertFalse(loading.isShowing());
        assertFalse(a.isFinishing());
    }
}
