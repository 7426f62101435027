/*
 * Stand-in for Volley's string request under its short name: a GET of the url whose text goes to
 * the listener; it hands on to Volley's StringRequest.
 */
package com.a.a.a;

import com.a.a.m;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class i extends StringRequest {

    public i(String url, final m.b listener, final m.a errorListener, byte unused) {
        super(Request.Method.GET, url, new Response.Listener<String>() {
            public void onResponse(String response) {
                listener.a(response);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                errorListener.a();
            }
        });
    }
}
