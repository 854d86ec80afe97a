// Stand-in for the maker's network library model: the app's published version info.
package com.bazooka.networklibs.core.model;

public class AppInfo {
    private String acc;
    private int versionCode;
    private String forceUpdate;
    private String urlSwitch;

    public String getAcc() {
        return acc;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getUrlSwitch() {
        return urlSwitch;
    }
}
