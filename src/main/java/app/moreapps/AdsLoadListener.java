/*
 * Reads a successful Volley response as a JSON array of ad entries. Each entry whose package is
 * not the app's own is added to the ad screen's list. The adapter is then refreshed and the
 * progress dialog closed.
 */
package app.moreapps;

import com.android.volley.Response;

import com.dornerio.launcher.moreapps.ActivityAds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsLoadListener implements Response.Listener {

    public final ActivityAds ads;

    public AdsLoadListener(ActivityAds ads) {
        this.ads = ads;
    }

    @Override
    public void onResponse(Object object) {
        // Because Response.Listener is used as a raw type, the object arrives untyped, and any
        // response that is not a JSONArray throws ClassCastException here.
        JSONArray array = (JSONArray) object;
        for (int i = 0; i < array.length(); i++) {
            // An entry that fails to parse, such as one missing a key, is logged and skipped, and
            // the loop goes on with the next one.
            try {
                JSONObject adsObject = array.getJSONObject(i);
                AdsItem item = new AdsItem(
                        adsObject.getString("image"),
                        adsObject.getString("name"),
                        adsObject.getString("package")
                );
                if (!ActivityAds.isOwnPackage(ads, item.packageName)) {
                    ads.items.add(item);
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        // The adapter is notified once after the loop, not once per item. With an empty array this
        // still runs, so the dialog always closes.
        ads.adapter.notifyDataSetChanged();
        ads.progressDialog.dismiss();
    }

}
