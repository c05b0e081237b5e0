/*
 * Stand-in for xUtils 2's HttpUtils (the library is not served by any reachable registry).
 * Sends real requests with HttpURLConnection on a worker thread, so the JVM's http.proxyHost /
 * http.proxyPort setting applies, and calls the callback on the main thread: onSuccess with the
 * UTF-8 body, onFailure on an I/O error or a status of 300 and up.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static final int DEFAULT_TIMEOUT = 15000;
    private final int timeout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils() {
        this(DEFAULT_TIMEOUT);
    }

    public HttpUtils(int timeoutMs) {
        this.timeout = timeoutMs;
    }

    /**
     * This overload returns nothing, unlike xUtils 2's send, which returns an HttpHandler that can
     * cancel the request.
     */
    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        callBack.onStart();
        // Starts a fresh thread for every request, whereas xUtils 2 runs requests on a shared
        // thread pool. This stub never calls onLoading, so no progress is reported.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = request(method, params == null ? url : params.appendQuery(url), params);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<String>(result));
                        }
                    });
                } catch (final HttpException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    private String request(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            if (method == HttpRequest.HttpMethod.POST && params != null) {
                byte[] body = params.body();
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=" + params.getCharset());
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                throw new HttpException(code + " " + conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                bytes.write(buf, 0, len);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            throw new HttpException(e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
