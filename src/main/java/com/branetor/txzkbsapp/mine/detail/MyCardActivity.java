/*
 * Displays a scrolling list of card rows through MyCardAdapter. onCreate binds the back button and
 * the RecyclerView and hands the adapter the same cards list that this activity owns; initData
 * then fills that list. Because the adapter keeps the list reference, adding to cards and calling
 * notifyDataSetChanged is enough to show the new rows.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.MyCardItem;

import java.util.ArrayList;
import java.util.List;

public class MyCardActivity extends BaseActivity {

    public ImageView backButton;
    public RecyclerView recyclerView;
    public MyCardAdapter adapter;
    public List<MyCardItem> cards = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);

        backButton = findViewById(R.id.ivGoBack);
        TextView tvAddCard = findViewById(R.id.tvAddCard);
        recyclerView = findViewById(R.id.recycleView);

        backButton.setOnClickListener(this::onBackClicked);

        // 设置 RecyclerView 的 LayoutManager 和 Adapter
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must be attached before initData, whose notifyDataSetChanged goes to this
        // adapter.
        adapter = new MyCardAdapter(this, cards);
        recyclerView.setAdapter(adapter);

        initData();
    }

    private void onBackClicked(View view) {
        finish();
    }

    public final void initData() {
        // Adds 20 default-constructed MyCardItem objects, so the list shows 20 rows.
        for (int i = 0; i < 20; i++) {
            cards.add(new MyCardItem());
        }
        adapter.notifyDataSetChanged();
    }
}
