/*
 * Holds the single TextView of the protocol layout, found once by id after the root view has been
 * tagged by BaseBinding.
 */
package com.solrolio.zhuocaizheng.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import com.sskjjditu.R;

/**
 * Binding of layout/activity_protocol, in the shape the databinding compiler gives.
 */
public abstract class ActivityProtocolBinding extends BaseBinding {
    @NonNull
    public final TextView tvContent;

    protected ActivityProtocolBinding(DataBindingComponent component, @NonNull View root) {
        super(component, root);
        // Stays null if R.id.tvContent is not in the inflated layout.
        tvContent = root.findViewById(R.id.tvContent);
    }
}
