/*
 * Shows one floor name per row, taken from a list of FloorItem and put into the tvFloor view of
 * floor_adapter_item. The constructor keeps the caller's list by reference, not a copy. Later
 * edits to that list show only after the caller notifies the adapter.
 */
package com.branetor.txzkbsapp.main.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.FloorItem;

import java.util.List;

public class FloorAdapter extends RecyclerView.Adapter<FloorAdapter.FloorViewHolder> {

    public List<FloorItem> items;
    public LayoutInflater inflater;


    public FloorAdapter(Context context, List<FloorItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public void onBindViewHolder(@NonNull FloorViewHolder holder, int position) {
        FloorItem floorItem = items.get(position);
        holder.nameText.setText(floorItem.getName());
    }


    @NonNull
    @Override
    public FloorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
        // the root's layout params resolve.
        View view = inflater.inflate(R.layout.floor_adapter_item, parent, false);
        return new FloorViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with a null list
        // to index into.
        return items == null ? 0 : items.size();
    }


    public static class FloorViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public FloorViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvFloor);
        }
    }
}
