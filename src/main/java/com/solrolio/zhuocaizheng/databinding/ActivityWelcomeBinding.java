package com.solrolio.zhuocaizheng.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/activity_welcome, in the shape the databinding compiler gives.
 */
public abstract class ActivityWelcomeBinding extends BaseBinding {
    protected ActivityWelcomeBinding(DataBindingComponent component, @NonNull View root) {
        super(component, root);
    }
}
