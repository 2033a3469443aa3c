/*
 * Concrete subclass of FragmentShuipingBinding that can be instantiated; it only passes the
 * component and root view to the parent.
 */
package com.solrolio.zhuocaizheng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class FragmentShuipingBindingImpl extends FragmentShuipingBinding {
    public FragmentShuipingBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
    }
}
