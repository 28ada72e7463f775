// Stand-in for the com.squareup.picasso.OkHttp3Downloader the app imports (Picasso 2.5.2 has none):
// it hands every call on to the served com.jakewharton.picasso.OkHttp3Downloader.
package com.squareup.picasso;

import android.net.Uri;

import java.io.IOException;

import okhttp3.OkHttpClient;

public class OkHttp3Downloader implements Downloader {
    private final com.jakewharton.picasso.OkHttp3Downloader delegate;

    public OkHttp3Downloader(OkHttpClient client) {
        delegate = new com.jakewharton.picasso.OkHttp3Downloader(client);
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        return delegate.load(uri, networkPolicy);
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }
}
