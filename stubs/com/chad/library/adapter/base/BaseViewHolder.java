// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder: cached view lookups, chained
// setters, and child views whose clicks go to the adapter's OnItemChildClickListener.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only a handful of the library's setters exist here. Child clicks pass getAdapterPosition
 * straight through, where the library subtracts header rows; the adapter here has no headers.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter<?, ?> adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        return (V) v;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ((ImageView) getView(viewId)).setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder addOnClickListener(int... viewIds) {
        for (int id : viewIds) {
            View v = getView(id);
            if (v == null) continue;
            v.setClickable(true);
            v.setOnClickListener(view -> {
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && adapter.childClickListener != null)
                    adapter.childClickListener.onItemChildClick(adapter, view, pos);
            });
        }
        return this;
    }
}
