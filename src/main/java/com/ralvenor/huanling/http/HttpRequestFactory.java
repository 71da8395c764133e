/*
 * Static entry points for the app's backend calls; each builds an HttpRequest with an inline
 * callback and executes it. gameConfig fetches channel settings and passes the agreement URLs and
 * an open flag to an IHttpListener. sendLogtt asks the channel SDK for ad info and hands it to
 * upGGData, which posts device and account fields. goodsLssueHttp and vivoGoodsLssueHttp report a
 * delivered purchase to the server. gameConfig, sendLogtt and upGGData are synchronized on the
 * class object.
 */
package com.ralvenor.huanling.http;

import android.net.Uri;
import android.webkit.WebView;

import com.ralvenor.huanling.application.Constants;
import com.ralvenor.huanling.application.MyApplication;
import com.ralvenor.huanling.utils.MacUtil;
import com.ralvenor.huanling.utils.SystemUtil;
import com.ixlerex.tzchannellibrary.channelsdk.listener.IAdInfoListener;
import com.ixlerex.tzchannellibrary.main.IXLEREX;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestFactory {



    /**
     * Prefix that HttpRequest prepends by default; it has no trailing slash, so every path here
     * begins with "/".
     */
    public static final String baseUrl = "https://sdk.gamestudio.example";

    /**
     * 获取隐私协议url
     */
    public static synchronized void gameConfig( final IHttpListener listener) {
        new HttpRequest(new HttpRequestCallback() {
            @Override
            public void onSuccess(boolean isSuccess, String code, JSONObject jsonObject) {
                super.onSuccess(isSuccess, code, jsonObject);
                // status defaults to -1 when missing, and success needs both status 200 and a data
                // object.
                int status = jsonObject.optInt("status", -1);
                String msg = jsonObject.optString("msg", "");
                JSONObject data = jsonObject.optJSONObject("data");
                String privacyAgreementUrl = "";
                String registerAgreementUrl = "";
                JSONObject obj = null;
                int isOpen = 1;
                if (status == 200 && data != null) {
                    obj = data.optJSONObject("channel_info");
                    privacyAgreementUrl = obj.optString("privacy_agreement_url");
                    registerAgreementUrl = obj.optString("register_agreement_url");
                    // optInt returns 0 when the key is missing, which replaces the starting value
                    // of 1; channel_info without shouquan_open gives isOpen 0.
                    isOpen = obj.optInt("shouquan_open");
                    listener.httpSuccess(isOpen,privacyAgreementUrl,registerAgreementUrl);
                } else {
                   // A non-200 status or missing data reports the server's status and message; a
                   // transport failure below reports status 0 with the failure code.
                   listener.httpFail(status, msg);
                }
            }

            @Override
            public void onFailure(String code) {
                super.onFailure(code);
               listener.httpFail(0, code);
            }
        }).get("/v1/api/config?channel_id=" + Constants.CHANNEL_ID + "&app_id=" + Constants.APP_ID).showLoading(false).setHaveResult(true).setResultRule(false).execute();
    }

    public static synchronized void sendLogtt(String uid, WebView myWebview) {
        // The ad info arrives later through the SDK callback, which keeps uid and the web view for
        // upGGData.
        IXLEREX.getInstance().getAdInfo(new IAdInfoListener() {
            @Override
            public void adInfo(String adInfo) {
                try {
                    upGGData( uid, adInfo, myWebview);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上报广告数据
     */
    public static synchronized void upGGData(String uuid, String adInfo, WebView myWebview) throws JSONException {


        HttpRequest httpRequest = new HttpRequest(new HttpRequestCallback() {
            @Override
            public void onSuccess(boolean isSuccess, String code, JSONObject jsonObject) {
                super.onSuccess(isSuccess, code, jsonObject);
                String data = jsonObject.optString("data","");
                if (data.equals("success")){

                }else {

                }
            }

            @Override
            public void onFailure(String code) {
                super.onFailure(code);
            }
        }).post("/v1/log/tt").param("imei", "")
                .param("idfa", "")
                .param("android_id", SystemUtil.getAndroidAppID())
                .param("oaid_two", "")
                .param("oaid", "")
                .param("mac", MacUtil.getMac(MyApplication.getAppContext()))
                .param("ua", myWebview.getSettings().getUserAgentString())
                .param("uuid", uuid)
                .param("os", 0)
                .param("game_id", Constants.APP_ID)
                .param("channel_id", Constants.CHANNEL_ID)
                .param("ip", "")
                .param("phone_model", SystemUtil.getSystemModel())
                .param("ad_info", new JSONObject().put("vivo", adInfo).toString()).showLoading(false).setHaveResult(true).setResultRule(false);
        httpRequest.execute();
    }


    /**
     * Result of gameConfig: httpSuccess receives the open flag and both agreement URLs, and
     * httpFail receives a status and a message.
     */
    public interface IHttpListener {
        void httpSuccess(int isOpen, String privacyAgreementUrl, String registerAgreementUrl);

        void httpFail(int status, String msg);



    }


    public static void goodsLssueHttp(String data, String sign) {
        try {
            // data must parse as JSON; if not, the exception is printed and no request is made.
            // The parsed object is sent through String.valueOf, so the field carries its JSON
            // text.
            JSONObject json = new JSONObject(data);
            HttpRequest httpRequest = new HttpRequest(new OkHttpMananger.ResultCallback() {


                @Override
                public void onFailure(String code) {
                    super.onFailure(code);
                }

                @Override
                public void onSuccess(boolean isSuccess, String code, JSONObject jsonObject) {
                    super.onSuccess(isSuccess, code, jsonObject);


                }
            }).post("/v1/sdk/notify/huawei").param("data", json).param("sign", sign).setResultRule(true).showLoading(false);
            httpRequest.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void vivoGoodsLssueHttp(String data, String sign) {
        try {
            JSONObject json = new JSONObject(data);
            // ext_json carries the whole raw data; order_id, third_order_id and price come from
            // cpOrderNumber, transNo and productPrice, each defaulting to "", and user_id is fixed
            // at 1. Uri.encode percent-encodes values, so "A 1" becomes A%201.
            String query = "ext_json="+Uri.encode(data)+"&game_id="+Constants.APP_ID+"&channel_id="+Constants.CHANNEL_ID+"&user_id=1"+"&order_id="+Uri.encode(json.optString("cpOrderNumber",""))+"&third_order_id="+Uri.encode(json.optString("transNo",""))+"&price="+Uri.encode(json.optString("productPrice",""));
            HttpRequest httpRequest = new HttpRequest(new OkHttpMananger.ResultCallback() {

                @Override
                public void onFailure(String code) {
                }

                @Override
                public void onSuccess(boolean isSuccess, String code, JSONObject jsonObject) {
                    // Any success callback passes transNo to the SDK whatever isSuccess holds; on
                    // failure the SDK is not told.
                    IXLEREX.getInstance().goodMiss(json.optString("transNo", ""));
                }
            }).get("/v1/api/order/miss?"+query).setResultRule(true).showLoading(false);
            httpRequest.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
