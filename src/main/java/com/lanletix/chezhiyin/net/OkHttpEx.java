/*
 * Every request goes through the single static client, with 15 s to connect and 30 s for reads and
 * writes, and every callback is delivered through one Handler on the main looper. A builder
 * collects the URL and, for POST, the form fields; enqueue parses the URL, lets the subclass build
 * the Request and hands it to OkHttp. The callback's parse runs on OkHttp's worker thread, while
 * onSuccess and onFailure run on the main thread.
 */
package com.lanletix.chezhiyin.net;

import android.os.Handler;
import android.os.Looper;

import com.lanletix.lib_okhttp.callback.OkCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Request builders on one shared OkHttpClient: get() for GET, post() for form POST. enqueue() runs the
 * request in the background and calls the OkCallback on the main thread.
 */
public class OkHttpEx {

    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Package-private so other net classes, such as UploadFiles, share the same connection pool
     * and timeouts.
     */
    static OkHttpClient getClient() {
        return sClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostBuilder post() {
        return new PostBuilder();
    }

    /**
     * The self type B lets url() return the concrete builder, so post().url(..).addParams(..)
     * chains without a cast.
     */
    public abstract static class RequestBuilder<B extends RequestBuilder<B>> {
        protected String url;

        @SuppressWarnings("unchecked")
        public B url(String url) {
            this.url = url;
            return (B) this;
        }

        protected abstract Request buildRequest(HttpUrl httpUrl);

        public <T> void enqueue(final OkCallback<T> callback) {
            // A null or unparseable URL never reaches OkHttp; the failure is posted rather than
            // called directly, so onFailure still arrives on the main thread and only after
            // enqueue returns.
            HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
            if (httpUrl == null) {
                final IOException e = new IOException("Bad url: " + url);
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e);
                    }
                });
                return;
            }
            sClient.newCall(buildRequest(httpUrl)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    final int code = response.code();
                    try {
                        // A non-2xx status becomes an IOException such as "HTTP 404" and goes to
                        // onFailure, so parse only sees successful replies.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + code);
                        }
                        // Any exception thrown by parse lands in the catch and is reported as a
                        // failure; the result is held in a final local for the posted Runnable.
                        final T result = callback.parse(response);
                        sMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(code, result);
                            }
                        });
                    } catch (final Exception e) {
                        sMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(e);
                            }
                        });
                    } finally {
                        // Closed after parse has read the body, on every path.
                        response.close();
                    }
                }
            });
        }
    }

    public static class GetBuilder extends RequestBuilder<GetBuilder> {

        @Override
        protected Request buildRequest(HttpUrl httpUrl) {
            return new Request.Builder().url(httpUrl).get().build();
        }
    }

    public static class PostBuilder extends RequestBuilder<PostBuilder> {
        private final FormBody.Builder mForm = new FormBody.Builder();

        /** One form field; a null value is left out. */
        public PostBuilder addParams(String key, String value) {
            if (key != null && value != null) {
                // Fields accumulate in order; the form is built only when enqueue calls
                // buildRequest.
                mForm.add(key, value);
            }
            return this;
        }

        @Override
        protected Request buildRequest(HttpUrl httpUrl) {
            return new Request.Builder().url(httpUrl).post(mForm.build()).build();
        }
    }
}
