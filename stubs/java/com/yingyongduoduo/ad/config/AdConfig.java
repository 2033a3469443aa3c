/* Stand-in for the ad SDK's AdConfig (ads, not served): no ads and no title text from the ad server. */
package com.yingyongduoduo.ad.config;

import android.content.Context;

public class AdConfig {
    public static void init(Context context) {
    }

    public static void initConfig(Context context) {
    }

    public static boolean isShowAd() {
        return false;
    }

    public static String getTitleText() {
        return "";
    }
}
