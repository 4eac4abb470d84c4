/*
 * Same shape as the core Callback: data on success, or a code and message.
 */
package com.zeus.sdk;

public interface DataCallback<T> {

    void onSuccess(T data);

    void onFailed(int code, String msg);
}
