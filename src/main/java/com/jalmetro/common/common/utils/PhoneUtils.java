/*
 * Static device checks built on system services from BaseApplication.getAppContext(): connection
 * state through ConnectivityManager, GPS presence through PackageManager and GPS switch state
 * through LocationManager, plus a dp-to-pixel conversion from the display density. LocationUtils
 * uses the network and GPS checks to decide whether positioning can start and which AMap mode to
 * use.
 */
package com.jalmetro.common.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.jalmetro.common.base.BaseApplication;

public class PhoneUtils {
	public static boolean isWifiEnabled() {
		ConnectivityManager connMan = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Counts Wi-Fi only when already connected, unlike isNetworkEnabled, which also accepts
		// connecting.
		return null != connMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI) && connMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
	}

	/**
	 * 网络是否可用，含wifi和无线网络
	 */
	public static boolean isNetworkEnabled() {
		ConnectivityManager connMan = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Checks only the Wi-Fi and mobile network types, each connected or connecting; a null
		// NetworkInfo for a type counts as off.
		return (null != connMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI) && connMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting())
				|| (null != connMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) && connMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting());
	}

	/** GPS是否被设备支持 */
	public static boolean isGPSEquipped() {
		// Reports hardware support only; whether GPS is switched on is checked by isGPSEnabled.
		return BaseApplication.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
	}

	/** 检测GPS是否打开 */
	public static boolean isGPSEnabled() {
		LocationManager locationManager = (LocationManager) BaseApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); // 获取GPS信息
	}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(float dpValue) {
	      final float scale = BaseApplication.getAppContext().getResources().getDisplayMetrics().density;
	      // Adding 0.5 rounds positive results to the nearest pixel: 10 dp at density 2.75 gives
	      // 27.5 + 0.5 = 28. Negative results are truncated toward zero, so -1 dp at density 2
	      // gives -1.
	      return (int) (dpValue * scale + 0.5f);
	}
}
