/*
 * Binds each string of a list to one row and forwards row taps to a single listener. Before the
 * listener runs, the tapped row gets its bound position as its tag, so the listener reads the
 * position from the view.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.branetor.txzkbsapp.R;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.ItemViewHolder> {

    public LayoutInflater inflater;
    public List<String> items;

    public View.OnClickListener itemClickListener;

    /**
     * Keeps the caller's list object itself, so entries the caller adds show up once the caller
     * calls a notify method.
     */
    public SettingsAdapter(Context context, List<String> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_settings_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
        String item = items.get(position);

        holder.nameView.setText(item);

        holder.itemContainer.setOnClickListener(v -> onItemClicked(position, v));
    }

    private void onItemClicked(int position, View v) {
        // With no listener set, the tap is dropped and no tag is written.
        if (itemClickListener != null) {
            v.setTag(position);
            itemClickListener.onClick(v);
        }
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ConstraintLayout itemContainer;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvName);
            itemContainer = itemView.findViewById(R.id.csItemView);
        }
    }
}
