/*
 * Shows one of two texts from string resources, chosen by the type extra that start puts, and
 * titles the screen to match.
 */
package com.solrolio.zhuocaizheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sskjjditu.R;
import com.solrolio.zhuocaizheng.databinding.ActivityProtocolBinding;

/**
 * Type 1: the privacy policy; any other type: the user agreement.
 */
public class PolicyActivity extends BaseActivity<ActivityProtocolBinding> {

    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, PolicyActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_protocol;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        // A missing extra defaults to 1, so opening the screen without start shows the privacy
        // policy.
        boolean privacy = getIntent().getIntExtra("type", 1) == 1;
        // The title reaches tvTitle through BaseActivity's setTitle.
        setTitle(privacy ? "隐私政策" : "用户协议");
        binding.tvContent.setText(privacy ? R.string.privacy_policy : R.string.user_agreement);
    }
}
