package com.alnelio.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.alnelio.login.LoginActivity;
import com.alnelio.salesman.SaleManMainActivity;
import com.alnelio.testing.AppFlow;
import com.alnelio.testing.TestServer;
import com.alnelio.utils.GlobalConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppFlow.settle();
        assertNull("same version: no dialog", ShadowAlertDialog.getLatestAlertDialog());

        TestServer.start().setAppVersion(107);
        try {
            LoginActivity relaunch = AppFlow.openLogin();
            Activity home = AppFlow.next(relaunch);
            assertTrue("a kept login goes straight home", home instanceof SaleManMainActivity && relaunch.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppFlow.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("修复已知问题", shadowOf(ask).getMessage().toString());
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            Intent[] install = new Intent[1];
            AppFlow.waitFor(() -> (install[0] = shadowOf(home).getNextStartedActivity()) != null);
            assertEquals(100, progress.getProgress());
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertEquals("content://com.alnelio.fileprovider/download/app-107.apk", install[0].getData().toString());
            File apk = new File(GlobalConstant.UPDATE_FOLDER, "app-107.apk");
            assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").contains("app-107.apk"));
        } finally {
            TestServer.start().setAppVersion(106);
        }
    }
}
