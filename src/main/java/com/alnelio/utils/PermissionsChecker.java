/*
 * Checks whether any of a set of runtime permissions is still denied.
 */
package com.alnelio.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Keeps the application context, so the checker holds no reference to the activity passed
        // in.
        mContext = context.getApplicationContext();
    }

    /**
     * True when at least one of the permissions is not granted.
     */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first denied permission; with no arguments the result is false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
