/*
 * Feeds scenic-spot records into a RecyclerView as cards showing a title, a poster image and an
 * optional VIP mark, and passes card taps to a listener. setItems replaces the data and addItems
 * appends to it, and both trigger a full rebind. The image base string and the payment flag are
 * read from CacheUtils once, in the constructor, and reused for every row.
 */
package com.solrolio.zhuocaizheng.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sskjjditu.R;
import com.solrolio.net.net.CacheUtils;
import com.solrolio.net.net.common.vo.ScenicSpotVO;
import com.solrolio.zhuocaizheng.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ScenicViewHolder> {

    private List<ScenicSpotVO> items;
    private OnItemClickListener itemClickListener;
    private boolean useAltLayout = false;
    private String imageBaseUrl;
    private String query = "";
    /**
     * Read once at construction, so a later change in payment state only shows in a newly created
     * adapter.
     */
    private boolean needPay;

    public interface OnItemClickListener {
        void onItemClick(ScenicSpotVO item);
    }

    public ListAdapter(OnItemClickListener listener) {
        this.itemClickListener = listener;
        imageBaseUrl = CacheUtils.getConfig("", "");
        needPay = CacheUtils.isNeedPay();
    }

    private void onItemClicked(ScenicSpotVO item, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item);
        }
    }

    /**
     * Null or empty input returns without notifying. Other input is appended to the current list,
     * which may be the same list object passed to setItems, so that caller's list grows too.
     */
    public void addItems(List<ScenicSpotVO> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }

        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; it is null until data arrives.
     */
    public List<ScenicSpotVO> getItems() {
        return items;
    }

    @Override
    public ScenicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (useAltLayout) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_street2, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_street, parent, false);
        }
        return new ScenicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScenicViewHolder holder, int position) {
        final ScenicSpotVO item = items.get(position);
        holder.titleView.setText(item.getTitle());
        // The poster value is appended directly to the base string with no separator added, e.g.
        // base "B" and poster "p.jpg" load "Bp.jpg".
        ImageLoader.load(holder.iconView.getContext(), imageBaseUrl + item.getPoster(), holder.iconView);
        // INVISIBLE rather than GONE keeps the mark's space in the layout either way; the mark is
        // visible only when payment is required and the item is VIP.
        holder.vipView.setVisibility(!needPay || !item.isVip() ? View.INVISIBLE : View.VISIBLE);
        // A new listener is set on every bind, so a recycled card always reports the item it
        // currently shows.
        holder.cardLayout.setOnClickListener((view) -> {
            this.onItemClicked(item, view);
        });
    }

    public void setItems(List<ScenicSpotVO> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView can lay out before data arrives.
        return items == null ? 0 : items.size();
    }

    static class ScenicViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView iconView;
        private ImageView vipView;
        private CardView cardLayout;

        public ScenicViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
            vipView = itemView.findViewById(R.id.ivVip);
            cardLayout = itemView.findViewById(R.id.item_layout);
        }
    }
}
