/*
 * Adapts BannerItem entries for a banner carousel from the youth banner library. Glide loads each
 * item's picture URL into a rounded image view, with the lbt image shown while loading and on
 * failure. The constructor passes null data to the base class, and binding reads from the
 * adapter's own banners field rather than the item the library passes in. Clicks go to one shared
 * listener, with the position set as the clicked view's tag.
 */
package com.branetor.txzkbsapp.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.bean.BannerItem;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class SelfBannerAdapter extends BannerAdapter<BannerItem, SelfBannerAdapter.BannerViewHolder> {

    /**
     * The shown constructor sets none of these fields, but binding and holder creation use
     * banners, context and inflater, so they must be assigned before the banner uses the adapter.
     */
    public List<BannerItem> banners;
    public Context context;
    public LayoutInflater inflater;
    public View.OnClickListener onItemClickListener;

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public AdvancedRoundedImageView bannerImage;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.ivBanner);
        }
    }

    @Override
    public void onBindView(BannerViewHolder viewHolder, BannerItem bannerItem, int position, int viewType) {
        // Looks up the item by position in banners, ignoring the bannerItem parameter.
        BannerItem item = banners.get(position);

        Glide.with(context)
                .load(item.getPicurl())
                .placeholder(R.mipmap.lbt)
                .error(R.mipmap.lbt)
                .into(viewHolder.bannerImage);

        // The position is captured at bind time and passed on as the view's tag.
        viewHolder.itemView.setOnClickListener(v->{
            dispatchItemClick(position,v);
        });
    }

    /**
     * onCreateHolder and onCreateViewHolder build the same holder from the same layout.
     */
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_banner_adapter, parent, false);
        return new BannerViewHolder(itemView);
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_banner_adapter, parent, false);
        return new BannerViewHolder(itemView);
    }

    /**
     * Protected, so only subclasses or classes in this package can construct it.
     */
    protected SelfBannerAdapter() {
        super(null);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no pages.
        return banners == null || banners.isEmpty() ? 0 : banners.size();
    }

    /**
     * Does nothing when no listener is set.
     */
    private void dispatchItemClick(int position, View view){
        if(onItemClickListener!=null){
            view.setTag(position);
            onItemClickListener.onClick(view);
        }
    }
}
