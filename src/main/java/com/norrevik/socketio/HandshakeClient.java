/*
 * Sends a POST to a server's /socket.io/1/ path and passes the raw response body to a callback. A
 * Session rewrites the given URI's path and holds optional headers. send runs the POST on an
 * AsyncTask, copies any headers onto it, reads the whole body with readAll, and reports either the
 * text or the IOException. The callback runs on the background thread, not the UI thread.
 */
package com.norrevik.socketio;

import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public final class HandshakeClient {

    public static final class Session {

        private String uri;
        private String sessionId;
        private List<BasicNameValuePair> headers;

        public Session(String uri) {
            this(uri, null /* sessionId */);
        }

        private Session(String uri, String sessionId) {
            this(uri, null, null);
        }

        private Session(String uri, String sessionId, List<BasicNameValuePair> extraHeaders) {
            // Keeps the scheme, authority and query of the given URI but replaces its path, so a
            // URI with path /chat becomes one with path /socket.io/1/.
            String baseUri = Uri.parse(uri).buildUpon().encodedPath("/socket.io/1/").build().toString();

            this.uri = baseUri;
            this.sessionId = sessionId;
            this.headers = null;
        }
        public final String getUri() {
            return uri;
        }

        public final String getSessionId() {
            return sessionId;
        }

        public final List<BasicNameValuePair> getHeaders() {
            return headers;
        }
    }

    public interface ResultCallback {
        void onResponse(Exception e, String response);
    }

    /**
     * Returns at once, and the result arrives later through callback. The callback may be null, in
     * which case the outcome is dropped.
     */
    public final void send(Session session,
                           ResultCallback callback) {
        // The POST request runs on a background thread because it does network I/O.
        new AsyncTask<Void,Void,Void>() {
            @Override
            protected Void doInBackground(Void... args) {
                return doRequest();
            }

            private Void doRequest() {
                // A new client is created for each request and closed in finally, so it is
                // released whether the request succeeds or throws.
                AndroidHttpClient client = AndroidHttpClient.newInstance("android-websockets-2.0");
                HttpPost post = new HttpPost(session.getUri());

                addHeaders(post, session.getHeaders());
                try {
                    HttpResponse response = client.execute(post);
                    // new String decodes the body with the platform default charset.
                    String result = new String(readAll(response.getEntity().getContent()));

                    if (callback != null)
                        callback.onResponse(null, result);
                } catch (IOException e) {

                    if (callback != null)
                        callback.onResponse(e, null);
                } finally {
                    client.close();
                }
                return null;
            }

            private void addHeaders(HttpRequest post, List<BasicNameValuePair> headers) {
                // A null list adds nothing, so the request goes out with only the client's default
                // headers.
                if (headers != null) {
                    for (BasicNameValuePair h : headers) {
                        post.addHeader(h.getName(), h.getValue());
                    }
                }
            }
        }.execute();
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1 at end of stream. The stream is
     * not closed here.
     */
    private static byte[] readAll(InputStream stream) throws IOException {
        DataInputStream reader = new DataInputStream(stream);
        byte[] buff = new byte[1024];
        int read;
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        while ((read = reader.read(buff)) != -1) {
            out.write(buff, 0, read);
        }

        return out.toByteArray();
    }

}
