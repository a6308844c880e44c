package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK (not served): the SDK's network and key reports. */
public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
