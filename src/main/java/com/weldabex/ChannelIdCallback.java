/*
 * Handles the raw response string of an HTTP task. It reads the "id" of the first entry in the
 * response's "items" array, stores it on the AnalyticsApplication and then asks the application to
 * apply it. Cancellation does nothing, and errors are only logged.
 */
package com.weldabex;

import android.util.Log;

import com.weldabex.net.TaskCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class ChannelIdCallback implements TaskCallback {

    final MainActivity activity;

    public ChannelIdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(Exception e) {
        Log.d("loltv", "exception", e);
    }

    @Override
    public void onSuccess(Object object) {
        storeChannelId((String) object);
    }

    public void storeChannelId(String response) {
        // An empty response is skipped instead of being handed to the JSON parser.
        if (response.length() == 0) {
            return;
        }

        // Any parse failure, such as a missing "items" array, an empty array or an entry without
        // "id", lands in the catch before setChannelId runs, so nothing is stored.
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray items = jsonObject.getJSONArray("items");
            JSONObject channel = items.getJSONObject(0);
            String channelId = channel.getString("id");
            AnalyticsApplication application = (AnalyticsApplication) activity.getApplication();
            application.setChannelId(channelId);
            application.applyChannelId();
        } catch (Exception e) {
            Log.d("loltv", "exception", e);
        }
    }
}
