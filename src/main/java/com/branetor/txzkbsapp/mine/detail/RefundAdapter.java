/*
 * Provides a RecyclerView adapter whose rows are inflated from the refund item layout, with the
 * row count following mItems. Callers must assign the public fields mInflater and mItems, because
 * the adapter sets neither.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.RefundItem;

import java.util.List;

public class RefundAdapter extends RecyclerView.Adapter<RefundAdapter.ItemViewHolder> {

    /**
     * Must be assigned before the RecyclerView asks for rows, since onCreateViewHolder
     * dereferences it.
     */
    public LayoutInflater mInflater;
    public List<RefundItem> mItems;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adpter_refund_item_layout, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return mItems == null ? 0 : mItems.size();
    }
}
