/*
 * Keeps direct references to the about layout's app-name and version text views. Both are looked
 * up by id once in the constructor, after BaseBinding has tagged the root view.
 */
package com.solrolio.zhuocaizheng.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import com.sskjjditu.R;

/**
 * Binding of layout/activity_about, in the shape the databinding compiler gives.
 */
public abstract class ActivityAboutBinding extends BaseBinding {
    @NonNull
    public final TextView tvAppName;

    @NonNull
    public final TextView tvVersion;

    protected ActivityAboutBinding(DataBindingComponent component, @NonNull View root) {
        super(component, root);
        // findViewById returns null when the id is missing from the layout, and @NonNull does not
        // check that at run time.
        tvAppName = root.findViewById(R.id.tvAppName);
        tvVersion = root.findViewById(R.id.tvVersion);
    }
}
