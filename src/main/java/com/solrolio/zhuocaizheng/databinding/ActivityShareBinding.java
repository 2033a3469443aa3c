/*
 * Exposes the share layout's QR-code ImageView, a share control and a FrameLayout container. All
 * three are found by id once during construction and kept as final fields, so callers never search
 * the view tree again.
 */
package com.solrolio.zhuocaizheng.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import com.sskjjditu.R;

/**
 * Binding of layout/activity_share, in the shape the databinding compiler gives.
 */
public abstract class ActivityShareBinding extends BaseBinding {
    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final TextView btShare;

    @NonNull
    public final FrameLayout adContainer;

    protected ActivityShareBinding(DataBindingComponent component, @NonNull View root) {
        super(component, root);
        ivQrCode = root.findViewById(R.id.ivQrCode);
        // btShare is a TextView and adContainer a FrameLayout; a mismatched view class under
        // either id throws ClassCastException.
        btShare = root.findViewById(R.id.btShare);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
