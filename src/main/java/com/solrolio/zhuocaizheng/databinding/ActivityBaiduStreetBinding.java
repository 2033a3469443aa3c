package com.solrolio.zhuocaizheng.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/activity_baidu_street, in the shape the databinding compiler gives.
 */
public abstract class ActivityBaiduStreetBinding extends BaseBinding {
    protected ActivityBaiduStreetBinding(DataBindingComponent component, @NonNull View root) {
        super(component, root);
    }
}
