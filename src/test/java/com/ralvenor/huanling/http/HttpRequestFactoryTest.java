/*
 * Exercises HttpRequestFactory, HttpRequest and WebViewActivity.goodsLssue against the inherited
 * loopback SDK server. Each test fires a call, uses await until either the server has recorded the
 * request or a listener or callback has appended its line to results, then checks the recorded
 * query or form fields or the text in results. Tests that change server.status or shut the server
 * down check how that failure reaches the callbacks.
 */
package com.ralvenor.huanling.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.ralvenor.huanling.AppTestBase;
import com.ralvenor.huanling.activity.WebViewActivity;
import com.ralvenor.huanling.application.MyApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

public class HttpRequestFactoryTest extends AppTestBase {

    /**
     * Each callback appends one line, so the list's size counts answers received and its indexes
     * follow arrival order.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Success is joined as "isOpen privacyUrl other" and failure as "status msg", so one
     * assertEquals checks every argument at once.
     */
    private final HttpRequestFactory.IHttpListener listener = new HttpRequestFactory.IHttpListener() {
        @Override
        public void httpSuccess(int isOpen, String privacyAgreementUrl, String other) {
            results.add(isOpen + " " + privacyAgreementUrl + " " + other);
        }

        @Override
        public void httpFail(int status, String msg) {
            results.add(status + " " + msg);
        }
    };

    /**
     * Matches by prefix because RecordedRequest.getPath() includes the query string, e.g.
     * "/v1/api/order/miss?order_id=c1&...". If several requests share the prefix, the earliest
     * recorded one is returned.
     */
    private RecordedRequest request(String path) throws InterruptedException {
        await(() -> server.received.stream().anyMatch(r -> r.getPath().startsWith(path)));
        return server.received.stream().filter(r -> r.getPath().startsWith(path)).findFirst().get();
    }

    /** The fields of a url-encoded form body. */
    private static HttpUrl form(RecordedRequest request) {
        // Appending the body after a dummy "?" lets HttpUrl decode the url-encoded pairs, e.g.
        // body "uuid=uid7&os=0" gives queryParameter("uuid") = "uid7". readUtf8 drains the body,
        // so call this once per request.
        return HttpUrl.parse("http://form/?" + request.getBody().readUtf8());
    }

    @Test
    public void gameConfigHandsOnTheAgreementsOrTheFailure() throws Exception {
        HttpRequestFactory.gameConfig(listener);
        await(() -> results.size() == 1);
        // shouquan_open (default 1) arrives as isOpen, followed by the server's privacy and
        // register URLs.
        assertEquals("1 " + server.privacyAgreementUrl + " " + server.registerAgreementUrl, results.get(0));

        // The server then puts status 403 and msg "error 403" into the JSON body, which the
        // listener reports as a failure.
        server.status = 403;
        HttpRequestFactory.gameConfig(listener);
        await(() -> results.size() == 2);
        assertEquals("403 error 403", results.get(1));

        // With the MockWebServer stopped, the connection itself fails and the status reported is
        // 0; the message is not checked.
        server.server.shutdown();
        HttpRequestFactory.gameConfig(listener);
        await(() -> results.size() == 3);
        assertTrue(results.get(2).startsWith("0 "));
    }

    @Test
    public void sendLogttPostsTheDeviceAndChannelInfo() throws Exception {
        WebView webView = new WebView(MyApplication.getAppContext());
        HttpRequestFactory.sendLogtt("uid7", webView);
        HttpUrl form = form(request("/v1/log/tt"));
        assertEquals("uid7", form.queryParameter("uuid"));
        // game_id and channel_id are not passed in by the test, so these fixed values come from
        // the app itself.
        assertEquals("1021", form.queryParameter("game_id"));
        assertEquals("6121", form.queryParameter("channel_id"));
        assertEquals("0", form.queryParameter("os"));
        assertEquals(webView.getSettings().getUserAgentString(), form.queryParameter("ua"));
        // ad_info's "vivo" entry holds the string from VivoUnionSDK.getChannelInfo, whose JSON
        // contains "channel":"vivo".
        assertTrue(new JSONObject(form.queryParameter("ad_info")).getString("vivo").contains("\"channel\":\"vivo\""));
    }

    @Test
    public void goodsLssueReportsTheOrderToTheServer() throws Exception {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // For the vivo channel the order is sent as query parameters on /v1/api/order/miss, with
        // the whole order JSON as ext_json.
        activity.goodsLssue("vivo", "{\"cpOrderNumber\":\"c1\",\"transNo\":\"t2\",\"productPrice\":\"600\"}", "");
        HttpUrl miss = request("/v1/api/order/miss").getRequestUrl();
        assertEquals("c1", miss.queryParameter("order_id"));
        assertEquals("t2", miss.queryParameter("third_order_id"));
        assertEquals("600", miss.queryParameter("price"));
        assertEquals("1021", miss.queryParameter("game_id"));
        assertEquals("c1", new JSONObject(miss.queryParameter("ext_json")).getString("cpOrderNumber"));

        // For huawei, the order JSON and the signature are instead posted as form fields data and
        // sign.
        activity.goodsLssue("huawei", "{\"orderId\":\"h3\"}", "sig");
        HttpUrl notify = form(request("/v1/sdk/notify/huawei"));
        assertEquals("h3", new JSONObject(notify.queryParameter("data")).getString("orderId"));
        assertEquals("sig", notify.queryParameter("sign"));
    }

    @Test
    public void resultRuleSendsAnotherStatusToOnFailure() throws Exception {
        // The HTTP code stays 200; only the body's status is 500, and setResultRule(true) is
        // expected to route that to onFailure with code "500".
        server.status = 500;
        new HttpRequest(new OkHttpMananger.ResultCallback() {
            @Override
            public void onSuccess(boolean isSuccess, String code, JSONObject json) {
                results.add("success " + code);
            }

            @Override
            public void onFailure(String code) {
                results.add("failure " + code);
            }
        }).get("/v1/api/order/miss").showLoading(false).setResultRule(true).execute();
        await(() -> results.size() == 1);
        assertEquals("failure 500", results.get(0));
    }

    @Test
    public void upLoadSendsAMultipartForm() throws Exception {
        // Temporary file whose name and contents should appear inside the multipart body.
        File file = File.createTempFile("shot", ".txt");
        Files.write(file.toPath(), "file-body".getBytes());
        // A File param is expected to become a file part carrying its filename, and a String param
        // a plain named text part.
        new HttpRequest(new HttpRequestCallback()).upLoad("/v1/log/tt").upParam("file", file)
                .upParam("note", "text-part").showLoading(false).executeUp();
        RecordedRequest upload = request("/v1/log/tt");
        String body = upload.getBody().readUtf8();
        // Checked by prefix because a boundary parameter follows the media type.
        assertTrue(upload.getHeader("Content-Type").startsWith("multipart/form-data"));
        assertTrue(body.contains("filename=\"" + file.getName() + "\""));
        assertTrue(body.contains("file-body"));
        assertTrue(body.contains("name=\"note\"") && body.contains("text-part"));
    }
}
