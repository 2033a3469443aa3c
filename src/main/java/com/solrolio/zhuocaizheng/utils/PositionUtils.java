package com.solrolio.zhuocaizheng.utils;

import android.view.View;

public class PositionUtils {
    /**
     * Screen position for a popup at the anchor's left edge: below the anchor, or above it when the screen
     * has no room below. Without an anchor, the top left corner.
     */
    public static int[] calculatePopupLocation(View anchorView, View contentView) {
        int[] location = new int[2];
        if (anchorView == null) {
            return location;
        }
        int[] anchor = new int[2];
        anchorView.getLocationOnScreen(anchor);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int screenHeight = anchorView.getResources().getDisplayMetrics().heightPixels;
        location[0] = anchor[0];
        if (anchor[1] + anchorView.getHeight() + contentView.getMeasuredHeight() > screenHeight) {
            location[1] = anchor[1] - contentView.getMeasuredHeight();
        } else {
            location[1] = anchor[1] + anchorView.getHeight();
        }
        return location;
    }
}
