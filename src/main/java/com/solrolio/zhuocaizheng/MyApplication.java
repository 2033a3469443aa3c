/*
 * Application subclass that sets up shared services when the process starts: multidex, the Baidu
 * map SDK with BD09LL coordinates, the cache, Umeng pre-initialization, the ad module and a
 * StrictMode VM policy. It also exposes its own instance and a shared PoiBean through static
 * fields.
 */
package com.solrolio.zhuocaizheng;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.umeng.commonsdk.UMConfigure;
import com.yingyongduoduo.ad.config.AdConfig;
import com.solrolio.net.net.CacheUtils;
import com.solrolio.net.net.NetApplication;
import com.solrolio.net.net.util.PublicUtil;
import com.solrolio.net.net.util.SharePreferenceUtils;
import com.solrolio.zhuocaizheng.model.PoiBean;

public class MyApplication extends NetApplication {
    /**
     * Assigned in onCreate, so getInstance returns null before that runs.
     */
    private static MyApplication instance;
    public static MyApplication getInstance(){
        return instance;
    }
    public static PoiBean poiBean;
    // Application的context，设置合包引用，即可解决65536问题
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before classes in secondary dex files are loaded.
        MultiDex.install(this);
    }

    /**
     * 初始化百度地图
     */
    public void initBaiduMap(){
        try{
            SDKInitializer.initialize(getApplicationContext());
        }catch(Exception e){
            e.printStackTrace();
            // If initializing with the application context throws, it retries with the Application
            // itself.
            SDKInitializer.initialize(this);
        }
        // Runs whether or not the fallback was taken.
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        poiBean = new PoiBean();
        initBaiduMap();
        //初始化缓存信息
        CacheUtils.init(this);
        //友盟预初始化
        if (!(boolean) SharePreferenceUtils.get("isReadPrivacy", false)){
            // Umeng is pre-initialized only while the isReadPrivacy flag is absent or false, with
            // the key and channel read from manifest metadata.
            UMConfigure.preInit(this, PublicUtil.metadata(this,"UMENG_APPKEY"), PublicUtil.metadata(this,"UMENG_CHANNEL"));
        }

        //广告模块初始化
        AdConfig.init(this);
        //解决：
        //android.os.FileUriExposedException： file：  /// aa   exposed beyond app  through Intent . getData
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }
}
