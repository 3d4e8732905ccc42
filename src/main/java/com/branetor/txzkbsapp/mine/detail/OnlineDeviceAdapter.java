/*
 * A bare RecyclerView adapter for online-device rows. Each row inflates adpter_online_item_layout
 * through the inflater the caller supplies, and its holder keeps just the root view.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.OnlineDeviceItem;

import java.util.List;

public class OnlineDeviceAdapter extends RecyclerView.Adapter<OnlineDeviceAdapter.OnlineDeviceViewHolder> {
    /**
     * A null list reports zero rows.
     */
    public List<OnlineDeviceItem> items;
    /**
     * Must be set by the caller before rows are created, because onCreateViewHolder uses it
     * directly.
     */
    public LayoutInflater inflater;

    @NonNull
    @Override
    public OnlineDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adpter_online_item_layout, parent, false);
        return new OnlineDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OnlineDeviceViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class OnlineDeviceViewHolder extends RecyclerView.ViewHolder {
              public OnlineDeviceViewHolder(@NonNull View itemView) {
                  super(itemView);
              }
    }
}
