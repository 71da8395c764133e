/*
 * A thin static layer over one shared OkHttpClient. Every public method builds a Request and hands
 * it to send, which first lets the callback show its loading dialog and then enqueues the call.
 * OkHttp answers on its own thread with the body, or with null and a reason. deliver posts that to
 * the main handler, so ResultCallback.end parses the JSON and calls onSuccess or onFailure on the
 * UI thread. client is public and not final so it can be replaced, which AppTestBase does to reach
 * its local server.
 */
package com.ralvenor.huanling.http;

import android.app.Activity;
import android.app.ProgressDialog;

import com.ralvenor.huanling.application.MyApplication;
import com.ralvenor.huanling.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends every request asynchronously and hands its result to the callback on the main thread.
 */
public class OkHttpMananger {

    public static OkHttpClient client = new OkHttpClient();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static void httpGet(String url, ResultCallback callback) {
        send(new Request.Builder().url(url).build(), callback);
    }

    public static void httpPost(String url, String json, ResultCallback callback) {
        httpPost(url, RequestBody.create(JSON, json), callback);
    }

    public static void httpPost(String url, RequestBody body, ResultCallback callback) {
        send(new Request.Builder().url(url).post(body).build(), callback);
    }

    /**
     * A multipart upload is an ordinary POST, since the multipart body carries its own boundary
     * content type.
     */
    public static void httpUpLoadFile(String url, MultipartBody body, ResultCallback callback) {
        httpPost(url, body, callback);
    }

    private static void send(Request request, final ResultCallback callback) {
        // start() runs on the caller's thread before the call is enqueued, so the dialog already
        // exists by the time end() can dismiss it.
        callback.start();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage() can be null; String.valueOf makes that the text "null" rather than
                // passing null on as the error.
                deliver(callback, null, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on every response; a non-2xx status becomes the error text, so
                // a 500 reaches onFailure as "500" and the body is dropped.
                String body = response.body().string();
                deliver(callback, response.isSuccessful() ? body : null, String.valueOf(response.code()));
            }
        });
    }

    private static void deliver(final ResultCallback callback, final String body, final String error) {
        // Posting to the main handler lets end() dismiss dialogs and lets the callbacks touch
        // views.
        MyApplication.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.end(body, error);
            }
        });
    }

    /**
     * By default a loading dialog shows while the request runs, and the body reaches onSuccess
     * only with haveResult; resultRule sends a "status" other than 200 to onFailure.
     */
    public static class ResultCallback {
        /**
         * Defaults: the loading dialog shows, errors are not toasted, onSuccess gets no JSON, and
         * a status other than 200 still goes to onSuccess.
         */
        private boolean showLoading = true;
        private String loadingMsg;
        private boolean showError;
        private boolean haveResult;
        private boolean resultRule;
        private ProgressDialog loading;

        public void setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
        }

        public void setloadingMsg(String loadingMsg) {
            this.loadingMsg = loadingMsg;
        }

        public void setShowError(boolean showError) {
            this.showError = showError;
        }

        public void setHaveResult(boolean haveResult) {
            this.haveResult = haveResult;
        }

        public void setResultRule(boolean resultRule) {
            this.resultRule = resultRule;
        }

        /**
         * Override point; isSuccess is true only when "status" reads as "200", and json stays null
         * unless haveResult was set.
         */
        public void onSuccess(boolean isSuccess, String code, JSONObject json) {
        }

        /**
         * Default failure handling; an override that does not call super also loses the showError
         * toast.
         */
        public void onFailure(String code) {
            if (showError) ToastUtils.show(code);
        }

        private void start() {
            // Only an Activity can host the dialog; with any other current context, or none, no
            // dialog is shown and loading stays null.
            if (showLoading && MyApplication.getCurContext() instanceof Activity) {
                loading = ProgressDialog.show(MyApplication.getCurContext(), null, loadingMsg);
            }
        }

        /**
         * body is null when the request failed, and error then tells why.
         */
        private void end(String body, String error) {
            // Dismissing first means every outcome, including a parse error, removes the dialog.
            if (loading != null) loading.dismiss();
            if (body == null) {
                onFailure(error);
                return;
            }
            JSONObject json;
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                onFailure(e.getMessage());
                return;
            }
            // A missing "status" key gives "", which counts as a failure.
            String code = json.optString("status");
            boolean isSuccess = "200".equals(code);
            // Example: status "401" with resultRule set goes to onFailure("401"); without it, to
            // onSuccess(false, "401", ...).
            if (resultRule && !isSuccess) {
                onFailure(code);
            } else {
                onSuccess(isSuccess, code, haveResult ? json : null);
            }
        }
    }
}
