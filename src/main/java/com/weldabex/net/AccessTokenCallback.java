package com.weldabex.net;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stores the response's access_token in tokenStore, then runs tokenStore as a new task whose
 * result goes to the wrapped callback.
 */
public class AccessTokenCallback implements TaskCallback {

    TaskCallback callback;
    StringCallable tokenStore;

    public AccessTokenCallback(StringCallable tokenStore, TaskCallback callback) {
        this.tokenStore = tokenStore;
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
                tokenStore.setToken(accessToken);
                new AsyncExecutor().setTask(tokenStore).setCallback(callback).execute();
            } catch (Exception e) {
                Log.d("loltv", "exception", e);
                callback.onError(e);
            }
        }
    }
}
