package com.branetor.txzkbsapp.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.mine.detail.RechargeTicketActivity;
import com.branetor.txzkbsapp.mine.order.OrderLitActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Helpers of the wallet, order and small mine screens' tests. */
@Config(qualifiers = "h1200dp")
abstract class WalletScreens extends AccountScreens {

    /** Waits for a list's row pos and returns its view. */
    View row(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos && rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Starts the order list; its first load follows the refresh layout's timed auto-refresh. */
    OrderLitActivity orders(Intent i) {
        OrderLitActivity a = start(OrderLitActivity.class, i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return a;
    }

    /** Starts shop 101's recharge screen and waits for its preset amounts. */
    RechargeTicketActivity recharge(String refundable) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RechargeTicketActivity.class);
        i.putExtra("shop_id", 101);
        i.putExtra("tuikuan_amount", refundable);
        RechargeTicketActivity a = start(RechargeTicketActivity.class, i);
        waitUntil(() -> "10".equals(text(a, R.id.tv_show_price)));
        return a;
    }

    /** The latest showing dialog that holds the view id (a loading dialog may be on top). */
    static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        return null;
    }

    static void tapIn(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
