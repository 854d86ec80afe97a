// Stand-in for the maker's network library: why a request failed.
package com.bazooka.networklibs.core.network;

public class NetworkError {
    private final String message;

    NetworkError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
