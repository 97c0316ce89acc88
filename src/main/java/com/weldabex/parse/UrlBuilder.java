/*
 * Builds a URL by appending optional query parameters to a base string; each with method and
 * orderBy skip null values and return the builder for chaining. appendParam puts ? before the
 * first parameter and & before later ones. For example, base "/v" with cursor "c" and key "k"
 * gives "/v?cursor=c&key=k". Values are appended as given, without URL encoding.
 */
package com.weldabex.parse;

public class UrlBuilder {

    private boolean hasQuery = false;
    private StringBuilder url;

    public UrlBuilder(String base) {
        // With this constructor the base is treated as having no query, so the first parameter
        // always adds ?.
        url = new StringBuilder(base);
    }

    /**
     * With hasQuery set to true, the base counts as already having a query. The first parameter is
     * then joined with &, or directly after a trailing ?.
     */
    public UrlBuilder(String base, boolean hasQuery) {
        url = new StringBuilder(base);
        this.hasQuery = hasQuery;
    }

    public UrlBuilder orderBy(String order) {
        if (order != null) {
            appendParam("order=" + order);
        }
        return this;
    }

    public String build() {
        return url.toString();
    }

    public UrlBuilder withCursor(String cursor) {
        if (cursor != null) {
            appendParam("cursor=" + cursor);
        }
        return this;
    }

    public UrlBuilder withPageToken(String pageToken) {
        if (pageToken != null) {
            appendParam("pageToken=" + pageToken);
        }
        return this;
    }

    public UrlBuilder withKey(String key) {
        if (key != null) {
            appendParam("key=" + key);
        }
        return this;
    }

    public void appendParam(String param) {
        if (!hasQuery) {
            url.append("?").append(param);
            hasQuery = true;
        } else {
            // A base ending in ? counts as an empty query, so the parameter follows it directly
            // with no &.
            if (url.charAt(url.length() - 1) != '?') {
                url.append("&").append(param);
            } else {
                url.append(param);
            }
        }
    }

}
