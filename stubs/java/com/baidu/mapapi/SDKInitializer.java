/* Stand-in for the Baidu map SDK's initializer (the SDK is not served): it keeps the context, and a MapView is refused before it. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    public static void setCoordType(CoordType coordType) {
        SDKInitializer.coordType = coordType;
    }

    /** The context given to initialize; the map and search stand-ins fail without it, as the SDK does. */
    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("SDKInitializer.initialize(context) has not been called");
        }
        return context;
    }
}
