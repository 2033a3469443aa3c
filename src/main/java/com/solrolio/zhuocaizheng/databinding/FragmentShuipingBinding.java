/*
 * Binds the fragment_shuiping layout: a FrameLayout panel, a bubble view and two angle labels.
 * Each is found by id once in the constructor and kept in a final field.
 */
package com.solrolio.zhuocaizheng.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import com.sskjjditu.R;

/**
 * Binding of layout/fragment_shuiping, in the shape the databinding compiler gives.
 */
public abstract class FragmentShuipingBinding extends BaseBinding {
    @NonNull
    public final FrameLayout levelPanel;

    /**
     * ivBubble is a plain View, so any view class is accepted under this id; only the other three
     * lookups can throw ClassCastException.
     */
    @NonNull
    public final View ivBubble;

    @NonNull
    public final TextView tvAngleX;

    @NonNull
    public final TextView tvAngleY;

    protected FragmentShuipingBinding(DataBindingComponent component, @NonNull View root) {
        super(component, root);
        levelPanel = root.findViewById(R.id.levelPanel);
        ivBubble = root.findViewById(R.id.ivBubble);
        tvAngleX = root.findViewById(R.id.tvAngleX);
        tvAngleY = root.findViewById(R.id.tvAngleY);
    }
}
