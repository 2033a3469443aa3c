/*
 * Small helpers: reading manifest meta-data and the app label, hiding the keyboard, rounding, and
 * formatting coordinates as hemisphere words and degrees, minutes and seconds. HttpUtils reads the
 * server address through metadata.
 */
package com.solrolio.net.net.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PublicUtil {
    /**
     * A string meta-data of the manifest's application, or null.
     */
    public static String metadata(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static void closeKeyboard(View view, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was opened; the view only supplies the window
        // token.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Half up to the given number of decimals.
     */
    public static double round(double value, int scale) {
        // BigDecimal.valueOf starts from the double's shortest decimal text. So round(2.675, 2)
        // gives 2.68, where plain binary arithmetic would land just below and give 2.67.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static String getLatitudeName(double latitude) {
        // Zero counts as north here, and as east in the longitude helper below.
        return latitude >= 0 ? "北纬" : "南纬";
    }

    public static String getLongitudeName(double longitude) {
        return longitude >= 0 ? "东经" : "西经";
    }

    /**
     * Degrees, minutes and seconds of the value's size, to the nearest second.
     */
    public static String latLongitudeTransition(double value) {
        // Rounding to whole seconds first keeps the parts consistent. For example, 39.9999 × 3600
        // = 143999.64, which rounds to 144000 and prints 40°0′0″, not 39°59′60″. The sign is
        // dropped and left to the name helpers.
        long seconds = Math.round(Math.abs(value) * 3600);
        return seconds / 3600 + "°" + seconds % 3600 / 60 + "′" + seconds % 60 + "″";
    }
}
