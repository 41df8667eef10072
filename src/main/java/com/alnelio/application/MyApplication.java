/*
 * Sets up process-wide services when the app starts and holds state shared by the rest of the app.
 * onCreate first stores this instance in globalContext, then configures the image loader, the
 * network disk cache and the crash handler. Last, it reads saved preferences, either wiping the
 * image caches on a first launch or passing a saved account id to tracking. The static login
 * setter and the coordinate accessors go through globalContext, so they depend on onCreate having
 * run. A list of open activities lets finishAllActivity close them all and end the process.
 */
package com.alnelio.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.track.TrackAPI;
import com.jalmetro.common.common.utils.LogUtil;
import com.alnelio.base.BaseActivity;
import com.alnelio.network.NetWorkManager;
import com.alnelio.utils.GlobalConstant;
import com.alnelio.utils.Preferences;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;

public class MyApplication extends BaseApplication {
    /**
     * Null until onCreate assigns it, which happens before any of the init calls.
     */
    public static MyApplication globalContext;
    /**
     * Built by initImageLoader and also installed as the loader's default options, so it is null
     * before onCreate.
     */
    public static DisplayImageOptions mNormalImageOptions;
    private double mLongitude;
    private double mLatitude;

    /**
     * 这个是应用于全文件的，添加要关闭的Activity
     */
    private ArrayList<BaseActivity> mActivityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        globalContext = this;
        // The loader must be initialised before the first-launch branch below, which clears its
        // caches through ImageLoader.getInstance().
        initImageLoader(this);
        NetWorkManager.getInstance().initDiskCache(this);
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        Preferences sp = Preferences.build(getApplicationContext());
        //首次启动app时，清理缓存中的图片
        boolean isFirst = sp.getBoolean("isFirst",true);
        // The key reads true when absent, so only a fresh install takes this branch; writing false
        // sends every later launch to the else branch.
        if (isFirst) {
            ImageLoader.getInstance().clearDiscCache();
            ImageLoader.getInstance().clearMemoryCache();
            sp.putBoolean("isFirst",false);
        } else {
            // A missing key returns null and skips tracking entirely.
            String accountIdStr = sp.getString("accountId", null);
            if (accountIdStr != null) {
                // Only NumberFormatException is caught; it is logged with the bad value and
                // startup carries on.
                try {
                    TrackAPI.sharedInstance(getApplicationContext()).setUserId(accountIdStr);
                } catch (NumberFormatException e) {
                    LogUtil.e(TAG, "onCreate invalid sp accountId value " + accountIdStr);
                }
            }
        }
    }

    /**
     * A plain list, so adding the same activity twice keeps two entries.
     */
    public void addActivity(BaseActivity baseActivity) {
        mActivityList.add(baseActivity);
    }

    /**
     * Removes the first matching entry, and does nothing if the activity was never added.
     */
    public void removeActivity(BaseActivity baseActivity) {
        mActivityList.remove(baseActivity);
    }

    /**
     * Finishes each tracked activity, skipping nulls, then kills the current process, so no code
     * after a call to this runs.
     */
    public void finishAllActivity() {
        for (BaseActivity baseActivity : mActivityList) {
            if (baseActivity != null) {
                baseActivity.finish();
            }
        }

        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Starts false in every new process; setLoginStruts also saves it under isLog, but this class
     * never reads that key back.
     */
    private static boolean isLogin = false;

    public static void setLoginStruts(boolean isLogin) {
        Preferences sp = Preferences.build(globalContext);
        sp.putBoolean("isLog", isLogin);
        MyApplication.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * 设置longitude
     */
    public static void setLongitude(double longitude) {
        // Coordinates live on the application instance, so both setters and getters need onCreate
        // to have set globalContext; each reads 0.0 until set.
        globalContext.mLongitude = longitude;
    }

    /**
     * 取得longitude
     */
    public static double getLongitude() {
        return globalContext.mLongitude;
    }

    public static void setLatitude(double latitude) {
        globalContext.mLatitude = latitude;
    }

    public static double getLatitude() {
        return globalContext.mLatitude;
    }

    /**
     * 初始化ImageLoader
     */
    private void initImageLoader(Context context) {

        // One fifth of the VM heap limit; for example, 256 MB gives about 51 MB for decoded
        // bitmaps.
        int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 5);
        MemoryCache memoryCache;
        // Both branches take the same byte limit and differ only in the cache class used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            memoryCache = new LruMemoryCache(memoryCacheSize);
        } else {
            memoryCache = new LRULimitedMemoryCache(memoryCacheSize);
        }
        // RGB_565 stores two bytes per pixel instead of four and has no alpha; a 1000x1000 image
        // takes about 2 MB instead of 4 MB.
        mNormalImageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)//内存缓存
                .cacheOnDisc(true)//磁盘缓存
                .resetViewBeforeLoading(true)//设置加载前重置的View状态
                .build();
        // Keeps one decoded size per image in memory and writes to an unbounded disk cache in
        // GlobalConstant.IMAGES_FOLDER. The newest queued request loads first, on three threads at
        // priority 3.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(mNormalImageOptions)
                .memoryCache(memoryCache)
                .denyCacheImageMultipleSizesInMemory()
                .discCache(new UnlimitedDiscCache(new File(GlobalConstant.IMAGES_FOLDER)))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(3)
                .build();
        ImageLoader.getInstance().init(configuration);
    }

    private static final String TAG = "MyApplication";
}
