package com.solrolio.net.net;

import android.app.Application;
import android.content.Context;

/**
 * Application base of the network library: it keeps the application context for the library's helpers.
 */
public class NetApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
