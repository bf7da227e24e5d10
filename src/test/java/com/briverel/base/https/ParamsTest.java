/*
 * Builds request bodies with Params.getBody for paths of each back end and reads them back as
 * text. A fresh AES key and a logged-in state are set before each test, and the login is undone
 * after, because getBody reads these from static fields. The first test decrypts the hex body to
 * find the fields it gained. The second shows that a v1 path and the VR path go out as plain JSON.
 */
package com.briverel.base.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briverel.base.base.application.BaseApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.RequestBody;
import okio.Buffer;

/** The body of a request: AES hex for the PHP back end, plain JSON for the Java one. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = BaseApplication.class)
public class ParamsTest {

    @Before
    public void logIn() {
        AESHexEncrypt.KEY = AESHexEncrypt.generateKey(16);
        com.briverel.base.Config.isLogin = true;
        com.briverel.base.Config.token = "token-1";
    }

    @After
    public void logOut() {
        com.briverel.base.Config.isLogin = false;
        com.briverel.base.Config.token = null;
    }

    /**
     * Writes the body into an okio buffer and reads it back as UTF-8, the text that would go on
     * the wire.
     */
    private static String text(RequestBody body) throws Exception {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void phpPathsSendTheParamsAsAesHexWithTokenTimestampAndPageSize() throws Exception {
        RequestBody body = new Params().put("current", 1).put("keyword", "防水").getBody("app/post/getList");
        String hex = text(body);
        assertEquals("text/plain", body.contentType().type() + "/" + body.contentType().subtype());
        // Lowercase hex only, so it can go straight to decrypt.
        assertTrue(hex.matches("[0-9a-f]+"));
        JSONObject json = new JSONObject(AESHexEncrypt.decrypt(hex, AESHexEncrypt.KEY));
        assertEquals("防水", json.getString("keyword"));
        // size was never put, so the 20 here is what getBody adds itself.
        assertEquals(20, json.getInt("size"));
        assertEquals("token-1", json.getString("token"));
        // Allows five seconds of drift between the timestamp getBody wrote and now, both in epoch
        // seconds.
        assertTrue(Math.abs(json.getLong("timestamp") - System.currentTimeMillis() / 1000) < 5);
    }

    @Test
    public void javaPathsAndTheVrPathSendPlainJson() throws Exception {
        // One path with a v1 prefix and one VR path, and both must skip encryption.
        for (String url : new String[]{"v1/app/order/getOrderId", "app/generateVR2"}) {
            RequestBody body = new Params().put("orderId", "8").getBody(url);
            assertEquals("json", body.contentType().subtype());
            assertEquals("8", new JSONObject(text(body)).getString("orderId"));
        }
    }
}
