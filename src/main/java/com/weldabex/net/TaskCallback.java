/*
 * Receives a background task's outcome: cancellation, an error, or a successful result.
 */
package com.weldabex.net;

public interface TaskCallback {

    void onCancel();

    void onError(Exception e);

    void onSuccess(Object result);
}
