// Stand-in for the maker's network library setup: the server base URL and debug flag RestClient uses.
package com.bazooka.networklibs;

public class NetworkConfig {
    private static String baseUrl;
    private static boolean debug;

    public static void init(String serverBaseUrl, boolean isDebug) {
        baseUrl = serverBaseUrl;
        debug = isDebug;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static boolean isDebug() {
        return debug;
    }
}
