/*
 * Robolectric tests that use App.app directly. Each test saves a session as a login would, then
 * checks what App reads back, what clearing the preferences leaves, and the sign value
 * CommonRequestUtlis puts on a request.
 */
package com.daltarel.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.daltarel.App;
import com.daltarel.common.bean.LoginInfoSaveBean;
import com.daltarel.selectPhoto.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The saved session the requests are signed with: written by SpUtil, read through App, dropped
 * (an empty auth key) when logout clears the "config" preferences; and the HMAC-SHA1 request signature.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionSigningTest {

    /**
     * Computes HMAC-SHA1 with the JDK's Mac and prints each byte as two lowercase hex digits, so a
     * 20-byte digest becomes 40 characters. The tests compare the app's signatures against it.
     */
    private static String hmacHex(byte[] key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        StringBuilder sb = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    private static void login(App app, String authKey, String accessToken) {
        LoginInfoSaveBean bean = new LoginInfoSaveBean();
        bean.setAuth_key(authKey);
        bean.setAccess_token(accessToken);
        bean.setId("7");
        bean.setIs_login(true);
        // Writes the IsLogin flag and the userInfo bean through SpUtil; these are the values the
        // App getters are checked against.
        SpUtil.putBoolean(app, "IsLogin", true);
        SpUtil.putObject(app, "userInfo", bean);
    }

    @Test
    public void savedUserIsReadBackAndLogoutClearsIt() {
        App app = App.app;
        login(app, "k1", "t1");
        assertTrue(app.getLoginStat());
        assertEquals("k1", app.getInfoSave().getAuth_key());
        assertEquals("7", app.getInfoSave().getId());

        // What LogOutActivity and SettingNewActivity do before signing in as a visitor.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
        assertFalse(app.getLoginStat());
        assertEquals("", app.getInfoSave().getAuth_key());
    }

    @Test
    public void requestsAreSignedWithTheSavedAuthKey() throws Exception {
        login(App.app, "secret-key", "tok");
        // getcommonNewMap reads the session saved by login, so this call must come after it.
        Map<String, String> map = new CommonRequestUtlis().getcommonNewMap("GET", "/v4/templ/list");
        assertEquals("secret-key", map.get("authKey"));
        assertEquals(12, map.get("nonce").length());
        // The signed text is the method, the path and a query of accessToken, nonce and timestamp
        // in that order, using the nonce and timestamp that the map itself carries.
        String text = "GET/v4/templ/list?accessToken=tok&nonce=" + map.get("nonce") + "&timestamp=" + map.get("timestamp");
        assertEquals(hmacHex("secret-key".getBytes(StandardCharsets.UTF_8), text), map.get("sign"));
    }

    @Test
    public void visitorRequestsAreSignedWithAZeroByteKey() throws Exception {
        String text = "GET/v4/visitor/userInfo?accessToken=&nonce=abc&timestamp=1";
        // Both the StringUtils signer and HmacSHA1 given a null key are expected to match the
        // digest hmacHex makes with a single zero byte as key.
        assertEquals(hmacHex(new byte[1], text), StringUtils.hmacSha1(text));
        assertEquals(hmacHex(new byte[1], text), HmacSHA1.hmacSha1(null, text));
    }
}
