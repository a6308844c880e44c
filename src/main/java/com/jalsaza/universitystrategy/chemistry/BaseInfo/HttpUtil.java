/*
 * Sends the app's GET and POST requests through one Volley queue, which init builds once and which
 * must exist before get or post run. Each request gets a copy of the shared headers, skips
 * Volley's cache and carries its RequestCallback as its tag. The callback gets onStart at once,
 * then onResponse or onErrorResponse followed by onFinsh, or only onFinsh when cancelAll drops the
 * request.
 */
package com.jalsaza.universitystrategy.chemistry.BaseInfo;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * The network: one Volley queue for the app, the headers sent with every request and the shared
 * Gson.
 */
public class HttpUtil {

	private static RequestQueue queue;
	private static final Gson gson = new Gson();
	private static final HashMap<String, String> headers = new HashMap<String, String>();

	public static void init(Context context) {
		if (queue == null) {
			// The application context keeps the queue from holding on to the screen that called
			// first.
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
	}

	public static Gson getGson() {
		return gson;
	}

	public static void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public static void get(String url, RequestCallback callback) {
		send(Request.Method.GET, url, null, callback);
	}

	public static void post(String url, HashMap<String, String> params, RequestCallback callback) {
		send(Request.Method.POST, url, params, callback);
	}

	/**
	 * Cancels every pending request; each one's callback still gets its onFinsh().
	 */
	public static void cancelAll() {
		if (queue == null) {
			return;
		}
		// The cast holds because send tags each request with its callback. Volley delivers no
		// reply to a cancelled request, so this is the only onFinsh such a request gets.
		queue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				((RequestCallback) request.getTag()).onFinsh();
				return true;
			}
		});
	}

	private static void send(int method, String url, final HashMap<String, String> params,
			final RequestCallback callback) {
		callback.onStart();
		StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				callback.onResponse(response);
				callback.onFinsh();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onErrorResponse(error);
				callback.onFinsh();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() {
				// A copy, so a later addHeader does not change a map a request already holds.
				return new HashMap<String, String>(headers);
			}

			@Override
			protected Map<String, String> getParams() {
				// Null for GET, which Volley reads as no body.
				return params;
			}
		};
		request.setTag(callback);
		// Replies always come from the network, never from Volley's disk cache.
		request.setShouldCache(false);
		queue.add(request);
	}
}
