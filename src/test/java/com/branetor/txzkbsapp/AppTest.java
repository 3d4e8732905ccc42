package com.branetor.txzkbsapp;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.data.UserInfoCache;
import app.util.ClickGuard;
import app.util.LoadingDialog;
import app.util.PrefsHelper;

import com.branetor.txzkbsapp.http.ApiConfig;
import com.branetor.txzkbsapp.http.ApiUrls;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;
import stub.server.StubState;

/**
 * Base of the app's tests: one stand-in server per JVM (per Robolectric sandbox), the app's API
 * settings pointed at it before each test, and a wait that idles the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static StubServer server;
    private static int phones;
    protected final List<ActivityController<?>> started = new ArrayList<>();

    protected static synchronized StubServer server() {
        if (server == null) server = StubServer.start();
        return server;
    }

    /** The server's data; lock it while changing it (e.g. markPaid, the only way an order gets paid). */
    protected static StubState state() {
        return server().state();
    }

    @Before
    public void pointAppAtServer() {
        // utilcode keeps the first test's Application (ActivityUtils, ToastUtils): give it this one.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        ApiConfig.setBaseUrl(server().mainBase());
        ApiConfig.setPointsBaseUrl(server().pointsBase());
        // ApiUrls reads the settings once; they must name this server.
        assertTrue(ApiUrls.LOGIN.startsWith(server().mainBase()) && ApiUrls.POINTS_GETUSERINFO.startsWith(server().pointsBase()));
    }

    /**
     * The app's static state outlives a test while Robolectric restarts the clock and the Application:
     * sticky events, the loading dialog, the click throttle and FileProvider's roots start afresh.
     */
    @Before
    public void freshStatics() throws Exception {
        EventBus.getDefault().removeAllStickyEvents();
        LoadingDialog.current = null;
        field(ClickGuard.class, "lastTriggerTime").setLong(ClickGuard.getInstance(), -10_000);
        ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
    }

    /**
     * PrefsHelper keeps the first Application's preferences; let the next test's Application start
     * afresh. Screens are closed and every subscriber leaves the EventBus, so none acts on the next
     * test's events.
     */
    @After
    public void forgetPrefs() throws Exception {
        PrefsHelper.prefs = null;
        for (ActivityController<?> c : started) if (!c.get().isDestroyed()) c.pause().stop().destroy();
        for (String name : new String[]{"subscriptionsByEventType", "typesBySubscriber"}) {
            ((Map<?, ?>) field(EventBus.class, name).get(EventBus.getDefault())).clear();
        }
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Starts a screen as Android would; it is closed after the test. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        return c.setup().get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Clicks a view once the clock has passed the screens' click debounce. */
    protected static void click(android.view.View v) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest toast's text: a plain Toast's, or the message view of ToastUtils' own toast. */
    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast t = ShadowToast.getLatestToast();
        String s = ShadowToast.getTextOfLatestToast();
        return t == null || s != null ? s : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Idles the main looper until the condition holds; fails after about 10 s. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met within 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A phone number no member has yet. */
    protected static synchronized String newPhone() {
        return String.format("166%08d", ++phones);
    }

    /** The last SMS/email code the server sent to a phone or address, or the latest captcha text for "captcha". */
    protected static String code(String to) {
        synchronized (state()) {
            return "captcha".equals(to) ? state().lastCaptcha : state().lastCode.get(to);
        }
    }

    /** Stores the privacy consent as LoginActivity does. */
    protected void consent() {
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        PrefsHelper.putBoolean("is_agreen_protocol", true);
    }

    /**
     * Registers a member (password "pass1234") with the given balance at shop 101 and logs it in on
     * the server, then stores the session as the app's login does.
     */
    protected StubState.Member loggedIn(String balance) {
        StubState.Member m;
        StubState.Session s;
        synchronized (state()) {
            m = state().register(newPhone(), "pass1234");
            m.balance.put(101, new java.math.BigDecimal(balance));
            s = state().login(m, "", "robolectric", "App");
        }
        UserInfoCache.getInstance().saveLoginInfo(s.token, s.salt, String.valueOf(m.id));
        return m;
    }
}
