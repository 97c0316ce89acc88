/*
 * Callable whose result is whatever getToken returns; setToken stores the token field.
 */
package com.weldabex.net;

import java.util.concurrent.Callable;

public class StringCallable implements Callable {

    String token;

    public String getToken() {
        return null;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public Object call() {
        return getToken();
    }
}
