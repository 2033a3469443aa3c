/*
 * Binds the activity_wo layout: a LinearLayout header holding an ImageView and a user-name
 * TextView, a TextView control under ivBuyVip, seven TextView rows and a LinearLayout under
 * llAccount. Each view is found once by id in the constructor and kept in a final field.
 */
package com.solrolio.zhuocaizheng.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import com.sskjjditu.R;

/**
 * Binding of layout/activity_wo, in the shape the databinding compiler gives.
 */
public abstract class ActivityWoBinding extends BaseBinding {
    @NonNull
    public final LinearLayout llHeadContainer;

    /**
     * ivVipState is the only ImageView here; ivBuyVip, despite the same prefix, is a TextView.
     */
    @NonNull
    public final ImageView ivVipState;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView ivBuyVip;

    /**
     * llSetting1 through llSetting7 are all TextView fields. The numbers only match their ids, and
     * nothing in this binding says what each row does.
     */
    @NonNull
    public final TextView llSetting1;

    @NonNull
    public final TextView llSetting2;

    @NonNull
    public final TextView llSetting3;

    @NonNull
    public final TextView llSetting4;

    @NonNull
    public final TextView llSetting5;

    @NonNull
    public final TextView llSetting6;

    @NonNull
    public final TextView llSetting7;

    /**
     * llAccount is a LinearLayout, unlike the ll-prefixed settings rows above it.
     */
    @NonNull
    public final LinearLayout llAccount;

    protected ActivityWoBinding(DataBindingComponent component, @NonNull View root) {
        super(component, root);
        llHeadContainer = root.findViewById(R.id.llHeadContainer);
        ivVipState = root.findViewById(R.id.ivVipState);
        tvUserName = root.findViewById(R.id.tvUserName);
        ivBuyVip = root.findViewById(R.id.ivBuyVip);
        llSetting1 = root.findViewById(R.id.llSetting1);
        llSetting2 = root.findViewById(R.id.llSetting2);
        llSetting3 = root.findViewById(R.id.llSetting3);
        llSetting4 = root.findViewById(R.id.llSetting4);
        llSetting5 = root.findViewById(R.id.llSetting5);
        llSetting6 = root.findViewById(R.id.llSetting6);
        llSetting7 = root.findViewById(R.id.llSetting7);
        llAccount = root.findViewById(R.id.llAccount);
    }
}
