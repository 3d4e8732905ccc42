/*
 * Binds a list of GridItem entries, each an icon and a name, into RecyclerView rows built from one
 * layout. All rows share one click listener. The clicked row's bind-time position is stored as the
 * clicked view's tag just before the listener is called, so the listener reads the position from
 * getTag().
 */
package com.branetor.txzkbsapp.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.GridItem;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridItemViewHolder> {
    public List<GridItem> items;
    public LayoutInflater inflater;

    public View.OnClickListener onItemClickListener;

    /**
     * The list is held by reference, not copied.
     */
    public GridAdapter(List<GridItem> gridItems, Context context) {
        this.items = gridItems;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public GridItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grid_adapter, parent, false);
        return new GridItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GridItemViewHolder holder, int position) {
        // The lambda captures the position given at bind time, and that value is what
        // dispatchItemClick puts in the tag.
        GridItem gridItem = items.get(position);
        holder.icon.setImageResource(gridItem.getResId());
        holder.nameText.setText(gridItem.getName());
        holder.itemLayout.setOnClickListener(v->{
            dispatchItemClick(position,v);
        });
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Does nothing when no listener is set. The tag is set on the item layout view, boxed as an
     * Integer.
     */
    private void dispatchItemClick(int position,View view){
        if(onItemClickListener!=null){
            view.setTag(position);
            onItemClickListener.onClick(view);
        }
    }

    public static class GridItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView icon;
        public TextView nameText;

        public GridItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // These ids must exist in item_grid_adapter; otherwise findViewById returns null and
            // binding fails.
            itemLayout = itemView.findViewById(R.id.llItemView);
            icon = itemView.findViewById(R.id.ivGridIcon);
            nameText = itemView.findViewById(R.id.tvName);
        }
    }
}
