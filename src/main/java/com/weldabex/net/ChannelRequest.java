package com.weldabex.net;

/**
 * Asks for the signed-in user's own channel with the access token AccessTokenCallback sets. The
 * answer holds the channel id as items[0].id.
 */
public class ChannelRequest extends StringCallable {

    @Override
    public Object call() {
        return HttpRequest.send("GET", "https://www.googleapis.com/youtube/v3/channels?part=id&mine=true&access_token=" + token, null, null);
    }
}
