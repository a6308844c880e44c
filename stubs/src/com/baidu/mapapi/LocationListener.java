package com.baidu.mapapi;

import android.location.Location;

/** Stand-in for the Baidu map SDK (not served): the listener of location updates. */
public interface LocationListener {
	void onLocationChanged(Location location);
}
