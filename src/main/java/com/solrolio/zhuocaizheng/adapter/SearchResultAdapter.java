/*
 * Lists POI search results with name, address and a distance label, and reports taps through
 * OnPoiClickListener. Distance is computed during each bind, from the application-wide
 * MyApplication.poiBean to the row's coordinates, so that field has to be set before the list is
 * shown. setPois replaces the results and addPois appends to them, and each is followed by a full
 * rebind.
 */
package com.solrolio.zhuocaizheng.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.sskjjditu.R;
import com.solrolio.zhuocaizheng.MyApplication;
import com.solrolio.zhuocaizheng.model.PoiBean;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.PoiViewHolder> {

    private List<PoiBean> pois;
    private OnPoiClickListener clickListener;

    public interface OnPoiClickListener {
        void onPoiClick(PoiBean poi);
    }

    public SearchResultAdapter(OnPoiClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Null or empty input is ignored without a refresh. Other input is appended to the current
     * list, which may be the caller's own list from setPois.
     */
    public void addPois(List<PoiBean> newPois) {
        if (newPois == null || newPois.isEmpty()) {
            return;
        }

        if (pois == null) {
            pois = new ArrayList<>();
        }

        pois.addAll(newPois);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PoiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new PoiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PoiViewHolder holder, int position) {
        final PoiBean poi = pois.get(position);
        holder.nameView.setText(poi.getName());
        holder.addressView.setText(poi.getAddress());
        // Captures this row's poi, so a recycled holder reports the item currently bound to it.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onPoiClick(poi);
                }
            }
        });
        // DistanceUtil returns a double in metres, and the cast truncates it, e.g. 999.8 becomes
        // 999.
        int distance = (int) DistanceUtil.getDistance(
                new LatLng(MyApplication.poiBean.getLatitude(), MyApplication.poiBean.getLongitude()),
                new LatLng(poi.getLatitude(), poi.getLongitude())
        );
        // Reset to visible first, because an earlier bind may have hidden the label on this
        // recycled holder.
        holder.distanceView.setVisibility(View.VISIBLE);
        // Values under 1000 are shown as they are. From 1000 up, integer division drops the
        // remainder, so 2500 shows as 2. Zero or less hides the label.
        if (1000 > distance && distance > 0) {
            holder.distanceView.setText(distance + "");
        } else if (1000 <= distance) {
            holder.distanceView.setText(distance / 1000 + "");
        } else {
            holder.distanceView.setVisibility(View.GONE);
        }
    }

    public void setPois(List<PoiBean> pois) {
        this.pois = pois;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pois == null ? 0 : pois.size();
    }

    static class PoiViewHolder extends RecyclerView.ViewHolder {
        private TextView distanceView;
        private TextView nameView;
        private TextView addressView;

        private View itemLayout;

        public PoiViewHolder(@NonNull View itemView) {
            super(itemView);
            distanceView = itemView.findViewById(R.id.tvDistance);
            nameView = itemView.findViewById(R.id.tv_name);
            addressView = itemView.findViewById(R.id.tv_address);
            itemLayout = itemView.findViewById(R.id.rl_item);
        }
    }
}
