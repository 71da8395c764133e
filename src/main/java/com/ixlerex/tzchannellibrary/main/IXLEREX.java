/*
 * A lazily created singleton that bridges the game side to the union SDK. userAgreed reads the
 * ids, initializes the SDK, records privacy consent and then starts login. The login, pay and
 * logout paths forward SDK results to the one ISDKListener given to setListener. The uid saved on
 * login success is later read by SDKPay as the external uid for orders. Methods that call listener
 * without a null check need setListener to have run first; SDKBaseActivity does this in its
 * onCreate.
 */
package com.ixlerex.tzchannellibrary.main;

import android.app.Activity;
import android.app.Application;

import com.ixlerex.tzchannellibrary.channelsdk.SDKInit;
import com.ixlerex.tzchannellibrary.channelsdk.SDKLogOut;
import com.ixlerex.tzchannellibrary.channelsdk.SDKLogin;
import com.ixlerex.tzchannellibrary.channelsdk.SDKPay;
import com.ixlerex.tzchannellibrary.channelsdk.listener.IAdInfoListener;
import com.ixlerex.tzchannellibrary.channelsdk.listener.ILogOutListener;
import com.ixlerex.tzchannellibrary.channelsdk.listener.ILoginListener;
import com.ixlerex.tzchannellibrary.channelsdk.listener.IPayListener;
import com.ixlerex.tzchannellibrary.ixlerex.listener.ISDKListener;
import com.ixlerex.tzchannellibrary.util.SystemUtil;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class IXLEREX {
    private static IXLEREX instance;
    private ISDKListener listener;

    private String APP_ID;
    private String Cp_ID;
    /**
     * Open id from the last successful login; null until then, and LogOut does not clear it.
     */
    private String TZ_UID;

    /**
     * Returns the same instance on every call after the first, so fields such as TZ_UID are shared
     * by every activity that uses it.
     */
    public static IXLEREX getInstance(){
        if(instance==null){
            instance = new IXLEREX();
        }
        return instance;
    }

    public void setListener(ISDKListener listener) {
        this.listener = listener;
    }

    public String getAPP_ID() {
        return APP_ID;
    }

    /**
     * Returns the value read under the Cp-ID key; no separate key is stored.
     */
    public String getAPP_KEY() {
        return Cp_ID;
    }

    public String getUid(){
        return TZ_UID;
    }

    public void onCreate(Activity activity){
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String s) {
            }
        });
    }


    public void sdkInit(Application app){

    }

    public void Login(Activity activity){
        SDKLogin.ucSdkLogin(activity, new ILoginListener() {
            @Override
            public void LoginSuccess(String uid, String token, String extInfo) {
                // Stored before forwarding so that a pay started from inside the listener's
                // callback already sees the uid.
                TZ_UID = uid;
                if (listener!=null)
                    listener.LoginSuccess(uid,token,extInfo);
            }

            @Override
            public void LoginFail(String msg, int status) {
                if (listener!=null)
                listener.LoginFail(msg,status);
            }
        });
    }

    /**
     * The parameter shadows the listener field, so the channel string goes only to this caller and
     * not to the registered ISDKListener.
     */
    public void getAdInfo(IAdInfoListener listener){
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String adInfo) {
                listener.adInfo(adInfo);
            }
        });

    }

    public void LogOut(Activity activity){
        SDKLogOut.ucSdkLogout(activity, new ILogOutListener() {
            @Override
            public void LogOutListener() {
                listener.exit();
            }
        });
    }


     public void pay(Activity activity,String orderInfo){

         SDKPay.pay(activity, orderInfo, new IPayListener() {
             @Override
             public void PaySuccess(String orderNo) {
                 listener.PaySuccess(orderNo);
             }

             @Override
             public void PayFail(String msg) {
                 // The SDK message is dropped; the listener always gets an empty message and the
                 // code 1005.
                 listener.PayFail("",1005);
             }

             @Override
             public void PayCancel(String msg) {
                listener.PayCancel();
             }

             @Override
             public void CallCarrierPay(String msg) {
                 listener.CallCarrierPay();
             }
         });
     }





    public void onStop(Activity activity){

    }



    public void onRestart(Activity activity){

    }

    public void onBackPressed(Activity activity) {

        // Back press runs the same SDK logout as LogOut; the activity only leaves once the logout
        // callback calls exit.
        SDKLogOut.ucSdkLogout(activity, new ILogOutListener() {
            @Override
            public void LogOutListener() {
                    listener.exit();
            }
        });
    }

    public void onDestroy(Activity activity){

    }

    public void onResume(Activity activity){

    }
    public void onStart(Activity activity){

    }

    public void onPause(Activity activity){

    }

    public void roleUpgrade(Activity appActivity,  String jsonParams){

    }


    /**
     * Reads role_id, level, role_nick, server_id and server_name; missing keys become empty
     * strings, and invalid JSON skips the report entirely.
     */
    public void reportUserData(Activity activity, String paramsJson) {
        try {
            JSONObject jsonObject = new JSONObject(paramsJson);
            String roleId = jsonObject.optString("role_id");
            String level = jsonObject.optString("level");
            String roleNick = jsonObject.optString("role_nick");
            String serverId = jsonObject.optString("server_id");
            String serverName = jsonObject.optString("server_name");
            VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(roleId,level,roleNick,serverId,serverName);
            VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Always returns true and passes the event as the second argument, next to a fixed first
     * argument and an empty third one.
     */
    public boolean goodsLssue(String event){
        listener.goodsLssue("xiaomi",event,"");
        return true;
    }

    public void goodMiss(String event){

    }

    /**
     * Order matters: the ids must be read before SDKInit receives them, and Login runs only after
     * onPrivacyAgreed.
     */
    public void userAgreed(Activity activity) {

        VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
        vivoConfigInfo.setPassPrivacy(true);
        Cp_ID = SystemUtil.getId(activity,"Cp-ID");
        APP_ID = SystemUtil.getId(activity,"App-ID");
        SDKInit.sdkInit(activity.getApplication(),APP_ID,Cp_ID);
        VivoUnionSDK.onPrivacyAgreed(activity);
        Login(activity);
    }




}
