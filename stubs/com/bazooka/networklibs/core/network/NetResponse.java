// Stand-in for the maker's network library: the server's answer envelope {"code":0,"message":"success","data":T}.
package com.bazooka.networklibs.core.network;

public class NetResponse<T> {
    private int code;
    private String message;
    private T data;

    public T getData() {
        return data;
    }
}
