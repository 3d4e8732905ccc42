/*
 * Opens MainActivity for a logged-in member and checks tab layout from the app config, the gift
 * button, double BACK, the update dialog and session expiry. main() sets pointPageState in state,
 * fetches the config and only then builds the activity, so the activity reads the new value.
 * offering() also sets the offered versionCode and optionally grants storage; the @After method
 * puts versionCode back to 2 after each test. Two tests listen on EventBus or the queue of started
 * activities to learn what the screen did.
 */
package com.branetor.txzkbsapp.start;

import static com.branetor.txzkbsapp.start.LoginTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import app.data.UserInfoCache;

import com.branetor.txzkbsapp.AppTest;
import com.branetor.txzkbsapp.LoginActivity;
import com.branetor.txzkbsapp.MainActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.event.TagApiResponseEvent;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.main.detail.GiftPagerActivity;
import com.branetor.txzkbsapp.store.StoreFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import stub.server.StubState;

/** The main frame of a logged-in member: tabs, gift button, BACK, version update and session expiry. */
public class MainFrameTest extends AppTest {

    /** Fetches the app config with the points page set as given, then opens MainActivity. */
    private MainActivity main(int pointPageState) {
        consent();
        loggedIn("0");
        synchronized (state()) {
            state().appConfig.put("pointPageState", pointPageState);
        }
        // One-element array so the callback lambda can set a flag the wait can read.
        boolean[] got = {false};
        HttpManager.getInstance().getAppConfig(() -> got[0] = true);
        waitUntil(() -> got[0]);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tabsFollowConfigAndSwitchPages() {
        MainActivity a;
        // The finally block restores pointPageState to 1 even if main(0) throws, so later tests
        // see the tab again.
        try {
            a = main(0);
        } finally {
            synchronized (state()) {
                state().appConfig.put("pointPageState", 1);
            }
        }
        // With the points page off, the second tab is hidden and only four pages exist.
        assertEquals(View.GONE, a.secondTab.getVisibility());
        assertEquals(4, a.pagerAdapter.getCount());
        a.fourthTab.performClick();
        // With page 1 missing, the fourth tab maps to page index 2.
        assertEquals(2, a.viewPager.getCurrentItem());
        assertTrue(a.fourthTab.isSelected());
        a = main(1);
        assertEquals(View.VISIBLE, a.secondTab.getVisibility());
        assertEquals(5, a.pagerAdapter.getCount());
        a.secondTab.performClick();
        assertEquals(1, a.viewPager.getCurrentItem());
        a.fiveTab.performClick();
        // The fifth tab opens the store page and moves the selection off the other tabs.
        assertTrue(a.pagerAdapter.getItem(a.viewPager.getCurrentItem()) instanceof StoreFragment);
        assertTrue(a.fiveTab.isSelected());
        assertFalse(a.secondTab.isSelected());
        a.firstTab.performClick();
        assertEquals(0, a.viewPager.getCurrentItem());
        assertFalse(a.fiveTab.isSelected());
    }

    @Test
    public void giftButtonOpensGiftPageAndBackTwiceExits() {
        MainActivity a = main(1);
        a.giftButton.performClick();
        assertEquals(GiftPagerActivity.class.getName(), next(a));
        // The first BACK only warns; the second one finishes the activity.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @After
    public void offerTheCurrentVersionAgain() {
        synchronized (state()) {
            // Restores the version that the other tests expect after offering() changed it.
            state().versionCode = 2;
        }
    }

    /** The server offers the given version, with storage granted or not; the main frame opens. */
    private MainActivity offering(int version, boolean storage) {
        if (storage) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        synchronized (state()) {
            state().versionCode = version;
        }
        return main(1);
    }

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        // Version 4 is newer, so the update dialog appears once the version answer arrives.
        MainActivity a = offering(4, true);
        waitUntil(() -> a.updateDialog != null);
        assertTrue(a.updateDialog.isShowing());
        a.tvUpdateBtn.performClick();
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        // Download runs in the background, and the install intent is its last step.
        waitUntil(() -> Intent.ACTION_VIEW.equals(action(a)));
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // percentage reaches 1.0 once the whole file is written.
        assertEquals(1.0f, a.progressBar.percentage, 0f);
        waitUntil(() -> !a.updateDialog.isShowing());
        // The saved update.apk in the app's Download directory holds the served content.
        assertTrue(new String(Files.readAllBytes(Paths.get(a.getExternalFilesDir("Download").getPath(), "update.apk")))
                .startsWith("stub apk version 4"));
    }

    @Test
    public void failedDownloadGivesTheButtonsBack() {
        MainActivity a = offering(4, true);
        waitUntil(() -> a.updateDialog != null);
        // Points the download at a file the server lacks, so it fails.
        a.versionData.setApkUrl(server().mainBase().replace("/api", "/download/missing.apk"));
        a.tvUpdateBtn.performClick();
        // The button is hidden while downloading and returns with the cancel button after the
        // failure toast.
        assertEquals(View.GONE, a.tvUpdateBtn.getVisibility());
        waitUntil(() -> a.tvUpdateBtn.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.tvCancelBtn.getVisibility());
        assertTrue(toast().startsWith("下载失败"));
    }

    @Test
    public void storageDeniedForGoodOpensAppSettings() throws Exception {
        MainActivity a = offering(4, false);
        waitUntil(() -> a.updateDialog != null);
        a.tvUpdateBtn.performClick();
        // utilcode asks on its own screen; the user denies, and Android will not ask again.
        Intent ask = shadowOf(a).getNextStartedActivity();
        // Runs the permission screen and denies every requested permission in one answer.
        Activity asking = Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName())
                .asSubclass(Activity.class), ask).setup().get();
        ShadowActivity.PermissionsRequest r = shadowOf(asking).getLastRequestedPermission();
        int[] denied = new int[r.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        asking.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, denied);
        // A new dialog replaces the update dialog once the denial is known.
        waitUntil(() -> ShadowDialog.getLatestDialog() != a.updateDialog);
        // Its OK button opens this app's settings page.
        ShadowDialog.getLatestDialog().findViewById(R.id.but_ok).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, action(a));
    }

    /**
     * The version answer, kept by onVersionAnswer once it arrives.
     */
    private TagApiResponseEvent versionAnswer;

    @Subscribe
    public void onVersionAnswer(TagApiResponseEvent e) {
        // Tag 1 marks the version answer; other API answers are ignored.
        if (e.getEventTag() == 1) versionAnswer = e;
    }

    @Test
    public void sameVersionOffersNoUpdate() {
        // Registered before the activity opens so the answer cannot be missed.
        EventBus.getDefault().register(this);
        MainActivity a = offering(3, false);
        waitUntil(() -> versionAnswer != null);
        // After version 3's answer no update dialog was created.
        assertNull(a.updateDialog);
    }

    private static String action(MainActivity a) {
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i == null ? null : i.getAction();
    }

    @Test
    public void expiredSessionReturnsToLogin() {
        consent();
        StubState.Member m = loggedIn("0");
        synchronized (state()) {
            // Marks every session of this member invalid before MainActivity starts.
            state().sessions.values().stream().filter(s -> s.member == m.id).forEach(s -> s.valid = false);
        }
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first call on the invalid session sends the member back to login and clears the
        // login state.
        waitUntil(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), next(a));
        assertFalse(UserInfoCache.getInstance().isLoggedIn());
    }
}
