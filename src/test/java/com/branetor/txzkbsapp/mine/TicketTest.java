/*
 * Tests the ticket screen's balances and buttons, the recharge history and its detail, and the
 * consumption password screen. Members come from loggedIn with a balance in shop 101. Any extra
 * server data, such as a recharge record, is added under the state lock before the screen starts.
 * pwdScreen() reaches the password screen through the recharge screen and dismisses the dialog
 * shown over it, leaving each test at the screen's confirm button. One test replaces the adapter's
 * data with a row parsed from JSON, so the refund button is judged on that row alone.
 */
package com.branetor.txzkbsapp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.BalanceRechargeInfoBean;
import com.branetor.txzkbsapp.mine.detail.ConsumptionPwdActivity;
import com.branetor.txzkbsapp.mine.detail.MemberTicketInfoActivity;
import com.branetor.txzkbsapp.mine.detail.MemberTicketListActivity;
import com.branetor.txzkbsapp.mine.detail.MyTicketActivity;
import com.branetor.txzkbsapp.mine.detail.UserMobileModifyActivity;
import com.branetor.txzkbsapp.mine.detail.RechargeTicketActivity;
import com.branetor.txzkbsapp.mine.detail.WithdrawTicketActivity;

import com.google.gson.Gson;

import app.util.LoadingDialog;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubState;

/** Tickets and balances, recharge history and the consumption password. */
public class TicketTest extends WalletScreens {

    @Test
    public void ticketsShowBalancesAndOpenRechargeAndRefund() {
        // Gives a balance of 20 in shop 101, while the second row has nothing refundable.
        loggedIn("20");
        MyTicketActivity a = start(MyTicketActivity.class);
        View shop101 = row(a, R.id.recycleView, 0);
        assertEquals("¥20.00", text(a, R.id.tvBalance));
        assertTrue(text(a, R.id.tvAccount).startsWith("账号："));
        assertEquals("东区余额", text(shop101, R.id.tv_balance_name));
        // Row amounts have a space after the currency sign, unlike the total above them.
        assertEquals("¥ 20.00", text(shop101, R.id.tv_overall_balance));
        shop101.findViewById(R.id.tv_rechage_btn).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(RechargeTicketActivity.class.getName(), i.getComponent().getClassName());
        // The recharge screen takes the shop id as an int extra, while the refund screen takes it
        // as a string.
        assertEquals(101, i.getIntExtra("shop_id", 0));
        shop101.findViewById(R.id.tv_tuikuan_btn).performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(WithdrawTicketActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("101", i.getStringExtra("shop_id"));
        // Row 1 has nothing to refund, so its button only shows a toast.
        row(a, R.id.recycleView, 1).findViewById(R.id.tv_tuikuan_btn).performClick();
        assertEquals("没有可退款金额！", toast());
    }

    @Test
    public void rowTestsTheBalanceItPrints() {
        loggedIn("0");
        MyTicketActivity a = start(MyTicketActivity.class);
        // Waits for the first load so that it cannot later overwrite the replaced data.
        row(a, R.id.recycleView, 0);
        // The JSON row has a balance but no withdraw amount, so refund is refused even though 8.00
        // is shown.
        a.ticketAdapter.setNewData(new ArrayList<>(List.of(new Gson().fromJson(
                "{\"balance_name\":\"东区余额\",\"overall_balanceshop\":\"8.00\",\"set_uers_type\":0}",
                BalanceRechargeInfoBean.BalanceshopListDTO.class))));
        View shop = row(a, R.id.recycleView, 0);
        assertEquals("¥ 8.00", text(shop, R.id.tv_overall_balance));
        // No withdraw amount at all: refund has nothing to refund.
        shop.findViewById(R.id.tv_tuikuan_btn).performClick();
        assertEquals("没有可退款金额！", toast());
    }

    @Test
    public void refusedBalanceRequestClosesTheLoading() {
        StubState.Member m = loggedIn("0");
        synchronized (state()) {
            // Invalidating the member's sessions makes the next request fail while the app still
            // holds its token.
            state().sessions.values().stream().filter(s -> s.member == m.id).forEach(s -> s.valid = false);
        }
        start(MyTicketActivity.class);
        // The server answers code 502; the screen's failure callback closes its loading dialog.
        waitUntil(() -> LoadingDialog.current == null);
    }

    @Test
    public void historyListsRechargesAndOpensOne() {
        StubState.Member m = loggedIn("0");
        StubState.Record r;
        synchronized (state()) {
            // Adds a 30 recharge in shop 101 before the screen loads.
            r = state().record(m, 101, new BigDecimal("30"), "余额充值", "recharge", "充值");
        }
        MyTicketActivity a = start(MyTicketActivity.class);
        click(a, R.id.tv_ticket_list_btn);
        MemberTicketListActivity list = follow(a, MemberTicketListActivity.class);
        View first = row(list, R.id.rv_history, 0);
        assertEquals("余额充值", text(first, R.id.tv_title));
        // Credits are shown with a plus sign and two decimals.
        assertEquals("¥ +30.00", text(first, R.id.tv_change_amount));
        first.performClick();
        MemberTicketInfoActivity info = follow(list, MemberTicketInfoActivity.class);
        // The detail fields arrive with a later request, so the test waits for the order field
        // first.
        waitUntil(() -> text(info, R.id.tv_zfdd).equals("支付订单-" + m.id));
        assertEquals("¥30.00", text(info, R.id.tv_jyje));
        assertEquals("充值", text(info, R.id.tv_jylx));
        // The project field shows the shop id, 101.
        assertEquals("101", text(info, R.id.tv_ssxm));
    }

    ConsumptionPwdActivity pwdScreen() {
        // Opens recharge with nothing refundable; only the password entry is used.
        RechargeTicketActivity r = recharge("0.00");
        click(r, R.id.tv_xfmm);
        ConsumptionPwdActivity a = follow(r, ConsumptionPwdActivity.class);
        assertEquals("所属项目： 东区余额", text(a, R.id.tv_balance_name));
        // Any loading dialog must be gone or hidden before the lookup, since it may sit on top.
        waitUntil(() -> LoadingDialog.current == null || !LoadingDialog.current.isShowing());
        // Dismisses the dialog that appears over the password screen before the tests continue.
        tapIn(dialogWith(R.id.tv_content_center), R.id.tv_confirm_btn);
        return a;
    }

    @Test
    public void consumptionPasswordShowsServersPasswordWithPhoneDigits() {
        StubState.Member m = loggedIn("0");
        ConsumptionPwdActivity a = pwdScreen();
        // substring(7) takes the last four digits only when the mobile number has 11 characters.
        String last4 = m.mobile.substring(7);
        assertEquals(last4, text(a, R.id.tv_start_num));
        click(a, R.id.tv_confirm_btn);
        waitUntil(() -> dialogWith(R.id.tv_pwd) != null);
        Dialog d = dialogWith(R.id.tv_pwd);
        synchronized (state()) {
            // The shown password is the last four phone digits followed by the first stored
            // password for shop 101.
            assertEquals(last4 + m.usePwd.get(101)[0], text(d.findViewById(R.id.tv_pwd), R.id.tv_pwd));
        }
        tapIn(d, R.id.tv_confirm_btn);
        assertTrue(a.isFinishing());
    }

    @Test
    public void consumptionPasswordWithoutPhoneLeadsToBinding() {
        StubState.Member m = loggedIn("0");
        synchronized (state()) {
            // An empty mobile makes the confirm button ask for phone binding instead of showing a
            // password.
            m.mobile = "";
        }
        ConsumptionPwdActivity a = pwdScreen();
        click(a, R.id.tv_confirm_btn);
        Dialog d = dialogWith(R.id.tv_content_center);
        assertEquals("请您先去绑定手机号码！", text(d.findViewById(R.id.tv_content_center), R.id.tv_content_center));
        tapIn(d, R.id.tv_confirm_btn);
        // The binding screen receives the empty mobile as its extra.
        assertEquals("", follow(a, UserMobileModifyActivity.class).getIntent().getStringExtra("mobile"));
    }

    @Test
    public void consumptionPasswordWithoutShopIsAParameterError() {
        loggedIn("0");
        // Started without shop extras, so confirming is refused with a parameter error.
        ConsumptionPwdActivity a = start(ConsumptionPwdActivity.class);
        click(a, R.id.tv_confirm_btn);
        assertEquals("参数错误", toast());
    }
}
