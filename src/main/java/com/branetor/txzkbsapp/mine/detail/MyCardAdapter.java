/*
 * Turns a list of MyCardItem into RecyclerView rows, each inflated from card_item_view. The list
 * given to the constructor is kept by reference, not copied, so the owner changes it in place and
 * then notifies the adapter.
 */
package com.branetor.txzkbsapp.mine.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.MyCardItem;

import java.util.List;

public class MyCardAdapter extends RecyclerView.Adapter<MyCardAdapter.CardViewHolder> {
    public LayoutInflater inflater;
    public List<MyCardItem> items;

    public MyCardAdapter(Context context, List<MyCardItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView and leaves attaching the row to the RecyclerView itself.
        View view = inflater.inflate(R.layout.card_item_view, viewGroup, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder cardViewHolder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * Holds only the inflated root view and keeps no references to child views.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
