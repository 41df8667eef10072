/*
 * Creates the download folder if it is missing and, only when a network is available, starts a
 * CheckUpdateTask with the check URL and that folder, keeping context and folder in static fields.
 */
package com.alnelio.update;

import android.content.Context;
import com.alnelio.network.utils.NetWorkUtils;

import java.io.File;

public class CheckUpdate {
    private static Context mContext;
    private static String path;

    private CheckUpdate() {
    }

    public static void init(Context context, String url, String filePath) {
        mContext = context;
        path = filePath;

        File downloadFile = new File(filePath);
        if (!downloadFile.exists()) {
            downloadFile.mkdirs();
        }

        if (NetWorkUtils.isNetworkAvailable(context)) {
            new CheckUpdateTask(context, filePath).execute(url);
        }
    }

}
