/*
 * Shows the user's points history in a list. onCreate sets up the list and adapter, then shows a
 * loading dialog and requests the data. The reply arrives as a TaggedEvent tagged
 * "points_details", which closes the dialog. It then either fills the adapter and adds a footer,
 * or shows an empty view.
 */
package com.branetor.txzkbsapp.main.detail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.EmptyViewFactory;
import app.util.LoadingDialog;

import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.event.TaggedEvent;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.point.adapter.PointsDetailsListItemAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PointsListDetailsActivity extends BaseActivity {

    /**
     * Created in initViews, with a vertical LinearLayoutManager.
     */
    public RecyclerView recycleView;
    /**
     * Created once in initViews. The event handler writes the reply into it, so it must exist
     * before the data request is sent.
     */
    public PointsDetailsListItemAdapter adapter;


    /**
     * 处理 TaggedEvent 类型的事件，当事件标签为 "points_details" 时，
     * 关闭加载弹窗，并根据事件数据更新适配器中的数据。
     *
     * @param event 接收到的 TaggedEvent 对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TaggedEvent(TaggedEvent event) {
        // 检查事件标签是否为 "points_details"
        if (event.getEventTag().equals("points_details")) {
            // 关闭当前的加载弹窗
            LoadingDialog.dismissCurrent(PointsListDetailsActivity.this);

            // 从事件中获取数据，并进行非空判断
            List responsePointsList = (List) event.getData();
            // A non-empty reply replaces the adapter's data and adds a no-more-data footer. A null
            // or empty reply leaves the data as it was and only sets the empty view.
            if (responsePointsList != null && responsePointsList.size() > 0) {
                // 如果数据列表不为空，设置新数据到适配器
                adapter.setNewData(responsePointsList);
                // 为适配器设置自定义底部视图
                adapter.setFooterView(EmptyViewFactory.createFootNoDataView(PointsListDetailsActivity.this));
            } else {
                // 如果数据列表为空，为适配器设置空视图
                adapter.setEmptyView(EmptyViewFactory.createEmptyView(PointsListDetailsActivity.this));
            }
        }
    }

    /**
     * 加载积分列表数据。
     * 此方法首先显示一个加载中的提示，然后请求获取积分列表数据。
     */
    public final void loadPointsList() {
        // 显示加载中的提示
        LoadingDialog.showLoading(PointsListDetailsActivity.this);

        // 请求获取积分列表数据
        HttpManager.getInstance().getPointListData();
    }

    /**
     * 初始化界面视图
     * <p>
     * 此方法负责初始化界面的各个元素，包括配置返回按钮以及初始化列表视图
     */
    public final void initViews() {
        // 初始化返回按钮，并设置其点击事件监听器，点击时结束当前活动
        findViewById(R.id.ivGoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();  // 结束当前活动
            }
        });

        // 初始化RecyclerView，用于展示积分详情列表
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));  // 设置布局管理器为线性布局
        // The RecyclerView is marked as having a fixed size, which tells it that data changes do
        // not alter its own size.
        recycleView.setHasFixedSize(true);  // 设置RecyclerView的尺寸固定
        adapter = new PointsDetailsListItemAdapter();  // 初始化适配器
        recycleView.setAdapter(adapter);  // 将适配器与RecyclerView绑定
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views. initViews must also run before
        // loadPointsList, so that the adapter exists when the points_details reply arrives.
        setContentView(R.layout.activity_points_details_layout);

        // 初始化视图组件
        initViews();
        // 加载积分列表数据
        loadPointsList();
    }

}
