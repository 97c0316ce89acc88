/*
 * Takes an HTTP response containing an "access_token" and uses it to request the signed-in user's
 * own channel from the YouTube Data API. The channel response goes to ChannelIdCallback, which
 * stores its id. Cancellation does nothing, and errors are only logged.
 */
package com.weldabex;

import android.util.Log;

import com.weldabex.net.AsyncExecutor;
import com.weldabex.net.HttpRequest;
import com.weldabex.net.TaskCallback;

import org.json.JSONObject;

class TokenResponseCallback implements TaskCallback {

    final MainActivity activity;

    public TokenResponseCallback(MainActivity activity) {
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
        requestChannels((String) object);
    }

    public void requestChannels(String response) {
        // An empty response is skipped instead of being parsed.
        if (response.length() == 0) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            String token = jsonObject.getString("access_token");
            // The token is sent as a query parameter. "mine=true" limits the result to the token
            // owner's channels, and "part=id" asks only for the ids that ChannelIdCallback reads.
            new AsyncExecutor()
                    .setTask(new HttpRequest("https://www.googleapis.com/youtube/v3/channels?part=id&mine=true&access_token=" + token))
                    .setCallback(new ChannelIdCallback(activity))
                    .execute();
        } catch (Exception e) {
            Log.d("loltv", "exception", e);
        }
    }
}
