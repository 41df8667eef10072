/*
 * Robolectric tests of the app update path and the APK download routine. The first test logs in
 * with the server at the app's own version, then raises the server's version to 107 and
 * relaunches. It expects a question dialog, a progress dialog that reaches 100 and an install
 * intent for the downloaded file. The second test expects a version check with no active network
 * to post a toast instead of throwing. The third test feeds HttpUtils.downLoadApk hand-written
 * responses from a one-shot loopback socket: one chunked and one cut short. The server version is
 * shared state, so the first test sets it back to 106 in finally.
 */
package com.alnelio.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alnelio.login.LoginActivity;
import com.alnelio.salesman.SaleManMainActivity;
import com.alnelio.testing.AppFlow;
import com.alnelio.testing.TestServer;
import com.alnelio.utils.GlobalConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /** Home opens with the server at the app's version, then is relaunched with a newer one offered. */
    @Test
    public void aNewerVersionIsShownDownloadedAndOfferedForInstall() throws Exception {
        // the device's storage stays where GlobalConstant found it (the sandbox gives each test its own)
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(GlobalConstant.SDCARD_PATH));
        AppFlow.loginAs(AppFlow.SALESMAN);
        // Advancing the main looper one second of virtual time runs work posted with delays up to
        // then. Together with settle, this lets the first check finish before the test asserts
        // that no dialog appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppFlow.settle();
        assertNull("same version: no dialog", ShadowAlertDialog.getLatestAlertDialog());

        // The version is raised before the relaunch, so the check made on the next home screen
        // sees 107, a higher number than the app's own.
        TestServer.start().setAppVersion(107);
        try {
            LoginActivity relaunch = AppFlow.openLogin();
            Activity home = AppFlow.next(relaunch);
            // Both conditions must hold: the kept login forwards to the salesman home, and the
            // login screen finishes itself.
            assertTrue("a kept login goes straight home", home instanceof SaleManMainActivity && relaunch.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The check's answer can arrive after the idle above, so the test polls for the dialog
            // instead of asserting at once.
            AppFlow.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("修复已知问题", shadowOf(ask).getMessage().toString());
            // Accepting the dialog starts the download. Idling runs the posted work so that the
            // latest dialog read below is the progress dialog.
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            // A one-element array lets the lambda hand the intent out, because a lambda may only
            // capture effectively final locals.
            Intent[] install = new Intent[1];
            // getNextStartedActivity removes the intent from the shadow's queue, so it is stored
            // while polling. Waiting for it also waits for the download to end.
            AppFlow.waitFor(() -> (install[0] = shadowOf(home).getNextStartedActivity()) != null);
            assertEquals(100, progress.getProgress());
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The file name in the content URI carries the version code set above: 107 gives
            // app-107.apk.
            assertEquals("content://com.alnelio.fileprovider/download/app-107.apk", install[0].getData().toString());
            File apk = new File(GlobalConstant.UPDATE_FOLDER, "app-107.apk");
            // The saved file's bytes must contain its own name. This shows the body came from the
            // version-107 download, not from an older file left in the folder.
            assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").contains("app-107.apk"));
        } finally {
            // Setting the version back in finally keeps 107 from reaching other tests even when an
            // assertion fails.
            TestServer.start().setAppVersion(106);
        }
    }

    /** Without a network the check, run off the main thread, only shows a toast. */
    @Test
    public void theCheckWithoutNetworkShowsAToast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With null active network info, the ConnectivityManager reports no network, which is the
        // case under test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Throwable[] thrown = new Throwable[1];
        // The check runs on its own thread because the test is about the off-main-thread call. Any
        // Throwable is carried out through the array, so the thread cannot fail unseen.
        Thread check = new Thread(() -> {
            try {
                HttpUtils.getUpdateInfo(app, "http://127.0.0.1:1/app/update");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        check.start();
        // The join comes before the assertions. Idling afterwards runs what the worker posted to
        // the main looper, which is where the toast is expected to appear.
        check.join();
        assertNull(thrown[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请检查网络状态", ShadowToast.getTextOfLatestToast());
    }

    /** A chunked file (no length) still reports its end; a file cut short is not kept as if whole. */
    @Test
    public void aChunkedDownloadEndsAndACutOneLeavesNoFile() throws Exception {
        File dir = Files.createTempDirectory("apk").toFile();
        List<Boolean> done = new ArrayList<>();
        // Chunked body: one chunk of size a (hex, so 10 bytes) holding 0123456789, then a 0-size
        // chunk that ends the body. With no Content-Length, the callback must still report
        // finished on its last call.
        HttpUtils.downLoadApk(serveOnce("Transfer-Encoding: chunked\r\n\r\na\r\n0123456789\r\n0\r\n\r\n") + "/app-107.apk",
                dir.getPath(), (read, length, finished) -> done.add(finished));
        assertTrue(done.get(done.size() - 1));
        assertEquals(10, new File(dir, "app-107.apk").length());
        // The header promises 100 bytes but only 10 arrive before the socket closes. The download
        // is therefore short, and the test expects no file to be kept under the name.
        HttpUtils.downLoadApk(serveOnce("Content-Length: 100\r\n\r\n0123456789") + "/app-108.apk", dir.getPath());
        assertFalse(new File(dir, "app-108.apk").exists());
    }

    /** Answers one request with 200 and the given headers and body, then closes; gives the base url. */
    private static String serveOnce(String rest) throws Exception {
        // Port 0 asks the system for a free port, with a backlog of 1, bound to loopback only.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // The try-with-resources closes both sockets after one reply. The client then sees end
            // of stream right after the written bytes, which makes the Content-Length case come up
            // short.
            try (ServerSocket s = server; Socket socket = s.accept()) {
                // A single read of up to 4096 bytes consumes the request before answering. Its
                // content is not looked at.
                socket.getInputStream().read(new byte[4096]);
                socket.getOutputStream().write(("HTTP/1.1 200 OK\r\n" + rest).getBytes("UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        // The base URL uses the port actually bound, so callers append only the path.
        return "http://127.0.0.1:" + server.getLocalPort();
    }
}
