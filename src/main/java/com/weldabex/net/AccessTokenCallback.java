package com.weldabex.net;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stores the response's access_token in request, then runs request as a new task whose result
 * goes to the wrapped callback.
 */
public class AccessTokenCallback implements TaskCallback {

    TaskCallback callback;
    StringCallable request;

    public AccessTokenCallback(StringCallable request, TaskCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onCancel() {}

    @Override
    public void onError(Exception e) {
        callback.onError(e);
    }

    @Override
    public void onSuccess(Object result) {
        handleToken((String) result);
    }

    public void handleToken(String accessTokenResponse) {
        // An empty response does nothing. A response without an access token goes to the wrapped
        // callback as an error.
        if (accessTokenResponse.length() != 0) {
            try {
                String accessToken = new JSONObject(accessTokenResponse).getString("access_token");
                request.setToken(accessToken);
                new AsyncExecutor().setTask(request).setCallback(callback).execute();
            } catch (Exception e) {
                Log.d("loltv", "exception", e);
                callback.onError(e);
            }
        }
    }
}
