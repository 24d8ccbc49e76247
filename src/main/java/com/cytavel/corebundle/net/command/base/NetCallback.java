package com.cytavel.corebundle.net.command.base;

/**
 * Answer of a network command, always called on the main thread.
 */
public interface NetCallback<T> {

    void onSuccess(T data);

    void onFailed(int code, String msg);

    void onCanceled();
}
