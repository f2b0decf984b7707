/*
 * Abstract hook around HTTP requests that holds a set of URL prefixes: subclasses handle request
 * start, failure and response, and isWhitelisted tells whether a URL starts with any stored prefix
 * while the filter is enabled.
 */
package com.dalterex.libs.network.http;

import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.HashSet;

/**
 * 白名单过滤器
 */
public abstract class HttpWhitelistFilter {
    /**
     * 请求url前缀白名单
     */
    public Collection<String> whitelist;
    /**
     * 过滤器是否生效
     */
    public boolean enabled = true;

    public HttpWhitelistFilter(Collection<String> whitelist) {
        setWhitelist(whitelist);
    }

    public abstract void onRequestStart(HttpRequest request, int method, String url, String posts);

    public abstract void onFailure(int httpCode, String error, String url, String method);

    public abstract void onResponse(HttpRequest request, int httpCode, String url, String method,
                                    int responseCode, HttpURLConnection conn);

    /**
     * Assigns a new empty set instead of clearing the current one, so no collection passed in
     * earlier is changed.
     */
    public final void clearWhitelist() {
        whitelist = new HashSet<>();
    }

    /**
     * A disabled filter reports every URL as not whitelisted; matching is a case-sensitive prefix
     * test.
     */
    public final boolean isWhitelisted(String url) {
        if (!enabled) {
            return false;
        }

        for (String prefix : whitelist) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 过滤器是否生效
     *
     * @param enabled {@code true} 生效
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Copies into a new set so later changes to the caller's collection do not reach the filter;
     * null gives an empty set and duplicates collapse.
     */
    public final void setWhitelist(Collection<String> whitelist) {
        HashSet<String> tempSet = new HashSet<>();
        if (whitelist != null) {
            tempSet.addAll(whitelist);
        }
        this.whitelist = tempSet;
    }
}
