/*
 * Exposes the buy layout's RecyclerView and pay button as fields. Each is found by id once when
 * the binding is built, so callers read a field instead of searching the view tree.
 */
package com.solrolio.zhuocaizheng.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.sskjjditu.R;

/**
 * Binding of layout/activity_buy, in the shape the databinding compiler gives.
 */
public abstract class ActivityBuyBinding extends BaseBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView btPay;

    protected ActivityBuyBinding(DataBindingComponent component, @NonNull View root) {
        super(component, root);
        recyclerView = root.findViewById(R.id.recyclerView);
        // btPay is declared as a TextView; if a view of another class sits under this id, this
        // line throws ClassCastException.
        btPay = root.findViewById(R.id.btPay);
    }
}
