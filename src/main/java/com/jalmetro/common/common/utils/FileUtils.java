/*
 * Resolves the app's root directory on external storage.
 */
package com.jalmetro.common.common.utils;

import android.os.Build;
import android.os.Environment;

import com.jalmetro.common.base.BaseApplication;

import java.io.File;

public class FileUtils {
    /**
     * 获得app在存储卡上的根目录
     */
    public static File getAppRootDirectoryOnExternalStorage() {
        // From KitKat on, this is the app's own Documents folder under its external files
        // directory; earlier versions get the shared external storage root.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? BaseApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) : Environment.getExternalStorageDirectory();
    }
}
