/*
 * Runs three location sources at once (the AMap client and the system network and GPS providers),
 * each keeping its own best in-China fix, and hands a chosen fix to a listener when a timer thread
 * wakes. doPositioning resets the three CoordinateInfo fields, cancels any earlier run, starts the
 * timer thread and then registers the sources. The source callbacks write into the shared
 * coordinate fields, and reportLocation reads them through getLocation(PROVIDER_AUTO), which
 * prefers the AMap fix, then a network fix no less accurate than GPS, else GPS. cancelPositioning
 * unregisters the sources, drops the listener and interrupts the timer, and the timer calls it
 * itself after its last report. Static helpers convert a CoordinateInfo to and from JSON and test
 * a rough China bounding box.
 */
package com.jalmetro.common.common.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.jalmetro.common.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高德定位工具
 *
 */
public class LocationUtils {
	private static final String TAG = LocationUtils.class.getSimpleName();

	public static final String PROVIDER_AUTO = "auto";
	public static final String PROVIDER_GPS = "gps";
	public static final String PROVIDER_NETWORK = "network";
	public static final String PROVIDER_AMAP = "amap";

	/** 坐标最大不可接受的相差时间 */
	private static final long ACCEPTABLE_UTC_DIFF = 10 * 60 * 1000; // 10分钟
	private static final String KEY_LATITUDE = "latitude";
	private static final String KEY_LONGITUDE = "longitude";
	private static final String KEY_ACCURACY = "accuracy";
	private static final String KEY_PROVIDER = "provider";
	private static final String KEY_ADDRESS = "address";

	// 高德定位
	private AMapLocationClient mAMapLocationClient;
	private AMapLocationListener mAMapLocationListener;
	// 系统GPS定位
	private LocationManager mLocationManager;
	private LocationListener mGpsLocationListener;
	// 系统基站网络定位
	private LocationListener mNetworkLocationListener;

	/**
	 * Monitor the timer thread waits on with a timeout; an interrupt from cancelPositioning ends
	 * the wait early.
	 */
	private final Object mPositioningLocker = new Object();
	/**
	 * Marks the current run: the timer thread compares itself to this field to learn whether it
	 * was cancelled or replaced, and volatile makes a write from cancelPositioning visible to it.
	 */
	private volatile Thread mPositioningThread;
	private PositioningListener mPositioningListener;

	/**
	 * Replaced by fresh objects at each doPositioning and then changed in place by the callbacks;
	 * getLocation dereferences all three, so doPositioning must have run first.
	 */
	private CoordinateInfo mCoordinateGps;
	private CoordinateInfo mCoordinateNetwork;
	private CoordinateInfo mCoordinateAmap;

	/**
	 * 转换为JSON格式，用于保存
	 * 
	 * @param coordinate
	 *            要保存的定位
	 * @return JSON数据对象
	 * @throws JSONException
	 */
	public static JSONObject toJson(CoordinateInfo coordinate) throws JSONException {
		// timestamp is not written, so a round trip through fromJson gives back timestamp 0.
		JSONObject json = new JSONObject();
		json.put(KEY_LATITUDE, coordinate.latitude);
		json.put(KEY_LONGITUDE, coordinate.longitude);
		json.put(KEY_ACCURACY, coordinate.accuracy);
		json.put(KEY_PROVIDER, coordinate.provider);
		json.put(KEY_ADDRESS, coordinate.address);
		return json;
	}

	/**
	 * 从JSON格式的数据恢复对象
	 */
	public static CoordinateInfo fromJson(String jsonStr) throws JSONException {
		CoordinateInfo coordinate = new CoordinateInfo(PROVIDER_GPS);
		JSONObject json = new JSONObject(jsonStr);
		coordinate.latitude = json.optDouble(KEY_LATITUDE, 0);
		coordinate.longitude = json.optDouble(KEY_LONGITUDE, 0);
		// A missing accuracy becomes Integer.MAX_VALUE, the same "worst" value a new
		// CoordinateInfo starts with.
		coordinate.accuracy = (float) json.optDouble(KEY_ACCURACY, Integer.MAX_VALUE);
		coordinate.provider = json.optString(KEY_PROVIDER, PROVIDER_GPS);
		coordinate.address = json.optString(KEY_ADDRESS, null);
		return coordinate;
	}

	/**
	 * 判断经纬度是否在中国以内
	 * 
	 * @param latitude
	 * @param longitude
	 * @return 角度你是否在中国以内
	 */
	public static boolean isLatLngCoordinateWithinChina(double latitude, double longitude) {
		// Bounds are open. (31.2, 121.5) passes, while the unset (0, 0) fails, so a source that
		// never got a fix can never be reported as a success.
		return latitude > 15 && latitude < 55 && longitude > 72 && longitude < 136;
	}

	/**
	 * cancel positioning
	 */
	public synchronized void cancelPositioning() {
		// The listener is cleared first, so a timer thread that wakes afterwards finds it null and
		// reports nothing.
		mPositioningListener = null;

		// destroy amap
		if (null != mAMapLocationClient) {
			// The listener is unregistered before the client is stopped and destroyed; the field
			// is then nulled so a second cancel skips this block.
			mAMapLocationClient.unRegisterLocationListener(mAMapLocationListener);
			mAMapLocationClient.stopLocation();
			mAMapLocationClient.onDestroy();
			mAMapLocationClient = null;
		}

		// destroy system gps locator
		try {
			if (null != mLocationManager) {
				mLocationManager.removeUpdates(mGpsLocationListener);
			}
		} catch (SecurityException e) {
			LogUtil.w(TAG, "remove mGpsLocationListener fail, " + e);
		}

		// destroy system network locator
		try {
			if (null != mLocationManager) {
				mLocationManager.removeUpdates(mNetworkLocationListener);
				// The manager is nulled only here, after both listeners are removed, because the
				// GPS removal above still needs it.
				mLocationManager = null;
			}
		} catch (SecurityException e) {
			LogUtil.w(TAG, "remove mNetworkLocationListener fail, " + e);
		}

		// interrupt thread
		if (null != mPositioningThread) {
			// The field is cleared before the interrupt, so the woken timer thread no longer finds
			// itself there.
			Thread positioningThread = mPositioningThread;
			mPositioningThread = null;
			try {
				positioningThread.interrupt();
			} catch (SecurityException e) {
			}
		}
	}

	/**
	 * Runs on the timer thread without the object lock, while the callbacks write the coordinates
	 * on the main looper.
	 */
	private void reportLocation() {
		// Read once, because cancelPositioning may clear the field on another thread meanwhile.
		PositioningListener listener = mPositioningListener;
		if (listener != null) {
			// With no fix from any source, AUTO returns the GPS object still at (0, 0), which
			// fails the China test and gives onPositioningDone(false, null).
			CoordinateInfo coordinate = getLocation(PROVIDER_AUTO);
			if (LocationUtils.isLatLngCoordinateWithinChina(coordinate.latitude, coordinate.longitude)) {
				listener.onPositioningDone(true, coordinate);
			} else {
				listener.onPositioningDone(false, null);
			}
		}
	}

	/**
	 * @param provider
	 *            provider name, PROVIDER_AUTO | PROVIDER_AMAP | PROVIDER_GPS |
	 *            PROVIDER_NETWORK
	 * @return 获取定位
	 */
	public CoordinateInfo getLocation(String provider) {
		CoordinateInfo bestCoordinate;
		if (PROVIDER_GPS.equals(provider)) {
			bestCoordinate = mCoordinateGps;
		} else if (PROVIDER_AMAP.equals(provider)) {
			bestCoordinate = mCoordinateAmap;
		} else if (PROVIDER_NETWORK.equals(provider)) {
			bestCoordinate = mCoordinateNetwork;
		} else {
			bestCoordinate = mCoordinateGps;
			// Any nonzero AMap fix wins whatever its accuracy. Otherwise network wins only against
			// GPS of equal or worse accuracy: network 30 m with no GPS fix (MAX_VALUE) gives
			// network, and network 30 m against GPS 10 m gives GPS.
			if (mCoordinateAmap.latitude != 0 && mCoordinateAmap.longitude != 0) {
				bestCoordinate = mCoordinateAmap;
			} else if (mCoordinateNetwork.latitude != 0 && mCoordinateNetwork.longitude != 0 && mCoordinateNetwork.accuracy <= mCoordinateGps.accuracy) {
				bestCoordinate = mCoordinateNetwork;
			}
		}

		Log.v(TAG, hashCode() + " provider " + provider + " best fix " + bestCoordinate.provider + " (" + bestCoordinate.latitude + ", "
				+ bestCoordinate.longitude + ", " + bestCoordinate.accuracy + ")");
		return bestCoordinate;
	}

	/**
	 * start reposition
	 * 
	 * @param preferredTime
	 *            prefer waiting time in millisecond
	 * @param maxTime
	 *            the max waiting time in millisecond
	 * @param listener
	 *            listener to listen positioning result
	 */
	public synchronized void doPositioning(final int preferredTime, final int maxTime, PositioningListener listener) {
		// Fresh coordinates are made before the precondition check, so even a call that fails
		// early clears the fixes of an earlier run.
		mCoordinateGps = new CoordinateInfo(PROVIDER_GPS);
		mCoordinateNetwork = new CoordinateInfo(PROVIDER_NETWORK);
		mCoordinateAmap = new CoordinateInfo(PROVIDER_AMAP);

		// Fails only when there is no connected network and GPS is either missing or switched off;
		// a network alone or GPS alone is enough to go on.
		if (!PhoneUtils.isNetworkEnabled() && (!PhoneUtils.isGPSEquipped() || !PhoneUtils.isGPSEnabled())) {
			LogUtil.w(TAG, "doPositioning() " + hashCode() + " network and gps are both disabled!");
			if (null != listener) {
				listener.onPositioningDone(false, null);
			}
			return;
		}

		LogUtil.v(TAG, "doPositioning() " + hashCode() + " wifi enabled=" + PhoneUtils.isWifiEnabled() + ", network enabled="
				+ PhoneUtils.isNetworkEnabled() + ", gps equip=" + PhoneUtils.isGPSEquipped() + ", gps enabled="
				+ (PhoneUtils.isGPSEquipped() && PhoneUtils.isGPSEnabled()));
		// The listener is stored only after the precondition check, so an early failure leaves the
		// previous one in place. A run still going is stopped first, so its providers and timer end.
		cancelPositioning();
		mPositioningListener = listener;

		// 定位超时线程
		mPositioningThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// 完成首选轮询
				synchronized (mPositioningLocker) {
					try {
						// A preferredTime of 0 waits until interrupted, since wait(0) has no
						// timeout, and a negative value makes wait throw IllegalArgumentException.
						mPositioningLocker.wait(preferredTime);
					} catch (InterruptedException e) {
					}
				}
				// cancelPositioning clears the field and a later run replaces it, so a cancelled or
				// replaced run returns here without reporting.
				if (Thread.currentThread() != mPositioningThread) {
					return;
				}
				Log.v(TAG, "doPositioning() prefer time gone");
				reportLocation();

				// 如果定位没有完成，继续轮询直到结束
				if (preferredTime < maxTime) {
					Log.v(TAG, "doPositioning() max time begin");
					synchronized (mPositioningLocker) {
						try {
							mPositioningLocker.wait(maxTime - preferredTime);
						} catch (InterruptedException e) {
						}
					}
					if (Thread.currentThread() != mPositioningThread) {
						return;
					}
					Log.v(TAG, "doPositioning() max time gone");
					reportLocation();
				}

				// After the last report the run stops every provider and clears the listener, so
				// later fixes are never delivered; a run started meanwhile is left alone.
				if (Thread.currentThread() == mPositioningThread) {
					cancelPositioning();
				}
			}
		});
		// The thread starts before the sources are registered, so both waits are counted from
		// here.
		mPositioningThread.start();

		// amap positioning listener
		mAMapLocationListener = new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {
				if (aMapLocation == null) {
					LogUtil.e(TAG, "amap fix aMapLocation is null");
					return;
				}

				LogUtil.v(TAG, LocationUtils.this.hashCode() + " amap fix (" + aMapLocation.getLatitude() + ", " + aMapLocation.getLongitude() + ", "
						+ aMapLocation.getAccuracy() + "), best (" + mCoordinateAmap.latitude + ", " + mCoordinateAmap.longitude
						+ ", " + mCoordinateAmap.accuracy + ")");

				// drop the overseas location
				if (!LocationUtils.isLatLngCoordinateWithinChina(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
					LogUtil.w(TAG, "drop amap location out of China " + aMapLocation.toString());
					return;
				}
				// keep the location unless a more accurate one is already known
				if (!aMapLocation.hasAccuracy() || aMapLocation.getAccuracy() <= mCoordinateAmap.accuracy || mCoordinateAmap.latitude < 1 || mCoordinateAmap.longitude < 1) {
					mCoordinateAmap.latitude = aMapLocation.getLatitude();
					mCoordinateAmap.longitude = aMapLocation.getLongitude();
					mCoordinateAmap.accuracy = aMapLocation.getAccuracy();
					// The address comes from the "desc" extra; one shorter than 3 characters after
					// trimming is cleared below.
					mCoordinateAmap.address = aMapLocation.getExtras() != null ? aMapLocation.getExtras().getString("desc") : null;
					mCoordinateAmap.timestamp = aMapLocation.getTime();
					if (null != mCoordinateAmap.address && mCoordinateAmap.address.trim().length() < 3) {
						mCoordinateAmap.address = null;
					}

					// A fix more than ten minutes older than the device clock is only logged; it
					// has already been stored above, and both branches end the same way.
					if (aMapLocation.getTime() <= System.currentTimeMillis() - ACCEPTABLE_UTC_DIFF) {
						LogUtil.d(TAG, "suspicious amap location time " + aMapLocation.getTime() + ", " + System.currentTimeMillis());
						return;
					}

					return;
				}

				// drop the location with low accuracy
				LogUtil.v(TAG, "drop amap location " + aMapLocation.toString());
			}
		};

		// system gps listener
		mGpsLocationListener = new LocationListener() {
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

			@Override
			public void onLocationChanged(Location location) {
				if (null == location) {
					LogUtil.e(TAG, "gps fix location is null");
					return;
				}

				LogUtil.v(TAG, LocationUtils.this.hashCode() + " gps fix (" + location.getLatitude() + ", " + location.getLongitude() + ", "
						+ location.getAccuracy() + "), best (" + mCoordinateGps.latitude + ", " + mCoordinateGps.longitude + ", "
						+ mCoordinateGps.accuracy + ")");

				// drop the overseas location
				if (!LocationUtils.isLatLngCoordinateWithinChina(location.getLatitude(), location.getLongitude())) {
					LogUtil.w(TAG, "drop gps location out of China " + location.toString());
					return;
				}

				// drop the location with low accuracy
				if (!location.hasAccuracy() || location.getAccuracy() <= mCoordinateGps.accuracy || mCoordinateGps.latitude < 1
						|| mCoordinateGps.longitude < 1) {
					mCoordinateGps.latitude = location.getLatitude();
					mCoordinateGps.longitude = location.getLongitude();
					mCoordinateGps.accuracy = location.getAccuracy();
					mCoordinateGps.timestamp = location.getTime();

					if (location.getTime() <= System.currentTimeMillis() - ACCEPTABLE_UTC_DIFF) {
						LogUtil.d(TAG, "suspicious gps location time " + location.getTime() + ", " + System.currentTimeMillis());
						return;
					}

					return;
				}

				LogUtil.v(TAG, "drop gps location " + location.toString());
			}
		};

		mNetworkLocationListener = new LocationListener() {
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

			@Override
			public void onLocationChanged(Location location) {
				if (null == location) {
					// The null-fix log is wrapped so any throwable from logging is swallowed
					// inside the callback.
					try {
						LogUtil.w(TAG, "network fix location is null");
					} catch (Throwable e) {
					}
					return;
				}

				LogUtil.v(TAG, LocationUtils.this.hashCode() + " network fix (" + location.getLatitude() + ", " + location.getLongitude() + ", "
						+ location.getAccuracy() + "), best (" + mCoordinateNetwork.latitude + ", " + mCoordinateNetwork.longitude
						+ ", " + mCoordinateNetwork.accuracy + ")");

				// drop the overseas location
				if (!LocationUtils.isLatLngCoordinateWithinChina(location.getLatitude(), location.getLongitude())) {
					LogUtil.w(TAG, "drop network location out of China " + location.toString());
					return;
				}

				// drop the location with low accuracy
				if (!location.hasAccuracy() || location.getAccuracy() <= mCoordinateNetwork.accuracy
						|| mCoordinateNetwork.latitude < 1 || mCoordinateNetwork.longitude < 1) {
					mCoordinateNetwork.latitude = location.getLatitude();
					mCoordinateNetwork.longitude = location.getLongitude();
					mCoordinateNetwork.accuracy = location.getAccuracy();
					mCoordinateNetwork.timestamp = location.getTime();

					if (location.getTime() <= System.currentTimeMillis() - ACCEPTABLE_UTC_DIFF) {
						LogUtil.d(TAG, "suspicious network location time " + location.getTime() + ", "
								+ System.currentTimeMillis());
						return;
					}

					return;
				}

				Log.v(TAG, "drop network location " + location.toString());
			}
		};

		// start amap locator
		try {
			// Any failure here is only logged, so the system providers are still started below.
			mAMapLocationClient = new AMapLocationClient(BaseApplication.getAppContext());
			AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
			// Without a network the client uses device sensors only; with one it uses its
			// high-accuracy mode. Updates are requested every 500 ms.
			if (PhoneUtils.isNetworkEnabled()) {
				mLocationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
			} else {
				mLocationOption.setLocationMode(AMapLocationMode.Device_Sensors);
			}
			mLocationOption.setNeedAddress(true);
			mLocationOption.setInterval(500);
			mAMapLocationClient.setLocationOption(mLocationOption);
			mAMapLocationClient.setLocationListener(mAMapLocationListener);
			mAMapLocationClient.startLocation();
		} catch (Exception e) {
			LogUtil.w(TAG, "start amap positioning fail, err=" + e);
		}

		try {
			// start network locator
			mLocationManager = (LocationManager) BaseApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
			// Updates every 500 ms or 0.01 m and delivered on the main looper, so the callbacks
			// run on the main thread.
			mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 500, 0.01f, mNetworkLocationListener,
					BaseApplication.getAppContext().getMainLooper());
		} catch (SecurityException | IllegalArgumentException e) {
			LogUtil.w(TAG, "start net positioning fail, err=" + e);
		}

		// Reuses the manager obtained in the block above; its own try lets a missing or forbidden
		// GPS provider fail without undoing the network registration.
		try {
			// start gps locator
			mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 0.01f, mGpsLocationListener,
					BaseApplication.getAppContext().getMainLooper());
		} catch (SecurityException | IllegalArgumentException e) {
			LogUtil.w(TAG, "start gps positioning fail, err=" + e);
		}
	}

	/** 定位监听器 */
	public interface PositioningListener {
		/**
		 * 返回结果，因为可能在定位过程中改变网络开关状态，这里返回确定的"auto"
		 */
		void onPositioningDone(final boolean done, final CoordinateInfo coordinate);
	}

	/** 坐标点 */
	public static class CoordinateInfo {
		public double latitude;
		public double longitude;
		/**
		 * Starts at Integer.MAX_VALUE so the first real fix always passes the accuracy comparison;
		 * latitude and longitude stay 0 until a fix is stored.
		 */
		public float accuracy = Integer.MAX_VALUE;
		public String provider;
		public String address;
		public long timestamp;

		public CoordinateInfo(String provider) {
			this.provider = provider;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			// Prints every field, including address as "null" when none was kept.
			sb.append("latitude=").append(latitude).append(", longitude=").append(longitude).append(", accuracy=").append(accuracy)
					.append(", provider=").append(provider).append(", address=").append(address).append(", timestamp=")
					.append(timestamp);
			return sb.toString();
		}
	}
}
