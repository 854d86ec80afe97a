// Stand-in for Google Analytics' Tracker: records in memory the screen names of the screen views it is sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final List<String> sentScreenNames = new ArrayList<String>();
    private String screenName;

    public void setScreenName(String name) {
        screenName = name;
    }

    /**
     * Records screen names only, while the SDK sends every hit.
     */
    public synchronized void send(Map<String, String> hit) {
        if (HitBuilders.HIT_SCREEN_VIEW.equals(hit.get(HitBuilders.KEY_HIT_TYPE))) {
            sentScreenNames.add(screenName);
        }
    }
}
