package app.weather.network;

import android.content.Context;

import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley queue the weather requests go through.
 */
public class RequestQueue {

    public static RequestQueue instance;
    public final com.android.volley.RequestQueue requestQueue;

    public RequestQueue(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized RequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueue(context);
        }
        return instance;
    }
}
