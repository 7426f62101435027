/*
 * Stand-in for Volley's request queue factory under its short name: j.a(Context) gives the queue,
 * whose a(request) sends the request; it hands on to Volley's RequestQueue.
 */
package com.a.a.a;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class j {
    private static j queue;
    private final Context applicationContext;
    private final RequestQueue requestQueue;

    private j(Context applicationContext) {
        this.applicationContext = applicationContext;
        requestQueue = Volley.newRequestQueue(applicationContext);
    }

    /** The application's queue. */
    public static synchronized j a(Context context) {
        if (queue == null || queue.applicationContext != context.getApplicationContext()) {
            queue = new j(context.getApplicationContext());
        }
        return queue;
    }

    public void a(Request<?> request) {
        requestQueue.add(request);
    }
}
