package com.blizzard.tool.network.response;

/**
 * Stand-in for the network library's answer callback (not served by any reachable repository).
 * Only the members the app calls.
 */
public interface IResponse<T> {

    void onSuccess(T data);

    void onFailure(String code, String msg);
}
