/* Stand-in for the ad SDK's ScreenUtils (not served). */
package com.yingyongduoduo.ad.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
