package com.tataera.base.http;

/**
 * Receives the result of a request on the main thread.
 */
public interface HttpModuleHandleListener {

    void onComplete(Object request, Object result);

    void onFail(Object request, String message);
}
