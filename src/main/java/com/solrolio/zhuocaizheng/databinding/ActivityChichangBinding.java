package com.solrolio.zhuocaizheng.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/activity_chichang, in the shape the databinding compiler gives.
 */
public abstract class ActivityChichangBinding extends BaseBinding {
    protected ActivityChichangBinding(DataBindingComponent component, @NonNull View root) {
        super(component, root);
    }
}
