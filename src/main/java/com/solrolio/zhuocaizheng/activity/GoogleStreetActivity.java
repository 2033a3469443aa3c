package com.solrolio.zhuocaizheng.activity;

import android.content.Context;

/**
 * Google street view of a scenic spot, in the web screen.
 */
public class GoogleStreetActivity extends WebActivity {

    public static void start(Context context, String url, String title) {
        open(context, GoogleStreetActivity.class, url, title);
    }
}
