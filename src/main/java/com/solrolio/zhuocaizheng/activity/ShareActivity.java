/*
 * Shows a QR code for the app and a button that shares it through ShareUtils. Both depend on the
 * app_download_url config read from CacheUtils.getLoginData(): the QR code encodes it, and the
 * share action picks a link or app info by whether it is set.
 */
package com.solrolio.zhuocaizheng.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.sskjjditu.R;
import com.solrolio.net.net.CacheUtils;
import com.solrolio.net.net.util.PublicUtil;
import com.solrolio.zhuocaizheng.databinding.ActivityShareBinding;
import com.solrolio.zhuocaizheng.utils.QrCodeUtils;
import com.solrolio.zhuocaizheng.utils.ShareUtils;

public class ShareActivity extends BaseActivity<ActivityShareBinding> implements View.OnClickListener {

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_share;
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
        super.initView();
        // The click is routed through onClick, which checks the view id.
        binding.btShare.setOnClickListener(this);

        // The QR code encodes the configured download URL, falling back to the app name when none
        // is set. Width and height both come from SmartUtil.dp2px(120.0F).
        Bitmap qrCode = QrCodeUtils.createQrCode(CacheUtils.getLoginData().getConfig("app_download_url", PublicUtil.getAppName(this)), SmartUtil.dp2px(120.0F), SmartUtil.dp2px(120.0F), null);
        binding.ivQrCode.setImageBitmap(qrCode);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btShare){
            shareApp();
        }
    }

    private void shareApp() {
        // An empty download URL shares app info instead of a link. The empty string passed as the
        // default makes a missing key count as empty.
        if (TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("app_download_url", ""))){
            ShareUtils.shareAppInfo(this);
        }else {
            ShareUtils.shareDownloadUrl(this);
        }
    }
}
