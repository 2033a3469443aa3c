package com.solrolio.zhuocaizheng.utils;

import android.app.Activity;
import android.view.View;

public class StatusBarHelper {
    /**
     * The layout reaches under the status bar, which takes the given colour (0: transparent).
     */
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(color);
    }
}
