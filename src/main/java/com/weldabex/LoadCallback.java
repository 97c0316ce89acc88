/*
 * Receives the outcome of a load: onLoaded gets the result on success, and onLoadFailed is called
 * with no data on failure.
 */
package com.weldabex;

public interface LoadCallback {
    void onLoaded(Object object);

    void onLoadFailed();
}
