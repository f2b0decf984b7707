package com.norvetra.http.interceptor;

/**
 * Stand-in for the pretty-printing OkHttp logging interceptor library (not served). The app only
 * configures a Builder and never builds an interceptor from it (the clients log through
 * okhttp3.logging.HttpLoggingInterceptor), so the Builder keeps its settings and does nothing else.
 */
public class LoggingInterceptor {
    private LoggingInterceptor() {
    }

    public static class Builder {
        private boolean loggable;
        private boolean request;
        private boolean response;
        private boolean hideVerticalLine;
        private String requestTag;
        private String responseTag;

        public Builder hideVerticalLine() {
            hideVerticalLine = true;
            return this;
        }

        public Builder request() {
            request = true;
            return this;
        }

        public Builder requestTag(String tag) {
            requestTag = tag;
            return this;
        }

        public Builder response() {
            response = true;
            return this;
        }

        public Builder responseTag(String tag) {
            responseTag = tag;
            return this;
        }

        public Builder loggable(boolean isDebug) {
            loggable = isDebug;
            return this;
        }
    }
}
