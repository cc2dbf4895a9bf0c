/*
 * Runs a single HTTP GET or POST on AsyncTask's thread pool and reports the outcome on the main
 * thread. Callers configure the task with the chained setters and then call
 * executeOnHttpTaskExecutor. onPreExecute may show a loading dialog, doInBackground does the
 * network work, and onPostExecute closes the dialog and calls AsyncHttpResponse. The status field
 * is the state they share: doInBackground writes it on the worker thread and onPostExecute reads
 * it afterwards, so it only holds the outcome once the background step has returned.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.belrevex.sdk.common.RStrings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One HTTP request off the main thread. The answer reaches AsyncHttpResponse on the main thread:
 * status 1 with the body for HTTP 200, else the HTTP status (or -1 when no answer came) with the
 * body or the error. Params are posted as a form body as they are, without a second URL-encoding.
 */
public class HttpTask extends AsyncTask<Void, Void, String> {
    /**
     * Milliseconds, used for both the connect timeout and the read timeout, so a silent server
     * ends the request after about 15 seconds at each stage.
     */
    private static final int TIMEOUT = 15000;
    private final Activity activity;
    private final AsyncHttpResponse response;
    private String url;
    /**
     * When false, the request is a plain GET and params are ignored entirely.
     */
    private boolean post = false;
    private Map<String, String> params;
    /**
     * On by default, so callers must turn it off explicitly to run without a loading dialog.
     */
    private boolean showProgressDialog = true;
    private ProgressDialog progressDialog;
    /**
     * Stays -1 unless doInBackground reaches a response code; onPostExecute passes whatever value
     * it holds.
     */
    private int status = -1;

    public HttpTask(Activity activity, AsyncHttpResponse response) {
        this.activity = activity;
        this.response = response;
    }

    public HttpTask setUrl(String url) {
        this.url = url;
        return this;
    }

    public HttpTask setPost(boolean post) {
        this.post = post;
        return this;
    }

    public HttpTask setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public HttpTask setShowProgressDialog(boolean showProgressDialog) {
        this.showProgressDialog = showProgressDialog;
        return this;
    }

    /**
     * The shared thread pool lets several tasks run in parallel instead of queuing on AsyncTask's
     * default serial executor.
     */
    public void executeOnHttpTaskExecutor() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onPreExecute() {
        // The dialog needs a live activity, so a null or finishing activity just runs the request
        // without one.
        if (showProgressDialog && activity != null && !activity.isFinishing()) {
            progressDialog = ProgressDialog.show(activity, null, RStrings.get("Key_Loading"));
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (post) {
                StringBuilder body = new StringBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // "&" goes only between pairs, so {a=1, b=2} becomes "a=1&b=2". Keys and
                        // values are appended raw, which means callers must encode them first.
                        // Null or empty params still send a POST with an empty body.
                        body.append(body.length() > 0 ? "&" : "").append(entry.getKey()).append("=").append(entry.getValue());
                    }
                }
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            // Asking for the response code is what actually sends the request, and for a POST the
            // body has already been written by this point.
            int code = conn.getResponseCode();
            // Codes of 400 and above are read from the error stream. That stream can be null, in
            // which case the body comes back empty.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                // The loop stops when read returns 0 or -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            // Only 200 maps to 1. For example, a 204 reply or a 302 that is not followed is
            // reported as 204 or 302, even though its body was read.
            status = code == HttpURLConnection.HTTP_OK ? 1 : code;
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            status = -1;
            // Any failure (a bad URL, a timeout, a refused connection, or an I/O error) returns
            // the exception's toString as the body with status -1.
            return e.toString();
        } finally {
            if (conn != null) {
                // Runs on every path, including after an exception, so the connection is always
                // released.
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String body) {
        // The dialog is dismissed before the callback, so any UI the callback opens is not covered
        // by the loading dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        response.getMsg(status, body);
    }
}
