/*
 * Exposes the opinion layout's text input and submit control. Both are looked up once by id when
 * the binding is constructed, so screens can read etContent's text and attach a click listener to
 * btSubmit.
 */
package com.solrolio.zhuocaizheng.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import com.sskjjditu.R;

/**
 * Binding of layout/activity_opinion, in the shape the databinding compiler gives.
 */
public abstract class ActivityOpinionBinding extends BaseBinding {
    @NonNull
    public final EditText etContent;

    @NonNull
    public final TextView btSubmit;

    protected ActivityOpinionBinding(DataBindingComponent component, @NonNull View root) {
        super(component, root);
        etContent = root.findViewById(R.id.etContent);
        // btSubmit is held as a TextView; a view of another class under this id throws
        // ClassCastException here.
        btSubmit = root.findViewById(R.id.btSubmit);
    }
}
