/*
 * Concrete form of ActivityWoBinding that can be instantiated; it forwards both constructor
 * arguments and adds nothing of its own.
 */
package com.solrolio.zhuocaizheng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityWoBindingImpl extends ActivityWoBinding {
    public ActivityWoBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
    }
}
