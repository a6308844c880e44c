package com.jalsaza.universitystrategy.chemistry.BaseInfo;

import com.android.volley.VolleyError;

/**
 * A request's callback: onStart() before the request is sent, then onResponse or
 * onErrorResponse, then onFinsh().
 */
public abstract class RequestCallback {

	public abstract void onStart();

	public abstract void onResponse(String response);

	public abstract void onErrorResponse(VolleyError error);

	public abstract void onFinsh();
}
