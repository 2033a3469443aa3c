/*
 * Holds the WebView of the web layout, which WebActivity configures and loads through this field.
 * The view is found once by id after BaseBinding has tagged the root view.
 */
package com.solrolio.zhuocaizheng.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import com.sskjjditu.R;

/**
 * Binding of layout/activity_web, in the shape the databinding compiler gives.
 */
public abstract class ActivityWebBinding extends BaseBinding {
    @NonNull
    public final WebView webView;

    protected ActivityWebBinding(DataBindingComponent component, @NonNull View root) {
        super(component, root);
        webView = root.findViewById(R.id.webView);
    }
}
