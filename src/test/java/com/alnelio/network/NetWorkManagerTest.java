/*
 * Calls NetWorkManager's request methods against the stub TestServer and checks what reaches each
 * listener: parsed beans, server refusals, transport failures, cancellation by tag and a photo
 * upload that is fetched back. Recorder is the single listener type. It stores the result or the
 * failure, notes whether the callback ran on the main looper, and its await polls while idling
 * that looper so posted callbacks can run. A @Before hook starts the server for every test, and
 * tests that need it unreachable or pointed elsewhere change that themselves.
 */
package com.alnelio.network;

import android.app.Application;
import android.os.Looper;

import com.alnelio.bean.AgencyPlaceOrderpGetInfo;
import com.alnelio.bean.LoginBean;
import com.alnelio.bean.LoginPwBean;
import com.alnelio.bean.OrderDetailBean;
import com.alnelio.bean.PlotBean;
import com.alnelio.bean.PlotListBean;
import com.alnelio.bean.ReturnBean;
import com.alnelio.bean.ReturnResultBean;
import com.alnelio.network.request.BaseRequest;
import com.alnelio.testing.TestServer;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetWorkManagerTest {

    static class Recorder<T> implements BaseRequest.Listener<T> {
        T result;
        /**
         * Error code from onFailure; it stays 0 when the call succeeded.
         */
        int failure;
        Request failedRequest;
        boolean onMainThread;
        boolean done;

        @Override
        public void onResponse(T result, boolean isFromCache) {
            this.result = result;
            finish();
        }

        @Override
        public void onFailure(int errorCode, Request response) {
            failure = errorCode;
            failedRequest = response;
            finish();
        }

        private void finish() {
            // Records which thread delivered the callback; the tests assert that it is the main
            // one.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        Recorder<T> await() throws InterruptedException {
            // Deadline ten seconds ahead, 10_000_000_000 nanoseconds.
            long end = System.nanoTime() + 10_000_000_000L;
            while (!done && System.nanoTime() < end) {
                Thread.sleep(5);
                // Callbacks posted to the main looper run only when the test idles it; without
                // this the loop would wait out the deadline.
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Fails the test if neither callback came in time.
            assertTrue("no callback", done);
            return this;
        }
    }

    /**
     * The shared singleton that every test here sends through.
     */
    private final NetWorkManager manager = NetWorkManager.getInstance();

    @Before
    public void startServer() {
        TestServer.start();
    }

    @Test
    public void answerIsParsedIntoTheBeanOnTheMainThread() throws Exception {
        Recorder<AgencyPlaceOrderpGetInfo> crops = new Recorder<>();
        // The tag T is what cancelRequest would match; no test cancels it.
        manager.getAgencyPlaceOrderInfo(crops, "T", new FormEncodingBuilder().add("", "").build());
        crops.await();
        assertTrue(crops.onMainThread);
        // errorCode 0 is the success case; the first crop then has to parse with its name and its
        // price as text.
        assertEquals(0, crops.result.getErrorCode());
        AgencyPlaceOrderpGetInfo.DatasBean.CropsBean first = crops.result.getDatas().getCrops().get(0);
        assertEquals("水稻", first.getName());
        assertEquals("10.0", first.getPrice());
    }

    @Test
    public void loginRefusalsAndSmsLogin() throws Exception {
        Recorder<ReturnResultBean> unknown = new Recorder<>();
        manager.getVerificationCode("13899999999", unknown, "T");
        // An unregistered number gets status 1, and no code is stored for it.
        assertEquals(1, unknown.await().result.getStatus());
        assertNull(TestServer.lastSmsCode("13899999999"));

        Recorder<ReturnResultBean> sent = new Recorder<>();
        manager.getVerificationCode("13800000006", sent, "T");
        assertEquals(0, sent.await().result.getStatus());
        String code = TestServer.lastSmsCode("13800000006");
        // Picks whichever of 0000 and 1111 differs from the real code, so the login is sure to be
        // refused.
        String wrong = code.equals("0000") ? "1111" : "0000";

        Recorder<LoginBean> refused = new Recorder<>();
        manager.loginIn(wrong, "13800000006", refused, "T");
        assertEquals(1, refused.await().result.getErrorCode());
        assertEquals("验证码错误", refused.result.getInfo());

        Recorder<LoginBean> login = new Recorder<>();
        manager.loginIn(code, "13800000006", login, "T");
        LoginBean.DatasBean.LoginSuccessBean success = login.await().result.getDatas().getLoginSuccess();
        // 13800000006 logs in as account 3002 of type 3 with no password, so hasPw is false and a
        // token is issued.
        assertEquals("3002", success.getAccountId());
        assertEquals("3", success.getType());
        assertFalse(success.isHasPw());
        assertNotNull(success.getToken());

        Recorder<LoginPwBean> badPassword = new Recorder<>();
        manager.loginPw("13800000001", badPassword, "T", "wrong1");
        assertEquals(1, badPassword.await().result.getErrorCode());
        Recorder<LoginPwBean> password = new Recorder<>();
        // The password login for 13800000001 returns type 1 with hasPw true, after a wrong
        // password got errorCode 1.
        manager.loginPw("13800000001", password, "T", "abc123");
        assertEquals("1", password.await().result.getDatas().getLoginSuccess().getType());
        assertTrue(password.result.getDatas().getLoginSuccess().isHasPw());
    }

    @Test
    public void unreachableServerReachesOnFailure() throws Exception {
        // With the server down the request fails in transport: onFailure gets code 1 and the
        // request, still on the main thread.
        TestServer.down();
        Recorder<ReturnResultBean> failed = new Recorder<>();
        manager.getVerificationCode("13800000003", failed, "T");
        failed.await();
        assertNull(failed.result);
        assertEquals(1, failed.failure);
        assertNotNull(failed.failedRequest);
        assertTrue(failed.onMainThread);
    }

    @Test
    public void cancelRequestStopsOnlyThatTag() throws Exception {
        Recorder<AgencyPlaceOrderpGetInfo> cancelled = new Recorder<>();
        Recorder<AgencyPlaceOrderpGetInfo> kept = new Recorder<>();
        // a port that takes the connection and never answers, so the cancel always comes first
        try (ServerSocket silent = new ServerSocket(0)) {
            // Only the first request is sent to the silent port; TestServer.start() runs again
            // before the second, so the kept request reaches the stub server.
            System.setProperty("alnelio.base.url", "http://127.0.0.1:" + silent.getLocalPort());
            manager.getAgencyPlaceOrderInfo(cancelled, "HeroFragment", new FormEncodingBuilder().add("", "").build());
            TestServer.start();
            manager.getAgencyPlaceOrderInfo(kept, "Other", new FormEncodingBuilder().add("", "").build());
            // Cancelling the tag ends only the HeroFragment request, whose listener gets failure
            // code 5.
            NetWorkManager.cancelRequest("HeroFragment");
            assertEquals(5, cancelled.await().failure);
        }
        // The cancelled listener must still have no result, while the request under the other tag
        // completes normally.
        assertNull(cancelled.result);
        assertEquals(0, kept.await().result.getErrorCode());
    }

    @Test
    public void nullFormArgumentIsSentEmpty() throws Exception {
        Recorder<OrderDetailBean> detail = new Recorder<>();
        // A null form argument is accepted, and order detail still comes back, with state 3 for
        // this order.
        manager.getOrderDetail("D20170603100000003", "1", detail, "T", null);
        assertEquals("3", detail.await().result.getDatas().getOrder().getState());
    }

    @Test
    public void uploadedPlotPhotosAreStoredAndServedBack() throws Exception {
        File photo = File.createTempFile("plot", ".jpg");
        // Eleven bytes written as the photo; what the server serves back has to match them
        // exactly.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0x00, 0x0D, 0x0A, 0x2D, 0x2D, 0x42, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), bytes);
        PlotBean plot = new PlotBean();
        plot.setAddress("测试地块");
        plot.setArea("66");
        plot.setLongitude("118.5");
        plot.setLatitude("32.5");
        plot.setUserId("3002");
        plot.setInputPeople("2001");

        Recorder<ReturnBean> noPhoto = new Recorder<>();
        manager.addFarmland(plot, new ArrayList<String>(), noPhoto, "T");
        // Adding a plot with an empty photo list is refused with errorCode 1.
        assertEquals(1, noPhoto.await().result.getErrorCode());

        Recorder<ReturnBean> added = new Recorder<>();
        manager.addFarmland(plot, new ArrayList<>(Arrays.asList(photo.getPath())), added, "T");
        assertEquals(0, added.await().result.getErrorCode());

        Recorder<PlotListBean> list = new Recorder<>();
        manager.getFarmLand("3002", list, "T");
        PlotBean stored = null;
        // The new plot is found by its address among account 3002's plots, since its id is not
        // known here.
        for (PlotBean p : list.await().result.getDatas().getFarmlandList()) {
            if ("测试地块".equals(p.getAddress())) {
                stored = p;
            }
        }
        assertNotNull(stored);
        assertEquals("66", stored.getArea());
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        // The picture URL is fetched with the size suffix appended, and the bytes served have to
        // be the uploaded ones, unchanged.
        try (InputStream in = new URL(stored.getPictureUrl() + "@200w_200h.jpg").openStream()) {
            byte[] buffer = new byte[256];
            for (int n; (n = in.read(buffer)) != -1; ) {
                served.write(buffer, 0, n);
            }
        }
        assertArrayEquals(bytes, served.toByteArray());
    }
}
