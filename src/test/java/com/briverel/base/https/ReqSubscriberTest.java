/*
 * Feeds ReqSubscriber hand-built responses: an envelope of code, msg and data, with subCode,
 * subMsg and result inside data. The envelope is encrypted to AES hex under the same static key
 * the subscriber decrypts with. Each test calls onNext directly, with no network, and records in
 * calls what the callback or the bus receives, so the order of entries is the order of the
 * callbacks. The cases cover a paged list, a failure code with its toast, and an invalid access
 * token posted on RxBus.
 */
package com.briverel.base.https;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.rxbus.RxBus;
import com.briverel.base.rxbus.RxBusTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/** A response: the AES hex of the envelope, decoded into the callback's type, or its failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ReqSubscriberTest {
    /**
     * A fresh list for each test, since JUnit creates a new instance per test method.
     */
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void key() {
        // Both the encryption in response and the decryption in the subscriber read this static
        // key.
        AESHexEncrypt.KEY = AESHexEncrypt.generateKey(16);
    }

    private static ResponseBody response(int code, int subCode, String subMsg, String result) throws Exception {
        // result is a string holding JSON, not a nested object. A null result leaves the key out,
        // since JSONObject.put removes a key when given null.
        JSONObject data = new JSONObject().put("subCode", subCode).put("subMsg", subMsg).put("result", result);
        String envelope = new JSONObject().put("code", code).put("msg", "ok").put("data", data).toString();
        return ResponseBody.create(AESHexEncrypt.encrypt(envelope, AESHexEncrypt.KEY), MediaType.parse("text/plain"));
    }

    @Test
    public void aPagedResultIsTheNamedListOfTheResultObject() throws Exception {
        // setIspaging and setKey make the subscriber take the infos list out of the result object,
        // so two items give a size of 2, followed by onCompleted.
        new ReqSubscriber<>(new ReqCallBack<List<JSONObject>>() {
            @Override
            public void OnSuccess(List<JSONObject> model) {
                calls.add(model.size());
            }

            @Override
            public void onCompleted() {
                calls.add("end");
            }
        }.setIspaging().setKey("infos")).onNext(response(200, 10000, "", "{\"infos\":[{\"id\":1},{\"id\":2}],\"total\":2}"));
        // OnSuccess runs before onCompleted.
        assertEquals(List.of(2, "end"), calls);
    }

    @Test
    public void aFailureCodeReachesOnFailedWithItsMessageShown() throws Exception {
        new ReqSubscriber<>(new ReqCallBack<String>() {
            @Override
            public void OnSuccess(String model) {
                calls.add(model);
            }

            @Override
            public void OnFailed(int code) {
                calls.add(code);
            }
        }).onNext(response(200, 12140, "提现密码错误", null));
        // Only the code reaches the callback, and OnSuccess is never called.
        assertEquals(List.of(12140), calls);
        assertEquals("提现密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInvalidAccessTokenIsPostedForANewOne() throws Exception {
        // The listener is registered under 13100, the same number as the subCode below, so the
        // subscriber's post for that code lands in calls.
        RxBusTest.Owner owner = new RxBusTest.Owner();
        RxBus.instance().registerRxBus(owner, 13100, (RxBus.OnRxBusListener<Object>) calls::add);
        new ReqSubscriber<>(new ReqCallBack<String>() {
            @Override
            public void OnSuccess(String model) {
            }
        }).onNext(response(200, 13100, "accessToken无效", null));
        // Delivery to the listener runs on the main looper, so the looper has to idle before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        // The posted value is the subMsg of the response.
        assertEquals(List.of("accessToken无效"), calls);
    }
}
