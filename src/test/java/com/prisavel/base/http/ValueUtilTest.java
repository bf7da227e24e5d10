/*
 * Each test feeds a hand-built response envelope through ValueUtil.createJson together with a
 * ReqSubscriber, then drains the main looper and checks one of two outcomes: what reached
 * onSuccess, collected in results, or the failure event posted to the view model's action live
 * data. setUp makes the io scheduler run inline and sets the result decoder to hand the string
 * back unchanged, so the envelope is parsed exactly as written. tearDown undoes both shared hooks.
 * The last test skips the callback path and calls ResponseParser directly on an OkHttp Response.
 */
package com.prisavel.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prisavel.base.MVVMConfig;
import com.prisavel.base.base.viewmodel.BaseActionEvent;
import com.prisavel.base.base.viewmodel.BaseViewModel;
import com.prisavel.base.http.exception.FailedException;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The response envelope {code, msg, data:{subCode, subMsg, result}} as the request callbacks read it.
 */
@RunWith(RobolectricTestRunner.class)
public class ValueUtilTest {

    /**
     * Target type for the parsed result; its public fields match the keys name and count in the
     * result JSON.
     */
    public static class Item {
        public String name;
        public int count;
    }

    /**
     * Receives whatever onSuccess is given. JUnit builds a new test instance for each test, so
     * every test starts with this list empty.
     */
    private final List<Object> results = new ArrayList<>();
    /**
     * Callbacks given this model through setViewModel post their failures to its action live data,
     * which lastFailure reads.
     */
    private final BaseViewModel viewModel = new BaseViewModel();

    @Before
    public void setUp() {
        // Trampoline runs io work on the calling thread, so the transformer has finished before
        // deliver drains the main looper.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // plain answers: the app's start (CommonApp) installs its AES decoder in this shared config
        MVVMConfig.Companion.get().setResultDecoder_2(r -> r);
    }

    @After
    public void tearDown() {
        // Resets both hooks after each test, because the config singleton outlives the test: the
        // global hook set in failureTakenByTheGlobalHookReachesNoScreen would otherwise swallow
        // later failures.
        RxJavaPlugins.reset();
        MVVMConfig.Companion.get().setFailedCallback(null);
    }

    /**
     * Builds {code, msg, data:{subCode, subMsg, result}} with msg "m"+code and subMsg "s"+subCode,
     * so a test can tell which level's message was reported; for example, (500, 10000, "{}") gives
     * msg "m500" and subMsg "s10000".
     */
    private static String envelope(int code, int subCode, String result) {
        // The result is embedded as a JSON string, with inner double quotes escaped, so an object
        // result travels as text; null becomes a bare JSON null.
        String r = result == null ? "null" : "\"" + result.replace("\"", "\\\"") + "\"";
        return "{\"code\":" + code + ",\"msg\":\"m" + code + "\",\"data\":{\"subCode\":" + subCode
                + ",\"subMsg\":\"s" + subCode + "\",\"result\":" + r + "}}";
    }

    /** Runs the response through the same transformer a request uses and lets the main thread deliver it. */
    private void deliver(String response, ReqSubscriber<?> callback) {
        ValueUtil.INSTANCE.createJson(response, callback);
        // Callbacks are delivered through the main looper, so without this idle the assertions
        // would run before onSuccess or the failure event.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Null while no failure has been posted to the view model.
     */
    private BaseActionEvent lastFailure() {
        return viewModel.getMActionLiveDataCallback().getValue();
    }

    @Test
    public void resultIsParsedIntoTheCallbacksModel() {
        // The result string is parsed into the callback's own type argument, here Item.
        deliver(envelope(200, 10000, "{\"name\":\"pipe\",\"count\":3}"), new ReqSubscriber<Item>() {
            @Override
            public void onSuccess(Item data) {
                results.add(data);
            }
        });
        // If onSuccess never ran, get(0) throws and the test fails.
        Item item = (Item) results.get(0);
        assertEquals("pipe", item.name);
        assertEquals(3, item.count);
    }

    @Test
    public void pagedResultIsReadFromItsListKey() {
        ReqSubscriber<List<Item>> callback = new ReqSubscriber<List<Item>>() {
            @Override
            public void onSuccess(List<Item> data) {
                results.addAll(data);
            }
        };
        // Marks the callback as paged, so the items are read from the result's list array; total
        // is not checked here.
        callback.setPage();
        deliver(envelope(200, 10000, "{\"list\":[{\"name\":\"a\"},{\"name\":\"b\"}],\"total\":2}"), callback);
        assertEquals(2, results.size());
        assertEquals("b", ((Item) results.get(1)).name);
    }

    @Test
    public void missingResultIsASuccessWithoutData() {
        deliver(envelope(200, 10000, null), new ReqSubscriber<Item>() {
            @Override
            public void onSuccess(Item data) {
                // String.valueOf turns a null into "null", so the call itself is recorded even
                // when it carries no data.
                results.add(String.valueOf(data));
            }
        });
        assertEquals("null", results.get(0));
        assertNull(lastFailure());
    }

    @Test
    public void codeOtherThan200IsAFailureWithThatCode() {
        deliver(envelope(500, 10000, "{}"), successRecorder().setViewModel(viewModel));
        assertTrue(results.isEmpty());
        // An outer code other than 200 fails with action 5 and carries the outer code and msg.
        assertEquals(5, lastFailure().getAction());
        assertEquals(500, lastFailure().getCode());
        assertEquals("m500", lastFailure().getMsg());
    }

    @Test
    public void subCodeOtherThan10000IsAFailureWithTheSubCode() {
        // Outer code 200 with a subCode other than 10000 reports the subCode and subMsg, not the
        // outer pair.
        deliver(envelope(200, 13200, "{}"), successRecorder().setViewModel(viewModel));
        assertTrue(results.isEmpty());
        assertEquals(13200, lastFailure().getCode());
        assertEquals("s13200", lastFailure().getMsg());
    }

    @Test
    public void failureTakenByTheGlobalHookReachesNoScreen() {
        // The hook returns true for 12100, which the test expects to consume the failure so that
        // nothing is posted to the view model.
        MVVMConfig.Companion.get().setFailedCallback((code, msg) -> code == 12100);
        deliver(envelope(200, 12100, "{}"), successRecorder().setViewModel(viewModel));
        assertNull(lastFailure());
    }

    /**
     * Used by the failure tests; results staying empty shows onSuccess was not called.
     */
    private ReqSubscriber<Item> successRecorder() {
        return new ReqSubscriber<Item>() {
            @Override
            public void onSuccess(Item data) {
                results.add(data);
            }
        };
    }

    /**
     * The HTTP status is fixed at 200 with a JSON body, so only the envelope's own codes vary
     * between calls.
     */
    private static Response response(String body) {
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/app/x").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(body, MediaType.get("application/json"))).build();
    }

    @Test
    public void responseParserKeepsTheResultOnlyWhenBothCodesSaySuccess() {
        // With String.class, a success returns the bare result text.
        ResponseParser parser = new ResponseParser(String.class);
        assertEquals("token-1", parser.onParse(response(envelope(200, 10000, "token-1"))));
        try {
            parser.onParse(response(envelope(200, 13100, "token-1")));
            // fail() throws an AssertionError, which is not an Exception, so the catch below does
            // not swallow it.
            fail();
        } catch (Exception e) {
            // The cast requires a FailedException; any other exception type fails the test with a
            // ClassCastException.
            assertEquals(13100, ((FailedException) e).getCode());
        }
    }
}
