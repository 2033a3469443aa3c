/*
 * Shares a line of text through the system chooser: the app name with the configured download URL,
 * or the app name with a fixed blurb.
 */
package com.solrolio.zhuocaizheng.utils;

import android.app.Activity;
import android.content.Intent;

import com.solrolio.net.net.CacheUtils;
import com.solrolio.net.net.util.PublicUtil;

public class ShareUtils {
    public static void shareDownloadUrl(Activity activity) {
        // With no app_download_url configured, the text ends right after the label with an empty
        // URL.
        share(activity, PublicUtil.getAppName(activity) + "，下载地址：" + CacheUtils.getConfig("app_download_url", ""));
    }

    public static void shareAppInfo(Activity activity) {
        share(activity, PublicUtil.getAppName(activity) + "：卫星地图、街景和测量工具，快来试试吧！");
    }

    private static void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
