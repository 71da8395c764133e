/*
 * Turns a JSON order string into a VivoPayInfo and starts a payV2 payment on the given activity,
 * tying the order to the uid that IXLEREX saved at login. Each field is read with optString, so an
 * absent key yields an empty string instead of an error.
 */
package com.ixlerex.tzchannellibrary.channelsdk;

import android.app.Activity;

import com.ixlerex.tzchannellibrary.channelsdk.listener.IPayListener;
import com.ixlerex.tzchannellibrary.main.IXLEREX;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKPay {

    public static void pay(Activity act,String orderInfo,IPayListener listener){
        try {
            // Only input that is not a JSON object throws here; for example {"appId":"1"} parses,
            // and the other seven fields all become empty strings that are still passed to the
            // builder.
            JSONObject jsonObject = new JSONObject(orderInfo);
            String appId = jsonObject.optString("appId");
            String cpOrderNumber = jsonObject.optString("cpOrderNumber");
            String extInfo = jsonObject.optString("extInfo");
            String notifyUrl = jsonObject.optString("notifyUrl");
            String orderAmount = jsonObject.optString("orderAmount");
            String productDesc = jsonObject.optString("productDesc");
            String productName = jsonObject.optString("productName");
            String signature = jsonObject.optString("signature");
            // The external uid comes from IXLEREX.getUid, which stays null until a login has
            // succeeded.
            VivoUnionSDK.payV2(act, new VivoPayInfo.Builder()
                    .setAppId(appId)
                    .setCpOrderNo(cpOrderNumber)
                    .setExtInfo(extInfo)
                    .setNotifyUrl(notifyUrl)
                    .setOrderAmount(orderAmount)
                    .setProductDesc(productDesc)
                    .setProductName(productName)
                    .setVivoSignature(signature)
                    .setExtUid(IXLEREX.getInstance().getUid())
                    .build(), new VivoPayCallback() {
                @Override
                public void onVivoPayResult(int i, OrderResultInfo orderResultInfo) {

                }
            });
        } catch (JSONException e) {
            // After a parse failure payV2 is not called and no result reaches the caller.
            e.printStackTrace();
        }
    }
}
