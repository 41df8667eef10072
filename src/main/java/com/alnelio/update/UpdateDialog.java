/*
 * Offers an app update in a dialog and, once the user accepts, downloads the apk on a worker
 * thread while a progress dialog follows the bytes read. Progress and completion are posted back
 * to the main looper, because the dialogs may only be touched on the UI thread. After the download
 * the apk is either handed to the system installer or reported as failed by a toast.
 */
package com.alnelio.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.alnelio.update.listener.ProgressListener;

import java.io.File;

/**
 * Asks whether to update, downloads the new apk into the given folder while showing the progress,
 * then hands it to the system installer.
 */
public class UpdateDialog {

    /** Authority of the FileProvider that shares the downloaded apk with the installer. */
    private static final String PROVIDER_SUFFIX = ".fileprovider";

    private UpdateDialog() {
    }

    /**
     * Not cancelable, so the user has to choose; "later" just closes the dialog. The type argument
     * is not read here.
     */
    public static void show(final Context context, String type, String content, final String apkUrl, final String path) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(context, apkUrl, path);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private static void download(final Context context, final String apkUrl, final String path) {
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setTitle("正在下载");
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The bar runs 0 to 100, so onProgress turns bytes into a percentage.
        progress.setMax(100);
        progress.setCancelable(false);
        progress.show();
        final Handler handler = new Handler(Looper.getMainLooper());
        // The file expected afterwards is path plus the URL's last segment, e.g.
        // ".../files/app.apk" gives "app.apk"; whether it exists once downLoadApk returns decides
        // between installing and the failure toast.
        final File apk = new File(path, apkUrl.substring(apkUrl.lastIndexOf("/") + 1));
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtils.downLoadApk(apkUrl, path, new ProgressListener() {
                    @Override
                    public void onProgress(final long bytesRead, final long contentLength, boolean done) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (contentLength > 0) {
                                    // Worked example: 2,500,000 of 10,000,000 bytes gives 100 *
                                    // 2,500,000 / 10,000,000 = 25. The product is computed in long
                                    // before the division. An unknown length (0 or less) leaves
                                    // the bar as it is.
                                    progress.setProgress((int) (100 * bytesRead / contentLength));
                                }
                            }
                        });
                    }
                });
                // Posted only after downLoadApk returns on this thread, so the existence check
                // runs after the download attempt has finished.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        if (apk.exists()) {
                            installAPk(apk, context);
                        } else {
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    public static void installAPk(File apk, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + PROVIDER_SUFFIX, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
