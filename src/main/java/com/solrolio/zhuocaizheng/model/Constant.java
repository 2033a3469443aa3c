/*
 * Builds the URLs for the place-suggestion search and the street-view page on the SEARCH_URL value
 * from the application's metadata. Domestic searches take the caller's region and world searches a
 * fixed region value, and each has a variant signed with the second key. Each query value goes
 * through appendQueryParameter, which encodes it.
 */
package com.solrolio.zhuocaizheng.model;

import android.net.Uri;

import com.solrolio.net.net.util.PublicUtil;
import com.solrolio.zhuocaizheng.MyApplication;

/**
 * Addresses of the place web search and of street view, on the SEARCH_URL setting. The second search
 * address uses the second key, for when the first one's daily quota is used up.
 */
public class Constant {
    private static final String BAIDU_AK = "YOUR_BAIDU_AK";
    private static final String BAIDU_AK_2 = "YOUR_BAIDU_AK_2";
    private static final String WORLD_REGION = "全球";

    /**
     * Reads the base address on every call, so MyApplication.getInstance() must already be set;
     * the path is appended as already encoded, which keeps the "@" in "maps/@" as it is.
     */
    private static Uri.Builder searchUrl(String path) {
        return Uri.parse(PublicUtil.metadata(MyApplication.getInstance(), "SEARCH_URL")).buildUpon().appendEncodedPath(path);
    }

    private static String getPlaceSearchUrl(String query, String region, String ak) {
        return searchUrl("place/v2/suggestion").appendQueryParameter("query", query).appendQueryParameter("region", region)
                .appendQueryParameter("output", "json").appendQueryParameter("ak", ak).build().toString();
    }

    public static String getBaiduDomesticSearchUrl(String query, String region) {
        return getPlaceSearchUrl(query, region, BAIDU_AK);
    }

    public static String getBaiduDomesticSearchUrl2(String query, String region) {
        return getPlaceSearchUrl(query, region, BAIDU_AK_2);
    }

    public static String getBaiduWorldSearchUrl(String query) {
        return getPlaceSearchUrl(query, WORLD_REGION, BAIDU_AK);
    }

    public static String getBaiduWorldSearchUrl2(String query) {
        return getPlaceSearchUrl(query, WORLD_REGION, BAIDU_AK_2);
    }

    /**
     * The viewpoint joins the coordinates with Java's default double formatting, so 39.9 and 116.4
     * become "39.9,116.4".
     */
    public static String getGoogleStreetUrl(double latitude, double longitude, String panoId) {
        return searchUrl("maps/@").appendQueryParameter("api", "1").appendQueryParameter("map_action", "pano")
                .appendQueryParameter("viewpoint", latitude + "," + longitude).appendQueryParameter("pano", panoId)
                .build().toString();
    }
}
