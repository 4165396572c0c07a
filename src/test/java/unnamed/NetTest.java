/*
 * Tests the network requesters against TestServer: UserInfoManager and its events,
 * EncryptedJsonRequest body and response modes and retries, the app signature helpers and
 * PlaqueManager's config request. setUp starts the server and registers a subscriber that records
 * each UserInfoEvent's code. Callbacks put their result in answer, and TestServer.await polls
 * until it appears. server.failNext(n) makes the next n requests fail, which drives the failure
 * paths.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;

import com.renrilin.stepaward.server.StandInServer;
import com.xiang.yun.common.base.common.account.UserInfoBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/** The requesters against the server stand-in (the video award is tested through the coin award dialog). */
@RunWith(RobolectricTestRunner.class)
public class NetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> events = new ArrayList<>();
    private final EventCenter.Subscriber subscriber = e -> {
        if (e instanceof UserInfoEvent) {
            events.add(((UserInfoEvent) e).what);
        }
    };
    /**
     * Slot 0 holds the result or error message and slot 1 the thread the callback ran on; slot 0
     * is reset to null before each wait because the waits poll for non-null.
     */
    private final Object[] answer = new Object[2];

    @Before
    public void setUp() {
        TestServer.start();
        EventCenter.getDefault().register(subscriber);
    }

    @Test
    public void userInfoPostsEventsAndCallsBackOnMainThread() {
        UserInfoManager manager = UserInfoManager.getInstance(app);
        manager.fetchUserInfo();
        TestServer.await(() -> events.size() == 2);
        assertEquals("10001", manager.userInfo.userId);

        UserInfoCallback callback = new UserInfoCallback() {
            @Override
            public void onSuccess(UserInfoBean info) {
                answer[0] = info;
                answer[1] = Thread.currentThread();
            }

            @Override
            public void onFail(String message) {
                answer[0] = message;
            }
        };
        manager.requestUserInfo(0, 1, "device-1", callback);
        TestServer.await(() -> answer[0] != null);
        assertEquals("device-1", manager.userInfo.deviceId);
        // The success callback must run on the main thread, even though the request is answered
        // off it.
        assertSame(Looper.getMainLooper().getThread(), answer[1]);
        answer[0] = null;
        manager.requestUserInfo(0, 1, "", callback);
        TestServer.await(() -> answer[0] != null);
        // code and message share the hidden key "": the refusal's message is its code
        assertEquals(String.valueOf(StandInServer.NO_DEVICE_ID), answer[0]);

        manager.requestRefreshInfo(0, 1, "device-2");
        TestServer.await(() -> events.size() == 8);
        manager.requestRefreshInfo(0, 1, "");
        TestServer.await(() -> events.size() == 10);
        TestServer.server.failNext(2);
        manager.fetchUserInfo();
        TestServer.await(() -> events.size() == 12);
        // Each call posts a start code and then a success or failure code: fetch posts 1 then 2 or
        // 3, requestUserInfo 11 then 12 or 13, and requestRefreshInfo 21 then 22 or 23.
        assertEquals(Arrays.asList(1, 2, 11, 12, 11, 13, 21, 22, 21, 23, 1, 3), events);

        ResultCallback<UserInfoBean> coins = new ResultCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean info) {
                answer[0] = info;
            }

            @Override
            public void onFailure(String message) {
                answer[0] = message;
            }
        };
        answer[0] = null;
        manager.requestCoinInfo(coins);
        TestServer.await(() -> answer[0] != null);
        assertTrue(((UserInfoBean) answer[0]).userCoin.coin > 0);
        answer[0] = null;
        TestServer.server.failNext(2);
        manager.requestCoinInfo(coins);
        TestServer.await(() -> answer[0] != null);
        // When the server fails, the coin request reports the HTTP status as its message.
        assertEquals("HTTP 500", answer[0]);
    }

    @Test
    public void encryptedJsonRequestReadsBodiesCodesAndRetries() throws Exception {
        JSONObject body = new JSONObject();
        Object[] heard = new Object[1];
        EncryptedJsonRequest request = request("/tabs/count", body, 0);
        // The data listener gets the very body object passed to the builder.
        request.dataListener = data -> heard[0] = data;
        assertEquals(4, ((JSONObject) send(request)).getInt("count"));
        assertSame(body, heard[0]);

        EncryptedJsonRequest bytes = request("/tabs/count", body, 0);
        bytes.bytesBody = true;
        assertEquals(4, ((JSONObject) send(bytes)).getInt("count"));
        EncryptedJsonRequest plain = request("/tabs/count?plain=1", body, 0);
        plain.plainBody = true;
        assertEquals(4, ((JSONObject) send(plain)).getInt("count"));
        EncryptedJsonRequest raw = request("/tabs/count?plain=1", body, 0);
        raw.rawResponse = true;
        // With rawResponse the result comes back one level deeper, wrapping the body holding
        // count.
        assertEquals(4, ((JSONObject) send(raw)).getJSONObject("").getInt("count"));

        // One forced failure with a retry count of 1 still ends in success.
        TestServer.server.failNext(1);
        assertTrue(send(request("/tabs/count", body, 1)) instanceof JSONObject);
    }

    @Test
    public void appSignatureHex() {
        // Each byte is written in upper-case hex without leading zeros, so 0x0A gives "A", and
        // bytes are joined by colons.
        assertEquals("A:FF:10", AppSignatureUtils.toColonHex(new byte[]{0x0A, (byte) 0xFF, 0x10}));
        // Gives the app package a one-certificate signature for computeSignatureHash to read.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0102")};
        // the certificate type is a hidden string (""): no hash comes out, so no report is ever sent
        assertThrows(CertificateException.class, () -> AppSignatureUtils.computeSignatureHash(app, "SHA-256"));
    }

    @Test
    public void plaqueConfigStoredAndCallbackRunOnSuccessAndFailure() {
        int[] ran = new int[1];
        PlaqueManager.INSTANCE.requestPlaqueConfig(() -> {
            ran[0]++;
            return Unit.INSTANCE;
        });
        TestServer.await(() -> ran[0] == 1);
        // the stored keys are hidden strings (""): the last config listed is what is read
        assertTrue(PlaqueManager.INSTANCE.isCode6000());
        // The two checks are read from the stored config and come out opposite.
        assertFalse(PlaqueManager.INSTANCE.isCode5800());

        // On a failed request the callback still runs, and the config stored by the first request
        // stays in place.
        TestServer.server.failNext(2);
        PlaqueManager.INSTANCE.requestPlaqueConfig(() -> {
            ran[0]++;
            return Unit.INSTANCE;
        });
        TestServer.await(() -> ran[0] == 2);
        assertTrue(PlaqueManager.INSTANCE.isCode6000());
    }

    private EncryptedJsonRequest request(String path, JSONObject body, int retries) {
        // The URL is the server's base address plus the path. Both listeners write answer[0], so
        // send returns either the response or the error.
        return (EncryptedJsonRequest) EncryptedJsonRequest.newBuilder(app)
                .setUrl(TestServer.start() + path)
                .setJsonBody(body)
                .setRetryCount(retries)
                .setSuccessListener(o -> answer[0] = o)
                .setErrorListener(e -> answer[0] = e)
                .build();
    }

    private Object send(NetRequest<?> request) {
        answer[0] = null;
        request.start();
        TestServer.await(() -> answer[0] != null);
        return answer[0];
    }
}
