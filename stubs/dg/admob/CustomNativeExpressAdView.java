// Stand-in for the maker's AdMob native-express slot: loadAds() never fills, so the slot stays empty.
package dg.admob;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;

public class CustomNativeExpressAdView {

    public CustomNativeExpressAdView(Activity activity, String adUnitId, AdSize adSize, LinearLayout layoutAds) {
    }

    public void loadAds() {
        // no ad is ever delivered: nothing is added to the slot
    }
}
