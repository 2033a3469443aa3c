/*
 * Binds the list screen's views. These are a title row (LinearLayout with title text and a search
 * control), a search row (LinearLayout with an EditText, clear, search and cancel controls), a tip
 * label, a SmartRefreshLayout holding the RecyclerView, an empty-state TextView and a FrameLayout
 * container. All thirteen lookups run once in the constructor, and callers use the resulting final
 * fields.
 */
package com.solrolio.zhuocaizheng.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sskjjditu.R;

/**
 * Binding of layout/activity_view_list, in the shape the databinding compiler gives.
 */
public abstract class ActivityViewListBinding extends BaseBinding {
    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView ivSearch;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final TextView ivClear;

    @NonNull
    public final TextView btnSearch;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * llEmpty is a TextView, not a layout, so only text-view calls apply to it.
     */
    @NonNull
    public final TextView llEmpty;

    @NonNull
    public final FrameLayout adContainer;

    protected ActivityViewListBinding(DataBindingComponent component, @NonNull View root) {
        super(component, root);
        titleLayout = root.findViewById(R.id.titleLayout);
        tvTitle = root.findViewById(R.id.tvTitle);
        ivSearch = root.findViewById(R.id.ivSearch);
        searchLayout = root.findViewById(R.id.searchLayout);
        etSearch = root.findViewById(R.id.etSearch);
        // As in the search-address binding, these two fields map to the snake_case ids iv_clear
        // and btn_search, not to ids that match their names.
        ivClear = root.findViewById(R.id.iv_clear);
        btnSearch = root.findViewById(R.id.btn_search);
        tvCancel = root.findViewById(R.id.tvCancel);
        tvTip = root.findViewById(R.id.tvTip);
        // The refresh layout and the RecyclerView are separate fields, so a screen can change
        // refresh state and list data independently.
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        llEmpty = root.findViewById(R.id.llEmpty);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
