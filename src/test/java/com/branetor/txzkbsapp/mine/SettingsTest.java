/*
 * Covers the settings screen's list entries, the version check with its download and install,
 * logging out and deregistration. Each test runs against the test server's shared state. tap()
 * clicks a list row and returns the next started intent, so a row's target is read without running
 * that screen. The tall screen qualifier lets the list lay out the rows tapped here, up to
 * position 9. checkVersion() changes the version the server offers, and the @After method sets it
 * back to 2.
 */
package com.branetor.txzkbsapp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.AccountManager;
import app.data.UserInfoCache;

import com.branetor.txzkbsapp.LoginActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.mine.detail.ChangePasswordActivity;
import com.branetor.txzkbsapp.mine.detail.OnlineDeviceActivity;
import com.branetor.txzkbsapp.mine.detail.PayProcessActivity;
import com.branetor.txzkbsapp.mine.detail.PrivacyProtocolActivity;
import com.branetor.txzkbsapp.mine.detail.RefundActivity;
import com.branetor.txzkbsapp.mine.detail.RefundRecordActivity;
import com.branetor.txzkbsapp.mine.detail.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.StubState;

/** The settings list, version check, log out and deregistration. */
@Config(qualifiers = "h1200dp")
public class SettingsTest extends AccountScreens {

    /**
     * Returns null when the row starts no activity. The row must be laid out, or its view holder
     * is null and the click throws.
     */
    private Intent tap(SettingsActivity a, int row) {
        RecyclerView rv = a.findViewById(R.id.recycleView);
        click(rv.findViewHolderForAdapterPosition(row).itemView);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void entriesOpenTheirScreens() {
        loggedIn("0");
        SettingsActivity a = start(SettingsActivity.class);
        // The null at position 3 marks a row that starts nothing; its toast is the one checked
        // after the loop.
        Class<?>[] screens = {RefundActivity.class, RefundRecordActivity.class, PayProcessActivity.class, null,
                ChangePasswordActivity.class, OnlineDeviceActivity.class, PrivacyProtocolActivity.class, PrivacyProtocolActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Intent next = tap(a, i);
            if (screens[i] == null) assertNull(next);
            else assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Rows 6 and 7 open the same screen, with type 1 and type 2.
            if (i >= 6) assertEquals(i - 5, next.getIntExtra("type", 0));
        }
        assertEquals("清除成功", toast());
        // The banner frame has at least one child once the screen has filled it.
        assertTrue(((android.widget.FrameLayout) a.findViewById(R.id.flBanner)).getChildCount() > 0);
    }

    @After
    public void offerTheCurrentVersionAgain() {
        synchronized (state()) {
            // Runs after every test, so the version set by checkVersion() cannot leak into later
            // tests.
            state().versionCode = 2;
        }
    }

    /** Opens settings with the server offering the given version and storage granted, and taps the version entry. */
    private SettingsActivity checkVersion(int version) {
        loggedIn("0");
        // Storage is granted up front so the update path does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingsActivity a = start(SettingsActivity.class);
        // Set after start(), so the changed version is seen by the request the tap triggers.
        synchronized (state()) {
            state().versionCode = version;
        }
        // Row 8 is the version entry.
        tap(a, 8);
        return a;
    }

    @Test
    public void sameVersionShowsTheCurrentVersion() {
        // With version 3 offered, the screen shows the current-version toast and never creates
        // updateDialog.
        SettingsActivity a = checkVersion(3);
        waitUntil(() -> "当前版本：2.1".equals(toast()));
        assertNull(a.updateDialog);
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() {
        // With version 4 offered, the update dialog opens with that version's text.
        SettingsActivity a = checkVersion(4);
        waitUntil(() -> a.updateDialog != null);
        assertEquals("新版本4：修复已知问题", a.updateContentView.getText().toString());
        dialogClick(R.id.tv_update_btn);
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The finished download leads to an install intent for the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void failedDownloadGivesTheButtonsBack() {
        SettingsActivity a = checkVersion(4);
        waitUntil(() -> a.updateDialog != null);
        // Points the download at a file the server does not serve, so the download fails.
        a.versionEvent.setApkUrl(server().mainBase().replace("/api", "/download/missing.apk"));
        dialogClick(R.id.tv_update_btn);
        // The buttons are hidden while the download runs and shown again once it fails.
        waitUntil(() -> a.updateButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.cancelButton.getVisibility());
        assertTrue(toast().startsWith("下载失败"));
    }

    @Test
    public void logOutEndsTheSession() {
        loggedIn("0");
        // The session is looked up before logging out, while the token is still stored.
        StubState.Session s = state().sessions.get(AccountManager.getInstance().getString("token"));
        SettingsActivity a = start(SettingsActivity.class);
        click(a, R.id.tvLoginOutBtn);
        dialogClick(R.id.tv_confirm_btn);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserInfoCache.getInstance().isLoggedIn());
        // The server-side logout completes asynchronously, after the local login state is already
        // cleared.
        waitUntil(() -> !s.valid);
    }

    @Test
    public void deregisterDeletesTheMember() {
        StubState.Member m = loggedIn("0");
        SettingsActivity a = start(SettingsActivity.class);
        // Row 9 is the deregistration entry.
        tap(a, 9);
        dialogClick(R.id.tv_confirm_btn);
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(m.deleted);
        // The deleted member can no longer be found by username either.
        assertNull(state().member(m.username));
        assertFalse(UserInfoCache.getInstance().isLoggedIn());
    }
}
