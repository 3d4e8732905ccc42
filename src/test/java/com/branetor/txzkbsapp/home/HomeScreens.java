package com.branetor.txzkbsapp.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.android.phone.scancode.export.adapter.MPScanActivity;
import com.blankj.utilcode.util.SPStaticUtils;
import com.branetor.txzkbsapp.AppTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubState;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the home and device screens and destroys them after the test, so their EventBus subscriptions end with it.
 * The stand-in's devices a test adds or removes are put back after it.
 */
abstract class HomeScreens extends AppTest {
    private Map<String, StubState.Device> seeded;

    @Before
    public void fresh() {
        forgetStubSettings();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        synchronized (state()) {
            seeded = new LinkedHashMap<>(state().devices);
        }
    }

    @After
    public void forgetSettings() {
        forgetStubSettings();
        synchronized (state()) {
            state().devices.clear();
            state().devices.putAll(seeded);
        }
    }

    /** SPStaticUtils outlives the test: the scanner's and the location's settings go with it. */
    private static void forgetStubSettings() {
        for (String k : new String[]{"stub_scan_code", "stub_location_lat", "stub_location_lng", "stub_location_addr"}) SPStaticUtils.remove(k);
    }

    <T extends Activity> T startDevice(Class<T> type, String code) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("device_code", code));
    }

    /** Waits as waitUntil does while the clock moves on, so animations (the list's pull to refresh) and delayed posts run. */
    void settle(BooleanSupplier condition) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** The next screen the activity started: its class is checked and the intent returned. */
    static Intent next(Activity from, Class<?> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Runs the scanner the activity opened on a QR link whose "m" parameter ends in the code. */
    void scan(Activity from, String code) {
        SPStaticUtils.put("stub_scan_code", "https://scan.example/d?m=QR" + code);
        start(MPScanActivity.class, next(from, MPScanActivity.class));
    }

    /** Moves the clock on, e.g. past the list's refresh-finished animation. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
