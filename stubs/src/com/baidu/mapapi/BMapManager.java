package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's manager (not served, a device service): it has no key check
 * and no network; its location manager hands requests to Android's LocationManager, and
 * locations reach the listeners only between start() and stop().
 */
public class BMapManager {

	private final MKLocationManager locationManager;

	public BMapManager(Context context) {
		locationManager = new MKLocationManager(context);
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}

	public boolean start() {
		locationManager.started = true;
		return true;
	}

	public boolean stop() {
		locationManager.started = false;
		return true;
	}

	public void destroy() {
		locationManager.removeAll();
	}
}
