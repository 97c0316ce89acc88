/*
 * Receives the sign-out outcome and switches MainActivity's sign-in UI to the signed-out state.
 */
package com.weldabex;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class SignOutResultCallback implements ResultCallback {

    final SignOutClickListener parent;

    SignOutResultCallback(SignOutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Result result) {
        onSignOutResult((Status) result);
    }

    public void onSignOutResult(Status status) {
        // The status is not inspected, so the UI shows signed out whatever the outcome.
        parent.activity.updateSignInUi(false);
    }
}
