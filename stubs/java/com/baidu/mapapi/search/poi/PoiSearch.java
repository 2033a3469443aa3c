/* Stand-in for the Baidu search SDK's PoiSearch (the SDK is not served): a city search asks the place web search that the
   SEARCH_URL setting names (the stand-in server), with the key of com.baidu.lbsapi.API_KEY, off the main
   thread, and answers on the main thread; no answer gives a result without places. */
package com.baidu.mapapi.search.poi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        Context context = SDKInitializer.getContext();
        new Thread(() -> {
            List<PoiInfo> places = null;
            try {
                Bundle metaData = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                String url = metaData.getString("SEARCH_URL") + "place/v2/search?output=json&query=" + encode(option.keyword)
                        + "&region=" + encode(option.city) + "&page_num=" + option.pageNum
                        + "&page_size=" + option.pageCapacity + "&ak=" + encode(metaData.getString("com.baidu.lbsapi.API_KEY"));
                try (InputStream in = new URL(url).openStream()) {
                    JSONObject answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    JSONArray results = answer.optJSONArray("results");
                    if (answer.getInt("status") == 0 && results != null) {
                        places = new ArrayList<>();
                        for (int i = 0; i < results.length(); i++) {
                            JSONObject result = results.getJSONObject(i);
                            PoiInfo place = new PoiInfo();
                            place.name = result.optString("name");
                            place.uid = result.optString("uid");
                            place.address = result.optString("address");
                            place.city = result.optString("city");
                            place.phoneNum = result.optString("telephone");
                            JSONObject location = result.optJSONObject("location");
                            if (location != null) {
                                place.location = new LatLng(location.getDouble("lat"), location.getDouble("lng"));
                            }
                            places.add(place);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This result carries no error code, and a failed request or a nonzero status both
            // leave getAllPoi() null, where the SDK's result reports the error.
            PoiResult result = new PoiResult(places);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            });
        }).start();
        // This is always true here, even when the request then fails, while the SDK returns
        // whether the search could be sent.
        return true;
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8.name());
    }

    public void destroy() {
        listener = null;
    }
}
