/*
 * Hosts ShuiPingFragment in the content container under the title 水平校准, with a banner ad shown on
 * each resume.
 */
package com.solrolio.zhuocaizheng.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.sskjjditu.R;
import com.solrolio.zhuocaizheng.databinding.ActivityGradienterBinding;
import com.solrolio.zhuocaizheng.fragment.ShuiPingFragment;

@SuppressLint("MissingPermission")
public class ShuiPingActivity extends BaseActivity<ActivityGradienterBinding> {
    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_gradienter;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        AdHelper.showBanner(binding.adContainer, this);

    }
    @Override
    public void initView() {
        binding.tvTitle.setText("水平校准");
        // replace ensures a repeated initView swaps in a new fragment rather than stacking a
        // second one. commitAllowingStateLoss lets the commit run even after state has been saved,
        // at the cost of the transaction being lost on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, new ShuiPingFragment())
                .commitAllowingStateLoss();

    }
}
