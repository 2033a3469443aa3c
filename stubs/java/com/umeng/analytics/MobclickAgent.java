/* Stand-in for Umeng's MobclickAgent (analytics, not served): no-ops. */
package com.umeng.analytics;

public class MobclickAgent {
    public static void setPageCollectionMode(PageMode mode) {
    }

    public enum PageMode {
        AUTO, MANUAL
    }
}
