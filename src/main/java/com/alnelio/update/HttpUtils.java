/*
 * Handles the network side of app updates with HttpURLConnection. getUpdateInfo(Context, String)
 * sends the app name and version code as a form POST through the string-returning overload, then
 * parses the reply into an UpdateBean with Gson. downLoadApk streams the APK into a given folder,
 * naming the file after the last URL segment. It reports progress through a listener kept in a
 * static field, which the three-argument overload sets.
 */
package com.alnelio.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.alnelio.R;
import com.alnelio.network.utils.NetWorkUtils;
import com.alnelio.update.bean.UpdateBean;
import com.alnelio.update.listener.ProgressListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;

public class HttpUtils {

    private static final String TAG = "HttpUtils";
    /**
     * 10 KB read buffer for the download loop.
     */
    private static final int BUFFER_SIZE = 1024 * 10;
    private static final String ENCODING_UTF_8 = "utf-8";
    /**
     * Set by the three-argument downLoadApk and never cleared, so it also receives progress from
     * later two-argument calls; null means no progress is reported.
     */
    private static ProgressListener mProgressListener;

    /**
     * Returns the raw response body, or null when the status isn't 200 or any exception occurs.
     */
    public static String getUpdateInfo(String urlStr, String appName, String versionCode) {

        DataOutputStream dos = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            dos = new DataOutputStream(conn.getOutputStream());
            // The body is URL-encoded form data, e.g. name "Foo Bar" and version 12 give
            // "name=Foo+Bar&versionNumber=12".
            String content = "name=" + URLEncoder.encode(appName, "UTF-8");
            content += "&versionNumber=" + URLEncoder.encode(versionCode, "UTF-8");
            // writeBytes keeps only the low byte of each char, which is enough because URLEncoder
            // output is plain ASCII.
            dos.writeBytes(content);
            dos.flush();
            dos.close();
            // getResponseCode completes the request and waits for the status.
            int responseCode = conn.getResponseCode();
            Log.d(TAG, "getUpdateInfo: responseCode" + responseCode);
            if (HttpURLConnection.HTTP_OK == responseCode) {
                StringBuffer stringBuffer = new StringBuffer();
                String line;
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), ENCODING_UTF_8));
                while ((line = reader.readLine()) != null) {
                    // Each line gets a trailing newline, so the result ends with "\n"; Gson skips
                    // the extra whitespace.
                    stringBuffer.append(line).append("\n");
                }
                Log.d(TAG, "getUpdateInfo: +" + stringBuffer.toString());
                reader.close();
                return stringBuffer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Covers the case where writing threw before the close above.
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // Reached on a non-200 status or an exception; Gson.fromJson returns null for a null
        // string, so the caller then returns null too.
        return null;
    }


    /**
     * Sends the app_name string and the version code as text; returns null with no network or when
     * the string request gives null.
     */
    public static UpdateBean getUpdateInfo(final Context context, String urlStr) throws JSONException {
        UpdateBean updateBean = null;
        if (NetWorkUtils.isNetworkAvailable(context)) {
            String json = getUpdateInfo(urlStr, context.getString(R.string.app_name), String.valueOf(getVersionCode(context)));
            Gson gson = new Gson();
            updateBean = gson.fromJson(json, UpdateBean.class);
        } else {
            // Called on the update task's worker thread, so the toast is shown on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "请检查网络状态", Toast.LENGTH_SHORT).show();
                }
            });
        }
        return updateBean;
    }

    public static int getVersionCode(Context context) {
        // Stays 0 if the package lookup fails, and is then sent to the server as "0".
        int versioncode = 0;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versioncode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versioncode;
    }

    /**
     * Writes to filePath plus the last URL segment, e.g. ".../files/app-2.apk" gives "app-2.apk",
     * the name CheckUpdateTask checks before offering a download; a non-200 status returns before
     * any file is created.
     */
    public static void downLoadApk(String urlStr, String filePath) {
        InputStream inStream = null;
        FileOutputStream fileOutputStream = null;
        File file = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

            urlConn.setRequestMethod("GET");
            urlConn.setDoOutput(false);
            // timeoutMillis
            urlConn.setConnectTimeout(10000);
            urlConn.setReadTimeout(10000);

            urlConn.connect();

            int code = urlConn.getResponseCode();

            if (code != HttpURLConnection.HTTP_OK) {
                return;

            }
            // getContentLength returns -1 when the server sends no length.
            long fileSize = urlConn.getContentLength();
            long downloadLength = 0;
            inStream = urlConn.getInputStream();
            String apkName = urlStr.substring(urlStr.lastIndexOf("/") + 1, urlStr.length());
            file = new File(filePath, apkName);

            fileOutputStream = new FileOutputStream(file);
            byte buffer[] = new byte[BUFFER_SIZE];
            int oldProgress = 0;
            while (true) {
                int byteread = inStream.read(buffer);
                if (byteread == -1) {
                    // A chunked answer has no length (-1), so its end is reported here.
                    if (fileSize < 0 && mProgressListener != null) {
                        mProgressListener.onProgress(downloadLength, downloadLength, true);
                    }
                    break;
                }
                downloadLength += byteread;
                fileOutputStream.write(buffer, 0, byteread);
                // Whole percent done; the listener is called only when it changes, so a
                // 2,000,000-byte file reports about 100 times however many reads it takes, and the
                // last argument is true once every announced byte has arrived.
                int progress = (int) (100 * downloadLength / fileSize);
                if (progress != oldProgress) {
                    if (mProgressListener != null) {
                        mProgressListener.onProgress(downloadLength, fileSize,downloadLength == fileSize);
                    }
                }
                oldProgress = progress;
            }
            // A connection closed before the announced length fails like any other read error,
            // so the partial file is deleted.
            if (fileSize > 0 && downloadLength != fileSize) {
                throw new IOException("download incomplete: " + downloadLength + "/" + fileSize);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partial file so a later size check can't find a broken APK; file is
            // still null if the failure came before it was created.
            if (file != null && file.exists()) {
                file.delete();
            }
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    public static void downLoadApk(String urlStr, String filePath, ProgressListener progressListener) {
        // The listener is stored before downloading and stays set afterwards.
        mProgressListener = progressListener;
        downLoadApk(urlStr, filePath);
    }
}
