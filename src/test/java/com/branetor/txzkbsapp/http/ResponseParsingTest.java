/*
 * Drives getMemberRechargeList three times against the stub server and checks the events
 * HttpManager posts. The runs cover logged out, logged in with no records, and after one recharge
 * record. The test registers itself as a subscriber to every event, collecting each one in a list.
 * next() waits for an event of one exact class and then clears the list, so each step only sees
 * its own events.
 */
package com.branetor.txzkbsapp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branetor.txzkbsapp.AppTest;
import com.branetor.txzkbsapp.event.BaseEvent;
import com.branetor.txzkbsapp.event.LoginTokenEmptyEvent;
import com.branetor.txzkbsapp.event.MemberRechageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubState;

/** How HttpManager turns an error code, empty data and a success into the events it posts. */
public class ResponseParsingTest extends AppTest {
    /**
     * Filled on whatever thread EventBus delivers on, and read by the waitUntil lambdas.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Matches by exact class, so subclasses of type don't count; clearing afterwards drops every
     * collected event, including other types.
     */
    private <T> T next(Class<T> type) {
        waitUntil(() -> events.stream().anyMatch(e -> e.getClass() == type));
        T found = type.cast(events.stream().filter(e -> e.getClass() == type).findFirst().get());
        events.clear();
        return found;
    }

    @Test
    public void errorCodeEmptyDataAndSuccess() {
        EventBus.getDefault().register(this);
        HttpManager.getInstance().getMemberRechargeList();
        // Logged out, the call yields a LoginTokenEmptyEvent and also a BaseEvent with state 2 and
        // the login-expired message.
        waitUntil(() -> events.stream().anyMatch(e -> e instanceof LoginTokenEmptyEvent));
        BaseEvent error = next(BaseEvent.class);
        assertEquals(2, error.getState());
        assertEquals("登录已失效，请重新登录", error.getMsg());

        StubState.Member m = loggedIn("0");
        HttpManager.getInstance().getMemberRechargeList();
        MemberRechageEvent empty = next(MemberRechageEvent.class);
        assertEquals(1, empty.getState());
        assertTrue(empty.getList().isEmpty());

        // Locked because the stub server reads the same state from its own thread.
        synchronized (state()) {
            state().record(m, 101, new BigDecimal("30"), "余额充值", "recharge", "充值");
        }
        HttpManager.getInstance().getMemberRechargeList();
        MemberRechageEvent.ListDTO row = next(MemberRechageEvent.class).getList().get(0);
        assertEquals("余额充值", row.getTitle());
        // The recorded 30 is shown with a plus sign and two decimals.
        assertEquals("+30.00", row.getChange_amount());
    }
}
