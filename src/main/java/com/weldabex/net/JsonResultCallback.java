/*
 * Adapts task callbacks to a LoadCallback. A string result is parsed into a JSONObject and
 * delivered to onLoaded. Cancellation, task errors and unparseable JSON all become onLoadFailed.
 * An empty string result notifies nothing.
 */
package com.weldabex.net;

import com.weldabex.LoadCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResultCallback implements TaskCallback {

    LoadCallback listener;

    public JsonResultCallback(LoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        listener.onLoadFailed();
    }

    @Override
    public void onError(Exception e) {
        listener.onLoadFailed();
    }

    @Override
    public void onSuccess(Object result) {
        parseResponse((String) result);
    }

    public void parseResponse(String jsonResponse) {
        if (jsonResponse.length() != 0) {
            try {
                listener.onLoaded(new JSONObject(jsonResponse));
            } catch (JSONException e) {
                onError(e);
            }
        }
    }
}
