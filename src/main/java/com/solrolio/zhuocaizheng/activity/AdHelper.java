package com.solrolio.zhuocaizheng.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.yingyongduoduo.ad.config.AdConfig;

public class AdHelper {
    /**
     * The banner's container shows only when the ad SDK shows ads.
     */
    public static void showBanner(ViewGroup adContainer, Activity activity) {
        adContainer.setVisibility(AdConfig.isShowAd() ? View.VISIBLE : View.GONE);
    }
}
