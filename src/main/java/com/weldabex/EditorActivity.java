/*
 * Sets up the comment editor from the launching intent's extras, places the cursor after any reply
 * prefix, and gives sending to EditorSendListener, which receives the activity itself.
 */
package com.weldabex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

/**
 * Writes a comment: request code 10001 posts a thread on videoId, 10002 a reply to parentId,
 * starting with replyPrefix. EditorPostCallback returns the posted comment.
 */
public class EditorActivity extends AppCompatActivity {

    int requestCode;
    String replyPrefix;
    String videoId;
    String parentId;
    String accountName;
    EditText editText;
    Button sendButton;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        Intent intent = getIntent();
        accountName = intent.getStringExtra("c");
        videoId = intent.getStringExtra("v");
        parentId = intent.getStringExtra("p");
        replyPrefix = intent.getStringExtra("t");
        // A missing "r" extra leaves requestCode at 0, which matches neither of the two codes the
        // class comment names.
        requestCode = intent.getIntExtra("r", 0);

        editText = (EditText) findViewById(R.id.edit_text);
        sendButton = (Button) findViewById(R.id.send_button);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        if (replyPrefix != null) {
            editText.setText(replyPrefix);
            // With the cursor after the prefix, new text goes after it instead of before it.
            editText.setSelection(replyPrefix.length());
        }
        sendButton.setOnClickListener(new EditorSendListener(this));
    }
}
