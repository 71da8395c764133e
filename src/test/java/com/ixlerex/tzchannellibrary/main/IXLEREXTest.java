/*
 * Robolectric tests of the IXLEREX singleton with a Host activity, reading what the Vivo union SDK
 * wrote under its log tag to see which calls reached it. They check that userAgreed inits with the
 * manifest ids and logs in, that pay and reportUserData map their JSON onto SDK fields and skip
 * malformed input, that LogOut finishes the activity, and that ad info and goodsLssue reach their
 * listeners. Each test that needs a login calls userAgreed first.
 */
package com.ixlerex.tzchannellibrary.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IXLEREXTest {

    /** An activity on the channel, as the app's screen is, that records what reaches it. */
    public static class Host extends SDKBaseActivity {
        /**
         * Records, in order of arrival, only the two callbacks these tests check; the others keep
         * SDKBaseActivity's behaviour.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void LoginSuccess(String uid, String token, String extInfo) {
            calls.add("login " + uid + " " + token);
        }

        @Override
        public void goodsLssue(String goodNo, String goodKey, String extInfo) {
            calls.add(goodNo + " " + goodKey + " [" + extInfo + "]");
        }
    }

    private Host host;
    private final IXLEREX sdk = IXLEREX.getInstance();

    @Before
    public void create() {
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    private String sdkLog() {
        return ShadowLog.getLogsForTag("VivoUnionSDK").toString();
    }

    @Test
    public void userAgreedInitsWithTheManifestIdsAndLogsIn() {
        sdk.userAgreed(host);
        assertEquals("105618204", sdk.getAPP_ID());
        assertEquals("cp7d41e2a9", sdk.getAPP_KEY());
        assertTrue(sdkLog().contains("initSdk appId=105618204"));
        // Consent has to reach the SDK before login, so the log position of onPrivacyAgreed is
        // compared with that of login.
        assertTrue(sdkLog().indexOf("onPrivacyAgreed") < sdkLog().indexOf("login"));
        assertEquals(1, host.calls.size());
        // The uid handed to LoginSuccess is the one getUid() reports afterwards.
        assertTrue(host.calls.get(0).startsWith("login " + sdk.getUid() + " "));
    }

    @Test
    public void payHandsTheOrderAndTheUidToTheSDK() {
        sdk.userAgreed(host);
        sdk.pay(host, "{\"appId\":\"a\",\"cpOrderNumber\":\"o\",\"extInfo\":\"e\",\"notifyUrl\":\"n\","
                + "\"orderAmount\":\"600\",\"productDesc\":\"d\",\"productName\":\"p\",\"signature\":\"s\"}");
        // Each JSON key maps onto the SDK field of the same name, except cpOrderNumber to
        // cpOrderNo and signature to vivoSignature, and the logged-in uid is added as extUid.
        assertTrue(sdkLog().contains("payV2 {appId=a, cpOrderNo=o, extInfo=e, notifyUrl=n, orderAmount=600, "
                + "productDesc=d, productName=p, vivoSignature=s, extUid=" + sdk.getUid() + "}"));

        ShadowLog.reset();
        // Malformed JSON makes no payV2 call; ShadowLog.reset stops the first payment's log from
        // satisfying this check.
        sdk.pay(host, "{broken");
        assertFalse(sdkLog().contains("payV2"));
    }

    @Test
    public void reportUserDataReportsTheRole() {
        sdk.reportUserData(host, "{\"role_id\":\"r1\",\"level\":\"12\",\"role_nick\":\"nick\","
                + "\"server_id\":\"s1\",\"server_name\":\"one\"}");
        // Page keys role_id, level, role_nick, server_id and server_name map in turn onto roleId,
        // roleLevel, roleName, serviceAreaId and serviceAreaName.
        assertTrue(sdkLog().contains("roleId=r1 roleLevel=12 roleName=nick serviceAreaId=s1 serviceAreaName=one"));

        ShadowLog.reset();
        sdk.reportUserData(host, "{broken");
        assertFalse(sdkLog().contains("reportRoleInfo"));
    }

    @Test
    public void logOutExitsAndClosesTheActivity() {
        sdk.LogOut(host);
        assertTrue(host.isFinishing());
    }

    @Test
    public void adInfoAndGoodsLssueReachTheirListeners() {
        sdk.userAgreed(host);
        List<String> adInfo = new ArrayList<>();
        sdk.getAdInfo(adInfo::add);
        assertTrue(adInfo.get(0).contains("105618204"));

        assertTrue(sdk.goodsLssue("ev1"));
        // Entry 0 is the login, so the goods issue is the second entry: a goodNo set by the
        // channel, the event passed in as goodKey, and an empty extInfo.
        assertEquals("xiaomi ev1 []", host.calls.get(1));
    }
}
