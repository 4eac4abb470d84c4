/*
 * Result sink: onSuccess gets the data, onFailed gets a code and message.
 */
package com.zeus.core.callback;

public interface Callback<T> {

    void onSuccess(T data);

    void onFailed(int code, String msg);
}
