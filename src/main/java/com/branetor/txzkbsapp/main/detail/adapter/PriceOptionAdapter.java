/*
 * Single-choice list of price options: each row shows an OptionItem label, and the row at
 * selectedIndex is drawn selected. A tap moves the selection, rebinds the old and new rows, and
 * passes the option to listener when one is set. setOptions replaces the data and resets the
 * selection. getSelectedItem and getSelectedValue read the current choice.
 */
package com.branetor.txzkbsapp.main.detail.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.OptionItem;

import java.util.ArrayList;
import java.util.List;

public class PriceOptionAdapter extends RecyclerView.Adapter<PriceOptionAdapter.PriceViewHolder> {
    public List<OptionItem> options = new ArrayList<>();
    /**
     * -1 means no selection; any other value is an index into options.
     */
    public int selectedIndex = -1; // 当前选中的位置
    public OnItemSelectedListener listener; // 外部监听器（可选）

    // 点击回调接口（外部监听选中的item）
    public interface OnItemSelectedListener {
        void onItemSelected(OptionItem option, int position);
    }

    // ViewHolder：绑定单个item的UI
    public static class PriceViewHolder extends RecyclerView.ViewHolder {
        public TextView priceText;

        public PriceViewHolder(View itemView) {
            super(itemView);
            priceText = itemView.findViewById(R.id.tv_price);
        }
    }

    // 创建ViewHolder（加载布局）
    @NonNull
    @Override
    public PriceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_price_option, parent, false);
        return new PriceViewHolder(view);
    }

    // 绑定数据到ViewHolder
    @Override
    public void onBindViewHolder(@NonNull PriceViewHolder holder, @SuppressLint("RecyclerView") int position) {
        OptionItem option = options.get(position);
        holder.priceText.setText(option.getLabel());

        // 根据选中位置判断当前item是否选中
        holder.priceText.setSelected(selectedIndex == position);

        // 点击事件：更新选中状态
        holder.itemView.setOnClickListener(v -> {
            // The position is the one captured at bind time; notifyItemChanged rebinds rows, which
            // refreshes it.
            handleItemClick(position, option, v);
        });
    }

    // 处理点击逻辑
    private void handleItemClick(int position, OptionItem option, View v) {
        // 更新选中位置：切换之前选中项的状态
        int lastSelected = selectedIndex;
        // Only the old and new rows are rebound. For example, a selection moving from 2 to 5
        // rebinds rows 2 and 5 and leaves the rest untouched.
        selectedIndex = position;
        notifyItemChanged(lastSelected); // 刷新之前选中的item
        notifyItemChanged(selectedIndex); // 刷新当前选中的item

        // 回调外部监听（如果设置了）
        if (listener != null) {
            listener.onItemSelected(option, position);
        }
    }

    // 返回数据数量
    @Override
    public int getItemCount() {
        return options.size();
    }

    // 外部调用：设置数据（更新数据后自动刷新）
    @SuppressLint("NotifyDataSetChanged")
    public void setOptions(List<OptionItem> newOptions) {
        // A null list becomes an empty one, so getItemCount and getSelectedItem never dereference
        // null.
        this.options = newOptions == null ? new ArrayList<>() : newOptions;
        // 默认选中第一个
        if (!options.isEmpty()) {
            selectedIndex = 0;
        } else {
            selectedIndex = -1; // 无数据时取消选中
        }
        // A full refresh is used because every row's selected state may have changed along with
        // the data.
        notifyDataSetChanged(); // 全局刷新（因为数据变化，选中状态需要重新计算）
    }

    // 外部调用：获取当前选中的item
    public OptionItem getSelectedItem() {
        // Null when selectedIndex is -1, for example after setOptions was given an empty or null
        // list.
        return selectedIndex >= 0
                ? options.get(selectedIndex)
                : null;
    }

    // 外部调用：获取当前选中的value
    public String getSelectedValue() {
        OptionItem selected = getSelectedItem();
        // Returns null both when nothing is selected and when the selected option's own value is
        // null.
        return selected != null ? selected.getValue() : null;
    }
}
