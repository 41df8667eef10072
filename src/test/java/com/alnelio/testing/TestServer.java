package com.alnelio.testing;

import com.alnelio.stubserver.Billing;
import com.alnelio.stubserver.StubServer;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * One stand-in server per test JVM (per Robolectric sandbox class loader) on a free port of
 * 127.0.0.1. Starting it points alnelio.base.url and jalmetro.track.url at it.
 */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer start() {
        if (server == null) {
            try {
                server = new StubServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        String base = "http://127.0.0.1:" + server.port();
        System.setProperty("alnelio.base.url", base);
        System.setProperty("jalmetro.track.url", base + "/track");
        return server;
    }

    /** Points the app at a free port where nothing listens, until start() points it back. */
    public static void down() {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("alnelio.base.url", "http://127.0.0.1:" + closed.getLocalPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + start().port();
    }

    /** The last code the stand-in SMS gateway sent to the phone, or null. */
    public static String lastSmsCode(String phone) {
        return start().sms().lastCode(phone);
    }

    /** Billing hook: e.g. {@link PaidBilling} makes the payment check answer paid. */
    public static void setBilling(Billing billing) {
        start().setBilling(billing);
    }
}
