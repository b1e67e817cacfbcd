package app.moreapps;

import c.b.b.s;
import c.b.b.w;

import com.dornerio.launcher.moreapps.ActivityAds;

public class AdsErrorListener implements s.a_2 {

    public final ActivityAds ads;

    public AdsErrorListener(ActivityAds ads) {
        this.ads = ads;
    }

    @Override
    public void a(w error) {
        // On failure only the dialog closes; the list keeps what it had.
        ads.progressDialog.dismiss();
    }

}
