/*
 * Sends the editor's text when the send button is clicked: request code 10001 posts a new comment
 * on videoId, and any other code posts a reply to parentId. An AccountRequest for the editor's
 * account runs first, and AccessTokenCallback is given the post task and an EditorPostCallback to
 * handle the result.
 */
package com.weldabex;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.weldabex.net.AccessTokenCallback;
import com.weldabex.net.AccountRequest;
import com.weldabex.net.AsyncExecutor;
import com.weldabex.net.PostCommentRequest;
import com.weldabex.net.PostReplyRequest;
import com.weldabex.net.StringCallable;

class EditorSendListener implements View.OnClickListener {

    final EditorActivity editor;

    EditorSendListener(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        // The send button stays hidden while the request runs, so the same text cannot be sent
        // twice.
        editor.sendButton.setVisibility(View.GONE);
        editor.progressBar.setVisibility(View.VISIBLE);
        // The keyboard is hidden only when some view has focus, because its window token is needed
        // for the call.
        View view = editor.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The text is read once, at click time; edits made after that are not sent.
        final String commentText = editor.editText.getText().toString();
        final StringCallable task;
        if (editor.requestCode == 10001) {
            task = new PostCommentRequest(commentText, editor.videoId);
        } else {
            task = new PostReplyRequest(commentText, editor.parentId);
        }
        new AsyncExecutor()
                .setTask(new AccountRequest(editor, editor.accountName))
                .setCallback(new AccessTokenCallback(task, new EditorPostCallback(editor)))
                .execute();
    }
}
