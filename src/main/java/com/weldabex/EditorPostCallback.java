/*
 * Handles the server reply to a comment or reply posted from EditorActivity. On success the reply
 * is parsed into a comment object, returned to the calling activity as extra "c" with RESULT_OK,
 * and the editor is finished; on error the send button is shown again.
 */
package com.weldabex;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.weldabex.net.TaskCallback;
import com.weldabex.parse.JsonParser;

import org.json.JSONObject;

class EditorPostCallback implements TaskCallback {

    final EditorActivity editor;

    public EditorPostCallback(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((String) result);
    }

    @Override
    public void onError(Exception error) {
        // The editor stays open and gives the send button back, so the text can be sent again.
        Log.d("loltv", "exception", error);
        editor.progressBar.setVisibility(View.GONE);
        editor.sendButton.setVisibility(View.VISIBLE);
        Toast.makeText(editor, R.string.toast_error_occurred, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
    }

    public void handleResponse(String result) {
        // An empty response is ignored, and the editor is left as it is.
        if (result.length() == 0) {
            return;
        }
        try {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            Resources resources = editor.getResources();
            // For a new top-level comment the response is a thread, so the comment is taken from
            // snippet.topLevelComment. A reply response is the comment itself, and it is parsed
            // with the editor's replyPrefix.
            if (editor.requestCode == 10001) {
                JSONObject comment = new JSONObject(result);
                comment = comment.getJSONObject("snippet").getJSONObject("topLevelComment");
                bundle.putParcelable("c", JsonParser.parseComment(resources, comment, true, true, null));
            } else {
                bundle.putParcelable("c", JsonParser.parseComment(resources, new JSONObject(result), false, true, editor.replyPrefix));
            }
            intent.putExtras(bundle);
            editor.setResult(Activity.RESULT_OK, intent);
            editor.finish();
        } catch (Exception e) {
            // A parse failure is only logged, and the editor stays open.
            Log.d("loltv", "exception", e);
        }
    }
}
