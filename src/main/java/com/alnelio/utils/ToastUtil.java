package com.alnelio.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Does nothing when context is null, e.g. a fragment's activity after it was detached.
     */
    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
