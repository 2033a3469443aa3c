/*
 * Binds the search-address layout: back and switch controls, a search EditText with clear and
 * search controls, a tip label, a SmartRefreshLayout wrapping a RecyclerView, and a FrameLayout
 * container. Each view is looked up once in the constructor, and the fields are final after that.
 */
package com.solrolio.zhuocaizheng.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sskjjditu.R;

/**
 * Binding of layout/activity_search_address, in the shape the databinding compiler gives.
 */
public abstract class ActivitySearchAddressBinding extends BaseBinding {
    @NonNull
    public final TextView ivBack;

    @NonNull
    public final TextView tvChange;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final TextView ivClear;

    @NonNull
    public final TextView btnSearch;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout adContainer;

    protected ActivitySearchAddressBinding(DataBindingComponent component, @NonNull View root) {
        super(component, root);
        ivBack = root.findViewById(R.id.ivBack);
        tvChange = root.findViewById(R.id.tvChange);
        etSearch = root.findViewById(R.id.etSearch);
        // The field names here are camelCase while the layout ids are iv_clear and btn_search, so
        // search the XML for those snake_case ids.
        ivClear = root.findViewById(R.id.iv_clear);
        btnSearch = root.findViewById(R.id.btn_search);
        tvTip = root.findViewById(R.id.tvTip);
        // refreshLayout must be the SmartRefreshLayout class or a subclass of it, or the cast here
        // throws ClassCastException.
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
