/*
 * Shows the coupon screen with a back button and three tab views; clicking a tab marks the
 * matching child of the tab row as selected. No tab is selected when the screen opens, because
 * selectTab is first called on a click.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 優惠券页面
 */
public class CouponCardActivity extends BaseActivity implements View.OnClickListener{

    public LinearLayout tabView;

    public List<Boolean> tabStates = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_card_layout);
        findViewById(R.id.ivGoBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvNoUse).setOnClickListener(this);
        findViewById(R.id.tvUsed).setOnClickListener(this);
        findViewById(R.id.tvOverUse).setOnClickListener(this);

        tabView = findViewById(R.id.llTabView);
    }

    public final void selectTab(int index) {
        tabStates.clear();
        // Builds six flags with only the index position true, then applies them to the tab row's
        // children by position; selectTab(2) gives false, false, true, false, false, false, which
        // selects the third child.
        for (int i = 0; i < 6; i++) {
            if(i == index){
                tabStates.add(true);
            }else {
                tabStates.add(false);
            }
        }
        for (int i = 0; i < tabView.getChildCount(); i++) {
            tabView.getChildAt(i).setSelected(tabStates.get(i));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The mapping is tvNoUse to 0, tvUsed to 1 and tvOverUse to 2, whatever the order of
            // the cases.
            case R.id.tvNoUse:
                selectTab(0);
                break;
            case R.id.tvOverUse:
                selectTab(2);
                break;
            case R.id.tvUsed:
                selectTab(1);
                break;
        }
    }
}
