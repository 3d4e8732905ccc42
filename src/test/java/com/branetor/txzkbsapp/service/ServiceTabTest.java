/*
 * Checks the service tab's question list, its ad and its repair and feedback buttons, and the
 * feedback screen's submit and empty paths. Stored feedback is read from server state under its
 * lock.
 */
package com.branetor.txzkbsapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.branetor.txzkbsapp.AppTest;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.mine.detail.FixActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.server.StubState;

/** The service tab, and feedback against the stand-in points server. */
public class ServiceTabTest extends AppTest {

    @Test
    public void tabListsQuestionsShowsAdAndOpensRepairAndFeedback() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ThirdFragment tab = new ThirdFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The ad and the three question rows load separately, so both are waited for before
        // anything is read.
        waitUntil(() -> tab.adContainer.getChildCount() > 0 && tab.recyclerView.getChildCount() == 3);
        assertEquals("设备离线", ((TextView) tab.recyclerView.getChildAt(2).findViewById(R.id.tv_ask)).getText().toString());
        // The fragment's buttons live in the host's content view, so they are looked up through
        // the host.
        host.findViewById(R.id.lil_fix).performClick();
        assertEquals(FixActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.lil_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackIsStoredAndScreenCloses() {
        // Only the stored userId ties the feedback to this member; no id is typed into the form.
        StubState.Member m = loggedIn("0");
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_fix_desc)).setText("热水不够热");
        a.findViewById(R.id.tv_confirm_btn).performClick();
        // The screen finishes once the server has accepted the feedback, and only then is the
        // toast checked.
        waitUntil(a::isFinishing);
        assertEquals("提交成功", toast());
        synchronized (state()) {
            // Both the text and the member id, as a string, must match a single stored entry.
            assertTrue(state().feedback.stream().anyMatch(f -> f.get("content").equals("热水不够热") && f.get("userId").equals("" + m.id)));
        }
    }

    @Test
    public void emptyFeedbackGivesItsMessage() {
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Empty input is rejected with a toast and no login is needed; the screen stays open.
        a.findViewById(R.id.tv_confirm_btn).performClick();
        assertEquals("请输入您的意见或建议！", toast());
        assertFalse(a.isFinishing());
    }
}
