/*
 * Creates one Volley RequestQueue lazily and gives that same queue to every caller of getInstance.
 */
package app.weather.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley queue the weather requests go through.
 */
public class RequestQueueHolder {

    public static RequestQueueHolder instance;
    public final RequestQueue requestQueue;

    public RequestQueueHolder(Context context) {
        // The application context is used so the queue never keeps the passed Activity or Service
        // alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so two threads calling for the first time at once cannot both build a queue;
     * the context is only used on that first call.
     */
    public static synchronized RequestQueueHolder getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueHolder(context);
        }
        return instance;
    }
}
