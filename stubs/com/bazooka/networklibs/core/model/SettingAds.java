// Stand-in for the maker's network library model: the server's ad settings {"controlAds":{...}}.
package com.bazooka.networklibs.core.model;

public class SettingAds {
    private ControlAds controlAds;

    public ControlAds getControlAds() {
        return controlAds;
    }
}
