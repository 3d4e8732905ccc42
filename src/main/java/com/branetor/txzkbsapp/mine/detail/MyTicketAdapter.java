/*
 * A plain RecyclerView adapter whose rows inflate ticket_item_view through the inflater the caller
 * sets. The view holder keeps only the row's root view.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.MyTicketItem;

import java.util.List;

public class MyTicketAdapter extends RecyclerView.Adapter<MyTicketAdapter.MyTicketViewHolder> {

    /**
     * Assigned by the caller, and a null list gives zero rows in getItemCount.
     */
    public List<MyTicketItem> items; // 数据源
    /**
     * Must be assigned before the list lays out rows, since onCreateViewHolder uses it without a
     * null check.
     */
    public LayoutInflater inflater;

    @NonNull
    @Override
    public MyTicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.ticket_item_view, parent, false);
        return new MyTicketViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyTicketViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // ViewHolder类
    public static class MyTicketViewHolder extends RecyclerView.ViewHolder {
        public MyTicketViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
