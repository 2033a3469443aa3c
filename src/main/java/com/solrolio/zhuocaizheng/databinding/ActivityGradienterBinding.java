/*
 * Binds the gradienter layout's title text and a FrameLayout container. Both are found by id once,
 * right after the base constructor has registered the root view.
 */
package com.solrolio.zhuocaizheng.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import com.sskjjditu.R;

/**
 * Binding of layout/activity_gradienter, in the shape the databinding compiler gives.
 */
public abstract class ActivityGradienterBinding extends BaseBinding {
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final FrameLayout adContainer;

    protected ActivityGradienterBinding(DataBindingComponent component, @NonNull View root) {
        super(component, root);
        tvTitle = root.findViewById(R.id.tvTitle);
        // Every lookup casts to its field's type, so a view of a different class under either id
        // throws ClassCastException.
        adContainer = root.findViewById(R.id.adContainer);
    }
}
