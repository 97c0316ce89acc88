/*
 * Lets a callback receive the AsyncExecutor it is attached to.
 */
package com.weldabex.net;

public interface ExecutorAware {

    void attach(AsyncExecutor executor);
}
