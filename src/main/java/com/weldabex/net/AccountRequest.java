package com.weldabex.net;

import android.content.Context;

import com.weldabex.R;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

/**
 * Asks the token endpoint for an access token of the signed-in account and returns its JSON,
 * which holds access_token.
 */
public class AccountRequest implements Callable {

    private final String clientId;
    private final String accountName;

    public AccountRequest(Context context, String accountName) {
        this.clientId = context.getString(R.string.server_client_id);
        this.accountName = accountName;
    }

    @Override
    public Object call() throws Exception {
        String body = "login_hint=" + URLEncoder.encode(accountName, "UTF-8") + "&client_id=" + URLEncoder.encode(clientId, "UTF-8");
        return HttpRequest.send("POST", "https://www.googleapis.com/oauth2/v4/token", "application/x-www-form-urlencoded", body);
    }
}
