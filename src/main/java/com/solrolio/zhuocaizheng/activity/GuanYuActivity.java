/*
 * Fills the about screen from this package: the label through PublicUtil.getAppName and
 * versionName from the package manager's info for this app.
 */
package com.solrolio.zhuocaizheng.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sskjjditu.R;
import com.solrolio.net.net.util.PublicUtil;
import com.solrolio.zhuocaizheng.databinding.ActivityAboutBinding;

/**
 * The app's name and version.
 */
public class GuanYuActivity extends BaseActivity<ActivityAboutBinding> {

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        binding.tvAppName.setText(PublicUtil.getAppName(this));
        try {
            binding.tvVersion.setText("版本号：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
