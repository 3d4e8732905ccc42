package com.branetor.txzkbsapp.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.branetor.txzkbsapp.AppTest;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Starts the mine screens and tears them down again, so their EventBus subscriptions end with the test. */
abstract class AccountScreens extends AppTest {
    /** The screen's lifecycle, e.g. to pause and resume it around another screen. */
    ActivityController<?> controller(Activity a) {
        for (ActivityController<?> c : started) if (c.get() == a) return c;
        return null;
    }

    /** Starts the screen the activity asked for, as Android would. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), i.getComponent().getClassName());
        return start(type, i);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Clicks a view; the clock moves past the screens' click debounce first. */
    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks a button of the latest dialog. */
    static void dialogClick(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
