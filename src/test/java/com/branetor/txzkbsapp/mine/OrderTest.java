/*
 * Tests the order list, its filters, paging, cancel, delete, detail and pay, against orders made
 * in the stub state. made() creates unpaid orders of 10 at shop 101, and list() opens the list on
 * a given orderType. settle() advances the main looper clock so delayed UI work such as refresh
 * animations can finish. The first page holds 10 rows and load more fetches the rest. One test
 * drops a late page reply that arrives after a tab switch.
 */
package com.branetor.txzkbsapp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.mine.detail.MakeRechargeOrderActivity;
import com.branetor.txzkbsapp.mine.order.OrderDetailActivity;
import com.branetor.txzkbsapp.mine.order.OrderLitActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.Duration;

import stub.server.StubState;

/** Orders: filters, refresh and load more, detail, cancel, delete and pay. */
public class OrderTest extends WalletScreens {

    /**
     * All n orders are made under one lock; orders made later are newer.
     */
    StubState.Order[] made(StubState.Member m, int n) {
        StubState.Order[] o = new StubState.Order[n];
        synchronized (state()) {
            for (int i = 0; i < n; i++) o[i] = state().order(m, 101, "member_recharge", "recharge", "东区余额充值", BigDecimal.TEN);
        }
        return o;
    }

    OrderLitActivity list(int tab) {
        return orders(new Intent(RuntimeEnvironment.getApplication(), OrderLitActivity.class).putExtra("orderType", tab));
    }

    /**
     * Counts the adapter's items, not the rows on screen.
     */
    static int count(OrderLitActivity a) {
        return ((RecyclerView) a.findViewById(R.id.recycleView)).getAdapter().getItemCount();
    }

    /**
     * Two seconds of looper time is enough for the delayed UI steps these tests wait on.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void sixFiltersRefreshAndLoadMore() {
        StubState.Member m = loggedIn("0");
        // Twelve orders, one marked paid and one cancelled, leave 10 unpaid.
        StubState.Order[] o = made(m, 12);
        synchronized (state()) {
            state().markPaid(o[0].no);
            o[1].status = "cancel";
        }
        OrderLitActivity a = list(0);
        // 12 orders fill one 10-row page, and load more adds the last 2.
        waitUntil(() -> count(a) == 10);
        settle(); // the first load's refresh animation ends before load more can start
        a.refreshLayout.autoLoadMore();
        settle();
        waitUntil(() -> count(a) == 12);
        settle();
        int[] tabs = {R.id.tvWaitPay, R.id.tvFinishOrder, R.id.tvSuccessPay, R.id.tvFailedPay, R.id.tvCancelPay, R.id.tvAllOrder};
        // Expected rows per tab: unpaid 10, finished 1 (the paid order), success 0, failed 0,
        // cancelled 1, and all back to a first page of 10.
        int[] rows = {10, 1, 0, 0, 1, 10};
        for (int t = 0; t < tabs.length; t++) {
            final int want = rows[t];
            a.findViewById(tabs[t]).performClick();
            assertTrue(a.findViewById(tabs[t]).isSelected());
            // The empty layout must show exactly when a filter has no rows.
            waitUntil(() -> count(a) == want && a.emptyLayout.getVisibility() == (want == 0 ? View.VISIBLE : View.GONE));
        }
        String newest = made(m, 1)[0].no;
        settle();
        a.refreshLayout.autoRefresh();
        settle();
        // Refresh resets to a first page of 10 with the newest order on top, so the list runs
        // newest first.
        waitUntil(() -> count(a) == 10 && a.orderItems.get(0).getOrder_no().equals(newest));
    }

    @Test
    public void tabSwitchDropsTheOldRowsAndALateReply() throws Exception {
        StubState.Order[] o = made(loggedIn("0"), 12);
        synchronized (state()) {
            o[1].status = "cancel";
        }
        OrderLitActivity a = list(0);
        waitUntil(() -> count(a) == 10);
        settle();
        View oldRow = row(a, R.id.recycleView, 0);
        // A load-more reply is in; before it is read the user picks another tab and taps an old row.
        a.fetchOrders(a.orderItems.size() + 1, false);
        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) Thread.sleep(10);
        // The tab changes while that page reply is still queued.
        a.findViewById(R.id.tvCancelPay).performClick();
        oldRow.findViewById(R.id.tvOrderDetailBtn).performClick();
        // Runs the queued, stale reply; it must not put the all-orders rows into the cancelled
        // list, so the count stays 0.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(0, count(a));
        // The cancelled tab then loads its one cancelled order.
        waitUntil(() -> count(a) == 1 && "cancel".equals(a.orderItems.get(0).getStatus()));
        // The detail tap on a row from the old list started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void cancelThenDeleteThroughTheirDialogs() {
        StubState.Order o = made(loggedIn("0"), 1)[0];
        synchronized (state()) {
            // With no consume type the row shows the card icon.
            o.use = null; // no consume type: the card icon
        }
        OrderLitActivity a = list(0);
        View r = row(a, R.id.recycleView, 0);
        assertEquals(R.mipmap.card_icon, shadowOf(((ImageView) r.findViewById(R.id.ivCover)).getDrawable()).getCreatedFromResId());
        // An unpaid row hides its delete button.
        assertEquals(View.GONE, r.findViewById(R.id.tvOrderDelBtn).getVisibility());
        r.findViewById(R.id.tvOrderCancelBtn).performClick();
        assertEquals("确定取消订单？", text(dialogWith(R.id.tv_order_content_center).findViewById(R.id.tv_order_content_center), R.id.tv_order_content_center));
        tapIn(dialogWith(R.id.tv_order_content_center), R.id.tv_confirm_btn);
        // Cancelling keeps the row and changes its status text.
        waitUntil(() -> "取消成功！".equals(toast()) && count(a) == 1 && "已取消".equals(text(row(a, R.id.recycleView, 0), R.id.tvOrderStatus)));
        assertEquals("cancel", o.status);
        r = row(a, R.id.recycleView, 0);
        // A cancelled row hides pay; delete takes its place.
        assertEquals(View.GONE, r.findViewById(R.id.tvOrderPayBtn).getVisibility());
        r.findViewById(R.id.tvOrderDelBtn).performClick();
        assertEquals("确定删除订单？", text(dialogWith(R.id.tv_order_content_center).findViewById(R.id.tv_order_content_center), R.id.tv_order_content_center));
        tapIn(dialogWith(R.id.tv_order_content_center), R.id.tv_confirm_btn);
        // Deleting the only row empties the list and shows the empty layout.
        waitUntil(() -> "删除成功！".equals(toast()) && count(a) == 0 && a.emptyLayout.getVisibility() == View.VISIBLE);
        assertTrue(o.deleted);
    }

    @Test
    public void detailAndPayOfAnUnpaidOrder() {
        StubState.Order o = made(loggedIn("0"), 1)[0];
        OrderLitActivity a = list(1);
        View r = row(a, R.id.recycleView, 0);
        // The list shows the amount of 10 with two decimals.
        assertEquals("￥10.00", text(r, R.id.tvPayPrice));
        r.findViewById(R.id.tvOrderDetailBtn).performClick();
        OrderDetailActivity d = follow(a, OrderDetailActivity.class);
        waitUntil(() -> text(d, R.id.tvOrderNo).equals("订单编号：" + o.no));
        assertEquals("支付状态：待支付", text(d, R.id.tvPaymentStatus));
        assertEquals("订单总额：￥10.00", text(d, R.id.tvOrderTotal));
        // Paying from the same row opens the recharge screen for shop 101 with the order's amount.
        r.findViewById(R.id.tvOrderPayBtn).performClick();
        MakeRechargeOrderActivity p = follow(a, MakeRechargeOrderActivity.class);
        assertEquals(101, p.shopId);
        assertEquals("¥ 10.00", text(p, R.id.tv_pay_price));
    }
}
