/*
 * Runs a Callable on an AsyncTask background thread and reports the outcome to an optional
 * TaskCallback on the main thread. An exception thrown by the task is captured and reported
 * through onError; otherwise the result goes to onSuccess. A callback implementing ExecutorAware
 * receives the executor when setCallback is called, so setCallback and setTask must both precede
 * execute.
 */
package com.weldabex.net;

import android.os.AsyncTask;
import android.util.Log;

import java.util.concurrent.Callable;

public class AsyncExecutor extends AsyncTask<Void, Void, Object> {

    private Callable task;
    private Exception error;
    private TaskCallback callback;

    private void bindCallback(TaskCallback callback) {
        // Only callbacks that implement ExecutorAware are told which executor drives them; plain
        // callbacks are just stored.
        if (callback instanceof ExecutorAware) {
            ((ExecutorAware) callback).attach(this);
        }
    }

    private void notifySuccess(Object result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    private void notifyCancelled() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    private void notifyError () {
        if (callback != null) {
            callback.onError(error);
        }
    }

    public AsyncExecutor setCallback(TaskCallback callback) {
        this.callback = callback;
        bindCallback(callback);
        return this;
    }

    public AsyncExecutor setTask(Callable task) {
        this.task = task;
        return this;
    }

    protected Object doInBackground(Void... args) {
        Object result = null;
        try {
            // The task must be set before execute. A null result from the task is still passed to
            // onSuccess.
            result = task.call();
        } catch (Exception e) {
            Log.e("AsyncExecutor", "exception occured while doing in background: " + e.getMessage(), e);
            error = e;
        }
        return result;
    }

    private boolean hasError() {
        return error != null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (isCancelled()) {
            notifyCancelled();
        }
        // A recorded exception takes priority, so onError and onSuccess are never both called for
        // one run.
        if (hasError()) {
            notifyError();
        } else {
            notifySuccess(result);
        }
    }
}
