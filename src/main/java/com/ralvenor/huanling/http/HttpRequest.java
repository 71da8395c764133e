/*
 * Fluent builder for one HTTP call through OkHttpMananger. The caller picks a method with post,
 * get or upLoad, adds fields with param or upParam, sets display options, and then calls execute
 * or executeUp. Loading, error and result options are written straight into the callback given to
 * the constructor, so they have no effect when that callback is null. URLs are treated as paths
 * under HttpRequestFactory.baseUrl unless setHaveBaseUrl(false) is called.
 */
package com.ralvenor.huanling.http;

import com.ralvenor.huanling.application.MyApplication;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {

    private OkHttpMananger.ResultCallback callback;
    private boolean isJson = false;
    /**
     * Created only by post; param writes into it, so param must follow post.
     */
    private FormBody.Builder builder;
    private MultipartBody.Builder upBuilder;
    /**
     * True sends a POST and false sends a GET; the default is false, so execute with no post call
     * sends a GET.
     */
    private boolean postOrGet;
    private String url;
    private boolean isHaveBaseUrl = true;

    JSONObject requestJson;

    public HttpRequest(OkHttpMananger.ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Creates a fresh body container for the current mode, so calling post again drops every field
     * added before.
     */
    public HttpRequest post(String url) {
        this.url = url;
        postOrGet = true;
        if (isJson)
            requestJson = new JSONObject();
        else
            builder = new FormBody.Builder();
        return this;
    }

    public HttpRequest get(String url) {
        this.url = url;
        this.postOrGet = false;
        return this;
    }

    public HttpRequest upLoad(String url) {
        this.url = url;
        upBuilder = new MultipartBody.Builder();
        upBuilder.setType(MultipartBody.FORM);
        return this;
    }

    /**
     * Non-JSON values are turned into form strings with String.valueOf, so a null object becomes
     * "null".
     */
    public HttpRequest param(String key, Object obj) {

        if (isJson) {
            try {
                requestJson.put(key, obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else
            builder.add(key, String.valueOf(obj));
        return this;
    }

    /**
     * Requires upLoad first. A File becomes a file part named after the file, with no media type;
     * any other value is sent as its toString text.
     */
    public HttpRequest upParam(String key, Object obj) {

        if (obj instanceof File) {
            File file = (File) obj;
            upBuilder.addFormDataPart(key, file.getName(), RequestBody.create(null, file));
        } else {
            upBuilder.addFormDataPart(key, obj.toString());
        }
        return this;
    }


    public HttpRequest showLoading(boolean haveLoading) {
        if (callback != null) callback.setShowLoading(haveLoading);
        return this;
    }

    public HttpRequest setLoadingMsg(String msg) {
        if (callback != null) callback.setloadingMsg(msg);
        return this;
    }

    /**
     * The string resource is resolved through the application context, so this works without an
     * activity.
     */
    public HttpRequest setLoadingMsg(int msgId) {
        setLoadingMsg(MyApplication.getAppContext().getResources().getString(msgId));
        return this;
    }

    public HttpRequest showErrorToast(boolean haveErrorToast) {
        if (callback != null) callback.setShowError(haveErrorToast);
        return this;
    }

    public HttpRequest setHaveResult(boolean isHave) {
        if (callback != null) callback.setHaveResult(isHave);
        return this;
    }

    public HttpRequest setResultRule(boolean rule) {
        if (callback != null) callback.setResultRule(rule);
        return this;
    }

    public HttpRequest setHaveBaseUrl(boolean isHave) {
        isHaveBaseUrl = isHave;
        return this;
    }

    public void execute() {
        // Plain concatenation, so paths must start with "/": "/v1/log/tt" becomes baseUrl +
        // "/v1/log/tt".
        String cutUrl = isHaveBaseUrl ? HttpRequestFactory.baseUrl + url : url;
        if (postOrGet) {
            if (isJson) {
                OkHttpMananger.httpPost(cutUrl, requestJson.toString(), callback);
            } else {
                OkHttpMananger.httpPost(cutUrl, builder.build(), callback);
            }
        } else {
            OkHttpMananger.httpGet(cutUrl, callback);
        }
    }

    public void executeUp() {
        String cutUrl = isHaveBaseUrl ? HttpRequestFactory.baseUrl + url : url;

        // Always sends the multipart body through httpUpLoadFile, whatever post or get set.
        OkHttpMananger.httpUpLoadFile(cutUrl, upBuilder.build(), callback);
    }

    /**
     * Copies each form field's encoded name and value into a flat JSON object, so the values stay
     * in their form-encoded form.
     */
    private String setRequestJson(FormBody body) {
        JSONObject se = new JSONObject();
        try {
            for (int i = 0; i < body.size(); i++) {
                se.put(body.encodedName(i), body.encodedValue(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return se.toString();
    }
}
