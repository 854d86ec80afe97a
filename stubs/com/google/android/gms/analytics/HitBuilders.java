// Stand-in for Google Analytics' HitBuilders: builds a hit as a map of parameters.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    static final String KEY_HIT_TYPE = "&t";
    static final String HIT_SCREEN_VIEW = "screenview";

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<String, String>();
            hit.put(KEY_HIT_TYPE, HIT_SCREEN_VIEW);
            return hit;
        }
    }
}
