package com.danikula.videocache;

import android.content.Context;

/**
 * Plain stand-in for the video caching proxy: it caches nothing and hands each url on as it is.
 */
public class HttpProxyCacheServer {

    public String getProxyUrl(String url) {
        return url;
    }

    public boolean isCached(String url) {
        return false;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder maxCacheSize(long bytes) {
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
