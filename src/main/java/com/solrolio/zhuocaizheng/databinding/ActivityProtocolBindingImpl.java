/*
 * Concrete subclass of ActivityProtocolBinding that can be instantiated; it adds nothing and
 * forwards the component and root view.
 */
package com.solrolio.zhuocaizheng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityProtocolBindingImpl extends ActivityProtocolBinding {
    public ActivityProtocolBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
    }
}
