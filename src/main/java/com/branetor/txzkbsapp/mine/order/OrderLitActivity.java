/*
 * Shows the user's orders as a paged list filtered by six tabs, with pull-to-refresh and
 * load-more. fetchOrders builds filter and paging parameters and sends the request through
 * HttpManager. The reply comes back as an OrderEvent handled on the main thread, which either
 * replaces or extends orderItems, the list the adapter shows. awaitingReply and nextFetch let only
 * one list request run at a time, and a fetch made meanwhile is held until the reply arrives.
 * Cancel and delete dialogs post a status change and then refresh from the first page.
 */
package com.branetor.txzkbsapp.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AdManager;
import app.util.DialogManager;
import app.util.EmptyViewFactory;
import app.util.LoadingDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branetor.txzkbsapp.BaseActivity;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.base.AdSource;
import com.branetor.txzkbsapp.bean.OrderItem;
import com.branetor.txzkbsapp.event.OrderEvent;
import com.branetor.txzkbsapp.http.HttpCallBack;
import com.branetor.txzkbsapp.http.HttpManager;
import com.branetor.txzkbsapp.mine.detail.MakeRechargeOrderActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderLitActivity extends BaseActivity implements View.OnClickListener  {

    public ImageView goBackButton;
    public FrameLayout bannerLayout;
    public RecyclerView recyclerView;

    public SmartRefreshLayout refreshLayout;

    public LinearLayout tabLayout;
    public FrameLayout emptyLayout;

    /**
     * The adapter displays this same list after setNewData, so it is changed in place, never
     * replaced, and the adapter is then notified.
     */
    public List<OrderItem> orderItems = new ArrayList();
    /**
     * Rebuilt on every updateTabSelection call; entry i tells whether tab child i is highlighted.
     */
    public List<Boolean> tabSelected = new ArrayList();
    /**
     * Selects the filter in buildStatusParams; 0 means all orders, and 1 to 5 each add status or
     * pay_status filters.
     */
    public int tabIndex = 0;

    /**
     * Set to 0 on refresh; on load-more it becomes the current item count plus one.
     */
    public int pageIndex = 0;
    /**
     * Mode of the request in flight: true means its reply replaces the list, false means it
     * appends a page.
     */
    public boolean isRefreshing = false;
    // Whether an order-list reply is still due, and the fetch that waits for it.
    public boolean awaitingReply = false;
    public Runnable nextFetch;

    /**
     * Stays null until setupAdapter runs; onOrderListEvent checks for this before touching the
     * list.
     */
    public OrderAdapter orderAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_list_layout);

        recyclerView = findViewById(R.id.recycleView);
        goBackButton = findViewById(R.id.ivGoBack);
        bannerLayout = findViewById(R.id.flBanner);

        goBackButton.setOnClickListener(view -> onBackClick(view));

        // The adapter must exist before any fetchOrders call, because fetchOrders notifies it when
        // refreshing.
        setupAdapter();

        // Finds refreshLayout, tabLayout and emptyLayout, which updateTabSelection, setupRefresh
        // and the reply handler all use, so it runs before them.
        initData();

        Intent intent = getIntent();
        // Missing extra gives 0, the all-orders tab; a value outside 0 to 5 gets no filter and no
        // highlighted tab.
        int orderType = intent.getIntExtra("orderType", 0);
        tabIndex = orderType;

        updateTabSelection(orderType);

        // Runs after tabIndex is set, so any refresh it starts uses the tab from the intent.
        setupRefresh();

        AdManager.getInstance().showBanner(this, bannerLayout, AdSource.orderPage.name());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderListEvent(OrderEvent orderEvent) {
        // Dismissed before the finishing check, so the loading dialog also closes when the reply
        // is ignored.
        LoadingDialog.dismissCurrent(this);
        if (isFinishing() || orderAdapter == null) {
            return;
        }
        // A fetch made while this reply was due supersedes it: the reply is dropped and the fetch
        // sent.
        awaitingReply = false;
        if (nextFetch != null) {
            Runnable fetch = nextFetch;
            nextFetch = null;
            fetch.run();
            return;
        }
        List<OrderItem> list = orderEvent.getList();
        // A null list and an empty list are handled alike.
        boolean hasData = list != null && !list.isEmpty();
        // isRefreshing was set by the fetchOrders call that sent the only request in flight, so it
        // picks this reply's branch: true replaces the list, false appends a page.
        if (isRefreshing) {
            orderItems.clear();
            if (hasData) {
                emptyLayout.setVisibility(View.GONE);
                orderItems.addAll(list);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            orderAdapter.setNewData(orderItems);
            orderAdapter.notifyDataSetChanged();
            // Ends the refresh animation whether or not rows came back.
            refreshLayout.finishRefresh(true);
        } else {
            if (hasData) {
                orderItems.addAll(list);
                orderAdapter.notifyDataSetChanged();
                // Example: total_rows 25 with 20 items loaded gives true; with 20 of 20 loaded it
                // gives false.
                boolean hasMore = orderEvent.getTotal_rows() > orderItems.size();
                refreshLayout.finishLoadMore(hasMore);
                if (!hasMore) {
                    // Marks the footer as having no more data, so load-more stops triggering until
                    // the next refresh.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                return;
            }
            // An empty page after earlier pages keeps those rows and shows the empty view only if
            // nothing was ever loaded.
            if (orderItems.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public final void setupAdapter() {
        orderAdapter = new OrderAdapter();
        recyclerView.setAdapter(orderAdapter);
        // Routes each button tap inside a row to onItemChildClick with the row position.
        orderAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    public final void setupRefresh() {
        // The refresh listener resets pageIndex and requests startIndex 0 in refresh mode; the
        // load-more listener requests the next page in append mode.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                OrderLitActivity.this.pageIndex = 0;
                fetchOrders(OrderLitActivity.this.pageIndex, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Example: with 10 items loaded, startIndex 11 is sent.
                OrderLitActivity.this.pageIndex = OrderLitActivity.this.orderItems.size() + 1;
                fetchOrders(OrderLitActivity.this.pageIndex, false);
            }
        });
    }

    public final void initData() {
        this.refreshLayout = findViewById(R.id.refresh_layout);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.tabLayout = findViewById(R.id.llTabView);
        findViewById(R.id.tvAllOrder).setOnClickListener(this);
        findViewById(R.id.tvWaitPay).setOnClickListener(this);
        findViewById(R.id.tvFinishOrder).setOnClickListener(this);
        findViewById(R.id.tvSuccessPay).setOnClickListener(this);
        findViewById(R.id.tvFailedPay).setOnClickListener(this);
        findViewById(R.id.tvCancelPay).setOnClickListener(this);
        this.emptyLayout = findViewById(R.id.flEmptyView);
        // The empty view is added once here; later code only toggles emptyLayout's visibility.
        this.emptyLayout.addView(EmptyViewFactory.createEmptyView(this));
        // Highlights the first tab; onCreate then highlights the tab named in the intent.
        updateTabSelection(0);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
        // The row is read from the adapter's data, which is orderItems after the first refreshed
        // reply.
        final OrderItem orderItem = (OrderItem) adapter.getData().get(position);
        // The four checks are independent, and a view id matches at most one of them.
        if (view.getId() == R.id.tvOrderPayBtn) {
            openPay(orderItem, position);
        }
        if (view.getId() == R.id.tvOrderDetailBtn) {
            openDetail(orderItem, position);
        }
        if (view.getId() == R.id.tvOrderCancelBtn) {
            showCancelDialog(orderItem, position);
        }
        if (view.getId() == R.id.tvOrderDelBtn) {
            showDeleteDialog(orderItem, position);
        }
    }

    /**
     * The pageIndex argument is sent as startIndex, and the field reset below does not change the
     * value already passed. A refresh clears the local list immediately, before any reply arrives,
     * and tells the adapter, which shares the list. One request is in flight at a time; a fetch
     * made meanwhile waits for its reply.
     */
    public final void fetchOrders(int pageIndex, boolean isRefresh) {
        if (isRefresh) {
            // The list is emptied even when the request has to wait, so the screen is blank until
            // the held fetch's reply arrives.
            this.orderItems.clear();
            this.orderAdapter.notifyDataSetChanged();
            this.pageIndex = 0;
        }
        if (this.awaitingReply) {
            // Holds only the latest waiting fetch with its own arguments; a second call made
            // before the reply replaces the first one.
            this.nextFetch = () -> fetchOrders(pageIndex, isRefresh);
            return;
        }
        Map<String, String> params = buildStatusParams();
        // Example: a refresh sends startIndex 0 and pageSize 10, together with whatever filter
        // keys the current tab adds.
        params.put("startIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(10));
        // Set only when the request is actually sent, so it always matches the single request in
        // flight.
        this.isRefreshing = isRefresh;
        // Cleared in onOrderListEvent, which then sends any held fetch.
        this.awaitingReply = true;
        HttpManager.getInstance().getOrderList(params);
    }

    public final void showCancelDialog(final OrderItem orderItem, int position) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.order_dialog_logout, null);
        ((TextView) inflate.findViewById(R.id.tv_order_content_center)).setText("确定取消订单？");
        // The dialog's two buttons are wired to views in this same inflated layout.
        final AlertDialog customDialog = DialogManager.showCustomDialog(this,inflate, true, true);
        inflate.findViewById(R.id.tv_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                // Request body: the order number and handle_type "cancel".
                Map<String, String> params = new HashMap();
                params.put("order_no", orderItem.getOrder_no());
                params.put("handle_type", "cancel");
                HttpManager.getInstance().setOrderStatus(params, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String json, String urlName) {
                        ToastUtils.showShort("取消成功！");
                        // Reloads the first page with the current tab's filter, going through the
                        // same one-request-at-a-time rule as other fetches.
                        OrderLitActivity.this.fetchOrders(0, true);
                    }

                    @Override
                    public void failed(int errCode, String message) {
                        // On failure only a toast is shown, and the list stays as it is.
                        ToastUtils.showShort("取消失败！");
                    }
                });
            }
        });
    }

    /**
     * Same flow as showCancelDialog, but handle_type is "delete" and the prompt and toasts differ.
     */
    public final void showDeleteDialog(final OrderItem orderItem, int position) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.order_dialog_logout, null);
        ((TextView) inflate.findViewById(R.id.tv_order_content_center)).setText("确定删除订单？");
        final AlertDialog customDialog = DialogManager.showCustomDialog(this,inflate,  true, true);
        inflate.findViewById(R.id.tv_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                Map<String, String> params = new HashMap<>();
                params.put("order_no", orderItem.getOrder_no());
                params.put("handle_type", "delete");
                HttpManager.getInstance().setOrderStatus(params, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String json, String urlName) {
                        ToastUtils.showShort("删除成功！");
                        // After a delete succeeds the list is reloaded from startIndex 0 so the
                        // removed order disappears.
                        OrderLitActivity.this.fetchOrders(0, true);
                    }

                    @Override
                    public void failed(int errCode, String message) {
                        ToastUtils.showShort("删除失败！");
                    }
                });
            }
        });
    }

    public final void openDetail(OrderItem orderItem, int position) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        // The detail screen receives only the order number.
        intent.putExtra("order_no", orderItem.getOrder_no());
        startActivity(intent);
    }

    public final void openPay(OrderItem orderItem, int position) {
        Intent intent = new Intent(this, MakeRechargeOrderActivity.class);
        // The payment screen gets the order's shop_id, and its total_fee is passed as price.
        intent.putExtra("shop_id", orderItem.getShop_id());
        intent.putExtra("price", orderItem.getTotal_fee());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // -1 marks a view that is not one of the six tabs.
        int newTabIndex = -1;
        if (view.getId() == R.id.tvAllOrder) {
            newTabIndex = 0;
        } else if (view.getId() == R.id.tvWaitPay) {
            newTabIndex = 1;
        } else if (view.getId() == R.id.tvFinishOrder) {
            newTabIndex = 2;
        } else if (view.getId() == R.id.tvSuccessPay) {
            newTabIndex = 3;
        } else if (view.getId() == R.id.tvFailedPay) {
            newTabIndex = 4;
        } else if (view.getId() == R.id.tvCancelPay) {
            newTabIndex = 5;
        }
        // Tapping the tab already selected does nothing, so no reload is sent.
        if (newTabIndex == -1 || newTabIndex == this.tabIndex) {
            return;
        }
        this.tabIndex = newTabIndex;
        updateTabSelection(newTabIndex);
        // A new tab clears the list and reloads it from the first page with the new filter.
        fetchOrders(0, true);
    }

    // Maps the selected tab to the order list filter parameters
    public final Map<String, String> buildStatusParams() {
        Map<String, String> params = new HashMap<>();
        // Tab 0, and any index without a case, leaves the map empty, so no filter is sent.
        switch (this.tabIndex) {
            case 1:
                params.put("status", "active");
                params.put("pay_status", "ready");
                break;
            case 2:
                params.put("status", "finished");
                break;
            case 3:
                params.put("status", "active");
                params.put("pay_status", "succ");
                break;
            case 4:
                params.put("pay_status", "fail");
                break;
            case 5:
                params.put("status", "cancel");
                break;
        }
        return params;
    }

    public final void updateTabSelection(int selectedIndex) {
        // Cleared first so repeated calls keep exactly six flags.
        this.tabSelected.clear();
        // Six flags are built, one per tab. Child views of tabLayout are indexed the same way, so
        // the layout must not hold more than six children or get(i) will fail. A selectedIndex
        // outside 0 to 5 leaves every tab unselected.
        for (int i = 0; i < 6; i++) {
            this.tabSelected.add(i == selectedIndex);
        }
        for (int i = 0; i < this.tabLayout.getChildCount(); i++) {
            this.tabLayout.getChildAt(i).setSelected(this.tabSelected.get(i));
        }
    }
}
