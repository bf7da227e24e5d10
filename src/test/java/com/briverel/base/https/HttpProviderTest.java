/*
 * Runs the two-step exchange against the server of the class rule. First a new AES key of length
 * 16 is sent RSA-encrypted to the access-token path, and the returned token is stored in Config.
 * Then a second request, with no encrypt mode set, must come back decoded. Callbacks arrive
 * through the main looper, so await alternates sleeping and idling. The token is cleared at the
 * end, so later tests start without one.
 */
package com.briverel.base.https;

import testsupport.ServerRule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briverel.base.Config;
import com.briverel.base.base.application.BaseApplication;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;


/** The protocol against the server stand-in: the AES key under RSA, then encrypted requests. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = BaseApplication.class)
public class HttpProviderTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /**
     * Waits at most 200 × 25 ms = 5 s for the list to reach count entries, idling the main looper
     * each round so posted callbacks run. It returns silently on timeout, leaving the assertions
     * to report the failure.
     */
    private static void await(List<?> results, int count) throws InterruptedException {
        for (int i = 0; i < 200 && results.size() < count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theKeyExchangeGivesTheAccessTokenOfTheEncryptedRequests() throws Exception {
        Config.isLogin = false; // a request of no user (an earlier test may have logged in)
        HttpProvider.initEnvironment(3);
        AESHexEncrypt.KEY = AESHexEncrypt.generateKey(16);
        Params params = new Params();
        // This body goes out under RSA, because the server cannot read AES bodies before it holds
        // the key sent here.
        params.setEncrypt("RSA");
        params.put("aesKey", AESHexEncrypt.KEY);
        // Seconds, not milliseconds.
        params.put("timestamp", System.currentTimeMillis() / 1000);
        List<Object> results = new ArrayList<>();
        HttpProvider.getHttp().postP("app/access/getAccessToken", params, new ReqCallBack<String>() {
            @Override
            public void OnSuccess(String token) {
                results.add(token);
            }
        });
        await(results, 1);
        // Stored before the next request is built, since that request carries it.
        Config.token_access = (String) results.get(0);

        HttpProvider.getHttp().postP("app/user/userServiceContract", new Params(), new ReqCallBack<JSONObject>() {
            @Override
            public void OnSuccess(JSONObject model) {
                results.add(model.optString("userServiceUrl"));
            }
        });
        await(results, 2);
        // Exactly two results: one per request, with neither callback run twice.
        assertEquals(2, results.size());
        assertNotNull(results.get(1));
        Config.token_access = null;
    }
}
