package com.solrolio.zhuocaizheng.activity;

import android.app.Activity;
import android.view.View;

public class ActivityUtils {
    /**
     * Pads the title bar by the status bar's height, so that its content sits below the status bar.
     */
    public static void adjustForStatusBar(View titleBar, Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        titleBar.setPadding(titleBar.getPaddingLeft(), height, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
