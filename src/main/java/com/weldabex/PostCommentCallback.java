/*
 * Handles the result of a request whose JSON response carries an items array. The id of the first
 * item is saved as the application's user id, and then the activity's auth flow runs again. An
 * empty response is ignored, and parse failures are only logged. Network errors are logged and
 * shown as an error toast.
 */
package com.weldabex;

import android.util.Log;
import android.widget.Toast;

import com.weldabex.net.TaskCallback;

import org.json.JSONObject;

class PostCommentCallback implements TaskCallback {

    final YouTubeActivity activity;
    private int requestCode;

    public PostCommentCallback(YouTubeActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(Object result) {
        onCommentPosted((String) result);
    }

    @Override
    public void onError(Exception e) {
        Log.d("loltv", "exception", e);
        Toast.makeText(activity, R.string.toast_error_occurred, Toast.LENGTH_SHORT).show();
    }

    public void onCommentPosted(String response) {
        if (response.length() == 0) {
            return;
        }
        try {
            JSONObject root = new JSONObject(response);
            // This throws, and only logs, when items is missing or empty.
            String userId = root.getJSONArray("items").getJSONObject(0).getString("id");

            AnalyticsApplication application = (AnalyticsApplication) activity.getApplication();
            application.setUserId(userId);
            application.save();

            // Request code 9001 restarts the auth flow with a null code. Any other code is passed
            // back unchanged, so the original action continues.
            if (requestCode == 9001) {
                activity.getAuthcode(null);
            } else {
                activity.getAuthcode(requestCode);
            }
        } catch (Exception e) {
            Log.d("loltv", "exception", e);
        }
    }
}
