/*
 * Shows the points orders in three swipeable pages under matching tabs: all, awaiting shipment and
 * completed. onCreate reads the order_tag extra as the starting page. initView then finds the
 * views, setupTabsAndPager builds the pages and links the tabs to the pager, and bindListeners
 * wires the back button. initView must run first, because the other two use the fields it sets.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;

import java.util.ArrayList;
import java.util.List;

public class PointsOrderPagerActivity extends BaseActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView backButton;
    /**
     * Page to open on: 0 all, 1 awaiting shipment, 2 completed. Defaults to 0 when the extra is
     * absent.
     */
    public int initialTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_points_order_layout);

        initialTab = getIntent().getIntExtra("order_tag", 0);
        initView();
        setupTabsAndPager();
        bindListeners();
    }

    public final void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public final void setupTabsAndPager() {
        // Fragments are added in the same order as the tabs, so a list index and a tab index name
        // the same page.
        List list = new ArrayList<>();

        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        list.add(PointsAllOrderFragment.newInstance());

        tabLayout.addTab(tabLayout.newTab().setText("待发货"));
        list.add(PointsShippedOrderFragment.newInstance());

        tabLayout.addTab(tabLayout.newTab().setText("已完成"));
        list.add(PointsSuccessOrderFragment.newInstance());

        BaseMainAdapter adapter = new BaseMainAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // The page is selected before the tabs are linked, so setupWithViewPager marks the
        // matching tab as selected.
        viewPager.setCurrentItem(initialTab);
        tabLayout.setupWithViewPager(viewPager);

        // setupWithViewPager removes the tabs added above and rebuilds them from the adapter's
        // page titles, so the labels are set again here. getTabAt relies on all three pages being
        // present.
        tabLayout.getTabAt(0).setText("全部");

        tabLayout.getTabAt(1).setText("待发货");

        tabLayout.getTabAt(2).setText("已完成");
    }

    public final void initView() {
        backButton = findViewById(R.id.ivGoBack);
        tabLayout = findViewById(R.id.points_tablayout);
        viewPager = findViewById(R.id.points_viewpage);
    }
}
