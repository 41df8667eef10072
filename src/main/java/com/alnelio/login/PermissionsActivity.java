/*
 * A caller starts it through startActivityForResult with a request code and permission names, and
 * onCreate asks the system once. The system's answer arrives in onRequestPermissionsResult, which
 * turns it into this activity's result and then closes the activity.
 */
package com.alnelio.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * Asks the user for the given permissions and answers the starter with result 0 when all are
 * granted, 1 when any is refused.
 */
public class PermissionsActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int PERMISSION_REQUEST_CODE = 0;
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the activity is recreated, for example after rotation, so the permission
        // request is not made twice; the pending answer still arrives.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS),
                    PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, which the system gives when the request is interrupted, starts
        // this as false and so counts as refused. For example, results {granted, denied} go true,
        // true, then false, which gives 1.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        setResult(granted ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
        finish();
    }
}
