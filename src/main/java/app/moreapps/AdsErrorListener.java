/*
 * On a Volley request error, only the ad screen's progress dialog is closed; the list stays as it
 * was and no error is shown.
 */
package app.moreapps;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.dornerio.launcher.moreapps.ActivityAds;

public class AdsErrorListener implements Response.ErrorListener {

    public final ActivityAds ads;

    public AdsErrorListener(ActivityAds ads) {
        this.ads = ads;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ads.progressDialog.dismiss();
    }

}
