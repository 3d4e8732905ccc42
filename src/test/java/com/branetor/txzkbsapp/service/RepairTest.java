/*
 * Drives the repair shop list and the repair form against server state. form() logs a member in
 * and opens the form for shop 101, returning only once the maintainer and all 11 symptom rows are
 * laid out. The full test grants the camera, sets the scanned code through a preference, picks a
 * symptom, submits and reads back the stored repair record. The three short tests submit forms
 * with successively more fields filled, which shows the form checks the device code first, then
 * the phone, then the symptom.
 */
package com.branetor.txzkbsapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.android.phone.scancode.export.adapter.MPScanActivity;
import com.blankj.utilcode.util.SPStaticUtils;
import com.branetor.txzkbsapp.AppTest;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.mine.detail.FixActivity;
import com.branetor.txzkbsapp.mine.detail.FixEditInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stub.server.StubState;

/** Repair: the shop list (FixActivity) and the repair form (FixEditInfoActivity) against the stand-in server. */
public class RepairTest extends AppTest {

    private static String text(View v) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }

    @Test
    public void shopListShowsBalancesAndRowOpensForm() {
        // The balance string "12.50" shows up in the header as "¥12.50".
        StubState.Member m = loggedIn("12.50");
        FixActivity a = Robolectric.buildActivity(FixActivity.class).setup().get();
        // More than one laid-out child means the shop rows have arrived, not just a placeholder.
        waitUntil(() -> a.allBalanceView.length() > 0 && a.fixRecyclerView.getChildCount() > 1);
        assertEquals("账号：" + m.id, text(a.accountView));
        assertEquals("总余额：¥12.50", text(a.allBalanceView));
        View row = a.fixRecyclerView.getChildAt(0);
        assertEquals("东区生活服务中心", text(row.findViewById(R.id.tv_shop_name)));
        // The row's button opens the form and passes the shop's id, 101, as the shop_id extra.
        row.findViewById(R.id.tv_rechage_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FixEditInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("shop_id", 0));
    }

    /** The form for shop 101, once the maintainer and the 11 symptoms have loaded. */
    private FixEditInfoActivity form() {
        loggedIn("0");
        // Passes shop_id 101 the way the shop list does.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FixEditInfoActivity.class).putExtra("shop_id", 101);
        FixEditInfoActivity a = Robolectric.buildActivity(FixEditInfoActivity.class, i).setup().get();
        // Counts laid-out children, so all 11 symptom rows must be bound before a test taps one.
        waitUntil(() -> a.fixRecyclerView.getChildCount() == 11);
        return a;
    }

    private void submitGives(FixEditInfoActivity a, String message) {
        a.findViewById(R.id.tv_confirm_btn).performClick();
        // toast() gives the text of the latest toast, so the check has to run right after the
        // click.
        assertEquals(message, toast());
    }

    @Test
    public void formLoadsMaintainerScansCodeAndSubmits() {
        // With the camera already granted, the scan button starts the scan screen directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FixEditInfoActivity a = form();
        assertEquals(View.VISIBLE, a.accendantLayout.getVisibility());
        assertEquals("张师傅", text(a.accendantNameView));
        // The form takes the whole m parameter; the server reads a longer one by its last 10 characters, as the app does.
        SPStaticUtils.put("stub_scan_code", "https://scan.example/d?m=QR1101000001");
        a.findViewById(R.id.img_scan).performClick();
        // Running the scan screen with the form's started intent hands the preset code back to the
        // form.
        Robolectric.buildActivity(MPScanActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        assertEquals("QR1101000001", a.deviceNumberEdit.getText().toString());
        a.mobileEdit.setText("13800000000");
        // Taps the second symptom row; the server records the choice as {"0":"2"}.
        a.fixRecyclerView.getChildAt(1).performClick();
        a.findViewById(R.id.tv_confirm_btn).performClick();
        // Submission is asynchronous, so the test waits for the result dialog that has a centre
        // text.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_center) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(text(d.findViewById(R.id.tv_content_center)).contains("东1栋饮水机"));
        synchronized (state()) {
            // The newest repair record is the last one in the list.
            Map<String, String> r = state().repairs.get(state().repairs.size() - 1);
            // "QR1101000001" has 12 characters, so the last 10 give the stored device code
            // "1101000001".
            assertEquals("1101000001|13800000000|{\"0\":\"2\"}", r.get("device_code") + "|" + r.get("repairman_mobile") + "|" + r.get("trouble"));
        }
        // Cancelling the result dialog also finishes the form.
        d.findViewById(R.id.tv_cancel_btn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void missingCodeGivesItsMessage() {
        // An empty form fails first on the device code.
        submitGives(form(), "设备编码不能为空");
    }

    @Test
    public void missingPhoneGivesItsMessage() {
        FixEditInfoActivity a = form();
        a.deviceNumberEdit.setText("1101000001");
        submitGives(a, "报修人电话不能为空");
    }

    @Test
    public void missingSymptomGivesItsMessage() {
        FixEditInfoActivity a = form();
        a.deviceNumberEdit.setText("1101000001");
        a.mobileEdit.setText("13800000000");
        submitGives(a, "请选择设备故障现象");
    }
}
