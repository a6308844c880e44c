package com.android.volley;

/** Stand-in: a thin type over Volley's VolleyError, the error a request's callback gets. */
public class ae extends VolleyError {

	public ae(VolleyError cause) {
		super(cause);
	}
}
