package sdkserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the game's SDK server (HttpRequestFactory.baseUrl), which no machine here reaches.
 * It serves the four calls the app makes on loopback, answers from its own settings and keeps
 * every request it received in received. client() routes every request to it.
 */
public class SdkServer extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    public final List<RecordedRequest> received = new CopyOnWriteArrayList<>();

    // settings
    public int status = 200;
    public int shouquanOpen = 1;
    public String privacyAgreementUrl = "https://sdk.gamestudio.example/privacy.html";
    public String registerAgreementUrl = "https://sdk.gamestudio.example/register.html";

    public SdkServer start() throws IOException {
        server.setDispatcher(this);
        server.start();
        return this;
    }

    /**
     * A client that sends each request to this server, whatever its scheme, host and port.
     */
    public OkHttpClient client() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder().scheme("http")
                    .host(server.getHostName()).port(server.getPort()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        received.add(request);
        String path = request.getRequestUrl().encodedPath();
        try {
            JSONObject answer = new JSONObject().put("status", status).put("msg", status == 200 ? "ok" : "error " + status);
            if (path.equals("/v1/api/config")) {
                answer.put("data", new JSONObject().put("channel_info", new JSONObject()
                        .put("privacy_agreement_url", privacyAgreementUrl)
                        .put("register_agreement_url", registerAgreementUrl)
                        .put("shouquan_open", shouquanOpen)));
            } else if (path.equals("/v1/log/tt") || path.equals("/v1/api/order/miss") || path.equals("/v1/sdk/notify/huawei")) {
                answer.put("data", "success");
            } else {
                return new MockResponse().setResponseCode(404);
            }
            return new MockResponse().setBody(answer.toString());
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(500);
        }
    }
}
