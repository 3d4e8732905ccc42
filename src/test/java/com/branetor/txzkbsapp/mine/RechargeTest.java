/*
 * Exercises shop 101's recharge flow end to end. It covers choosing an amount, creating the
 * recharge order on the test server and choosing a pay method. It also checks how the app handles
 * WeChat pay results, which the tests feed straight into WXPayEntryActivity. order() starts the
 * order screen directly, and serverOrder() reads an order from the server's shared map under its
 * lock. The first test follows the path from amount to an unpaid order in the order list. The last
 * test checks the custom-amount field's formatting and limits.
 */
package com.branetor.txzkbsapp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.mine.detail.MakeRechargeOrderActivity;
import com.branetor.txzkbsapp.mine.detail.RechargeTicketActivity;
import com.branetor.txzkbsapp.mine.order.OrderDetailActivity;
import com.branetor.txzkbsapp.mine.order.OrderLitActivity;
import com.branetor.txzkbsapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubState;

/** Recharge: amounts, the WeChat order and payment chain, and WeChat's pay result. */
public class RechargeTest extends WalletScreens {

    /**
     * Returns only once orderNo is set, which the pay-result test needs.
     */
    MakeRechargeOrderActivity order(String price) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MakeRechargeOrderActivity.class);
        i.putExtra("shop_id", 101);
        i.putExtra("price", price);
        MakeRechargeOrderActivity a = start(MakeRechargeOrderActivity.class, i);
        waitUntil(() -> a.orderNo != null);
        return a;
    }

    /**
     * Returns null when the server holds no order with that number.
     */
    StubState.Order serverOrder(String no) {
        synchronized (state()) {
            return state().orders.get(no);
        }
    }

    @Test
    public void presetAmountMakesWeChatOrderThatStaysUnpaidWithoutWeChat() {
        loggedIn("0");
        RechargeTicketActivity a = recharge("0.00");
        assertEquals("东区余额", text(a, R.id.tv_balance_name));
        // Row 2 of the preset amounts is the 50 entry, as the next assertion confirms.
        row(a, R.id.rv_price, 2).performClick();
        assertEquals("50", text(a, R.id.tv_show_price));
        click(a, R.id.tv_confirm_btn);
        dialogClick(R.id.tv_confirm_btn);
        MakeRechargeOrderActivity o = follow(a, MakeRechargeOrderActivity.class);
        waitUntil(() -> o.orderNo != null);
        assertEquals("东区余额充值", text(o, R.id.tv_title_name));
        StubState.Order made = serverOrder(o.orderNo);
        assertEquals("member_recharge", made.type);
        // The stored total has two decimal places, so the amount 50 reads back as "50.00".
        assertEquals("50.00", made.total.toPlainString());
        click(o, R.id.tv_confirm_pay);
        // Paying without selecting a method is refused on the screen itself.
        assertEquals("请选择支付方式", toast());
        row(o, R.id.rv_pay_list, 0).performClick();
        click(o, R.id.tv_confirm_pay);
        // The order already records weixin_native but stays ready, so the screen stops at the
        // WeChat check without the payment completing.
        waitUntil(() -> "请检查是否安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("weixin_native", made.payType);
        assertEquals("ready", made.payStatus);
        // The order list opened with orderType 1 must show this order first, still unpaid.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderLitActivity.class).putExtra("orderType", 1);
        View first = row(orders(i), R.id.recycleView, 0);
        assertEquals("订单号：" + o.orderNo, text(first, R.id.tvOrderNo));
        assertEquals("待支付", text(first, R.id.tvOrderStatus));
    }

    @Test
    public void paidAnswerOpensOrderDetailAndBackGoesToOrders() {
        loggedIn("0");
        MakeRechargeOrderActivity o = order("20");
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // A cancelled payment must leave the order screen open.
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        wx.onResp(resp);
        assertFalse(o.isFinishing());
        synchronized (state()) {
            // The server marks the order paid before the OK answer arrives, so the detail screen
            // reached next reads a paid status.
            state().markPaid(o.orderNo);
        }
        resp.errCode = PayResp.ErrCode.ERR_OK;
        wx.onResp(resp);
        // An OK answer finishes both the WeChat entry screen and the order screen.
        assertTrue(wx.isFinishing() && o.isFinishing());
        OrderDetailActivity d = follow(o, OrderDetailActivity.class);
        waitUntil(() -> text(d, R.id.tvPaymentStatus).equals("支付状态：已支付"));
        assertEquals("订单编号：" + o.orderNo, text(d, R.id.tvOrderNo));
        click(d, R.id.ivGoBack);
        // Going back from the detail starts the order list, because the order screen is already
        // finishing.
        assertEquals(OrderLitActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customAmountKeepsTwoDecimalsAndIsCappedAt100() {
        loggedIn("0");
        RechargeTicketActivity a = recharge("0.00");
        click(a, R.id.tv_select_price);
        EditText et = a.findViewById(R.id.et_price);
        assertEquals(View.VISIBLE, et.getVisibility());
        assertEquals("", text(a, R.id.tv_show_price));
        // Appending one character at a time fires the text watcher on each keystroke; the third
        // decimal is dropped, leaving 12.34.
        for (char c : "12.345".toCharArray()) et.getText().append(c);
        assertEquals("12.34", text(a, R.id.tv_show_price));
        // Amounts above 100 are replaced in the field by 100.
        et.setText("150");
        assertEquals("100", et.getText().toString());
        et.setText("");
        click(a, R.id.tv_confirm_btn);
        assertEquals("金额不能为空", toast());
        // recharge("0.00") passed nothing refundable, so the refund button only shows a toast.
        click(a, R.id.tv_tuikuan_btn);
        assertEquals("沒有可退款金额！", toast());
    }
}
