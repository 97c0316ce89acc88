/*
 * Handles the outcome of a delete request. On success it removes the entry at the activity's
 * stored threadPosition from the comment adapter and shows a toast. On error it logs the exception
 * and shows an error toast, and cancelling does nothing.
 */
package com.weldabex;

import android.util.Log;
import android.widget.Toast;

import com.weldabex.net.TaskCallback;

class DeleteCommentCallback implements TaskCallback {

    final YouTubeActivity activity;

    public DeleteCommentCallback(YouTubeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(Object result) {
        onDeleted((String) result);
    }

    @Override
    public void onError(Exception e) {
        Log.d("loltv", "exception", e);
        Toast.makeText(activity, R.string.toast_error_occurred, Toast.LENGTH_SHORT).show();
    }

    public void onDeleted(String response) {
        // The response body is not read. Removal depends entirely on threadPosition still pointing
        // at the deleted entry.
        activity.commentAdapter.removeComment(activity.threadPosition);
        Toast.makeText(activity, R.string.toast_deleted, Toast.LENGTH_SHORT).show();
    }
}
