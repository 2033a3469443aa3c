/* Stand-in for the ad SDK's HttpGetUtil (not served): the body of a GET, or null when it fails. */
package com.yingyongduoduo.ad.utils;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class HttpGetUtil {
    public static String getString(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
