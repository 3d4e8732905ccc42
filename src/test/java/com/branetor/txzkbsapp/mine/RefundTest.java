/*
 * Tests the refund path against the test server. This covers the shop list of refundable balances,
 * the form for each pay type, the submitted record and the member's remaining balance. loaded()
 * waits for the form's intro text, and submitExpecting() reads a validation toast. minimumDialog()
 * reads and closes the minimum-amount dialog. The form keeps one set of inputs, et_input1 to
 * et_input3, whose visibility and role change with the selected pay type. The second test
 * therefore clears and refills fields as it switches rows.
 */
package com.branetor.txzkbsapp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.mine.detail.RefundActivity;
import com.branetor.txzkbsapp.mine.detail.RefundRecordActivity;
import com.branetor.txzkbsapp.mine.detail.WithdrawTicketActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubState;

/** Refunds: the shop list, the refund types' forms, the submitted record and the lowered balance. */
public class RefundTest extends WalletScreens {

    /**
     * The intro text comes from the server; until it arrives, submission checks would not be
     * meaningful.
     */
    WithdrawTicketActivity loaded(WithdrawTicketActivity a) {
        waitUntil(() -> text(a, R.id.tv_intaction_content).startsWith("退款将在"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_tip).getVisibility());
        return a;
    }

    void submitExpecting(WithdrawTicketActivity a, String message) {
        click(a, R.id.tv_tuikuan_btn);
        assertEquals(message, toast());
    }

    /** Submitting below the pay type's minimum shows its dialog, which the test closes. */
    void minimumDialog(WithdrawTicketActivity a, String message) {
        click(a, R.id.tv_tuikuan_btn);
        // Polls because a loading dialog may be on top; dialogWith only returns a dialog that
        // holds the cancel button.
        waitUntil(() -> dialogWith(R.id.tv_cancel_btn) != null);
        assertEquals(message, text(dialogWith(R.id.tv_cancel_btn).getWindow().getDecorView(), R.id.tv_content_center));
        tapIn(dialogWith(R.id.tv_cancel_btn), R.id.tv_cancel_btn);
    }

    @Test
    public void refundFromShopListIsRecordedAndLowersBalance() {
        StubState.Member m = loggedIn("20");
        RefundActivity list = start(RefundActivity.class);
        View shop = row(list, R.id.recycleView, 0);
        assertEquals("东区余额", text(shop, R.id.tv_name));
        // loggedIn("20") gives the member a balance of 20 in shop 101, shown here with two
        // decimals.
        assertEquals("¥20.00", text(shop, R.id.tvAmount));
        shop.performClick();
        WithdrawTicketActivity a = loaded(follow(list, WithdrawTicketActivity.class));
        // The full refundable amount is preselected.
        assertEquals("20.00", text(a, R.id.tv_select_price));
        assertEquals("请输入支付宝账号", ((android.widget.EditText) a.findViewById(R.id.et_input1)).getHint().toString());
        type(a, R.id.et_input1, "alipay@example.com");
        type(a, R.id.et_input2, "张三");
        type(a, R.id.et_input3, "20240001");
        click(a, R.id.tv_tuikuan_btn);
        // A successful submit finishes the form, and the record screen is started from it.
        waitUntil(() -> a.isFinishing());
        assertEquals("退款申请提交成功", toast());
        View record = row(follow(a, RefundRecordActivity.class), R.id.rv_tuikuan, 0);
        assertEquals("支付宝", text(record, R.id.tv_pay_name));
        assertEquals("20.00", text(record, R.id.tv_amount));
        synchronized (state()) {
            // 20 minus the 20 refunded leaves 0.00 in shop 101.
            assertEquals("0.00", m.balance(101).toPlainString());
        }
        // Back on the shop list, the reload finds nothing refundable: the empty view, and no row.
        started.get(0).pause().resume();
        waitUntil(() -> list.refundAdapter.getData().isEmpty());
        // An empty data list still yields one item: the adapter's empty view.
        assertEquals(1, list.refundAdapter.getItemCount());
    }

    @Test
    public void eachTypeChecksItsFieldsAndShowsItsMinimum() {
        // With a 0.50 balance, both of the first two pay types bring up their minimum dialogs.
        loggedIn("0.50");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WithdrawTicketActivity.class)
                .putExtra("shop_id", "101").putExtra("withdraw_amount", "0.50").putExtra("balance_name", "东区余额");
        WithdrawTicketActivity a = loaded(start(WithdrawTicketActivity.class, i));
        submitExpecting(a, "请输入支付宝账号");
        type(a, R.id.et_input1, "alipay@example.com");
        submitExpecting(a, "请输入支付宝账号对应的真实姓名");
        type(a, R.id.et_input2, "张三");
        submitExpecting(a, "请输入学号");
        type(a, R.id.et_input3, "20240001");
        minimumDialog(a, "支付宝单次退款不能少于0.1元!");
        // Row 1 hides et_input1, so et_input2 is the only field checked for a name.
        row(a, R.id.rv_pay, 1).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.et_input1).getVisibility());
        type(a, R.id.et_input2, "");
        submitExpecting(a, "请输入姓名");
        type(a, R.id.et_input2, "张三");
        minimumDialog(a, "微信单次退款不能少于1元!");
        // Row 2 shows et_input1 again, which is now the field checked for a user name.
        row(a, R.id.rv_pay, 2).performClick();
        type(a, R.id.et_input1, "");
        submitExpecting(a, "请输入用户姓名");
        assertTrue(a.findViewById(R.id.et_input1).isShown());
    }
}
