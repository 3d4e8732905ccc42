/*
 * Covers the points-order pager and a set of small mine screens started straight from the test.
 * page() asks the pager's adapter for the fragment at the current position, so each tab's content
 * can be checked. The pager test opens on tab 1 via the order_tag extra, checks its empty text,
 * and switches to tab 2. The second test checks each small screen's fixed content. It then checks
 * that ivGoBack finishes every one of them.
 */
package com.branetor.txzkbsapp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.mine.detail.CollectDeviceActivity;
import com.branetor.txzkbsapp.mine.detail.CouponCardActivity;
import com.branetor.txzkbsapp.mine.detail.DepositActivity;
import com.branetor.txzkbsapp.mine.detail.GuaGuaCardActivity;
import com.branetor.txzkbsapp.mine.detail.MyCardActivity;
import com.branetor.txzkbsapp.mine.detail.OftenDeviceActivity;
import com.branetor.txzkbsapp.mine.detail.PointsOrderPagerActivity;
import com.branetor.txzkbsapp.mine.detail.PointsShippedOrderFragment;
import com.branetor.txzkbsapp.mine.detail.PointsSuccessOrderFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Points orders and the small mine pages. */
public class MinePagesTest extends WalletScreens {

    /**
     * instantiateItem at the current position yields the fragment shown for the selected tab.
     */
    static Fragment page(PointsOrderPagerActivity a) {
        ViewPager vp = a.findViewById(R.id.points_viewpage);
        return (Fragment) vp.getAdapter().instantiateItem(vp, vp.getCurrentItem());
    }

    @Test
    public void pointsOrdersOpenOnTheAskedTabAndShowEmptyPages() {
        // order_tag 1 selects the second of the three tabs.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PointsOrderPagerActivity.class).putExtra("order_tag", 1);
        PointsOrderPagerActivity a = start(PointsOrderPagerActivity.class, i);
        TabLayout tabs = a.findViewById(R.id.points_tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("待发货", tabs.getTabAt(1).getText().toString());
        assertTrue(page(a) instanceof PointsShippedOrderFragment);
        // The empty page's root view is itself a TextView holding the no-data text.
        assertEquals("暂无数据", ((TextView) page(a).getView()).getText().toString());
        tabs.getTabAt(2).select();
        assertTrue(page(a) instanceof PointsSuccessOrderFragment);
        click(a, R.id.ivGoBack);
        assertTrue(a.isFinishing());
    }

    @Test
    public void smallPagesShowTheirContentAndGoBack() {
        MyCardActivity card = start(MyCardActivity.class);
        // Twenty rows appear without any server setup, so the card list content comes from the
        // screen itself.
        assertEquals(20, ((RecyclerView) card.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        CouponCardActivity coupon = start(CouponCardActivity.class);
        int[] tabs = {R.id.tvNoUse, R.id.tvUsed, R.id.tvOverUse};
        // After each click exactly one of the three coupon tabs is selected: the clicked one.
        for (int t = 0; t < 3; t++) {
            click(coupon, tabs[t]);
            for (int u = 0; u < 3; u++) assertEquals(t == u, coupon.findViewById(tabs[u]).isSelected());
        }
        OftenDeviceActivity often = start(OftenDeviceActivity.class);
        CollectDeviceActivity collect = start(CollectDeviceActivity.class);
        // Only checks that each list has some child, not what the children are.
        for (Activity a : new Activity[]{often, collect})
            assertTrue(((ViewGroup) a.findViewById(R.id.rlgroup)).getChildCount() > 0);
        // Every screen, including the two started only inside this array, must finish on its back
        // button.
        for (Activity a : new Activity[]{card, coupon, often, collect, start(GuaGuaCardActivity.class), start(DepositActivity.class)}) {
            click(a, R.id.ivGoBack);
            assertTrue(a.isFinishing());
        }
    }
}
