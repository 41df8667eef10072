/*
 * Static helpers for showing toasts, reading the newest SMS and making the status bar transparent.
 * Toasts go through the global application context. The SMS lookup closes its cursor on every path
 * and returns null instead of throwing.
 */
package com.alnelio.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alnelio.application.MyApplication;
import com.alnelio.bean.SMSBean;

public class CustomTools {
    /**
     * Toasts go through the application context, so they outlive a finishing activity.
     */
    public static void showToast(String msg, boolean isLong) {
        Toast.makeText(MyApplication.globalContext, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId, boolean isLong) {
        showToast(MyApplication.globalContext.getString(resId), isLong);
    }

    /**
     * The context argument is ignored; the toast is short and uses the application context like
     * the others.
     */
    public static void showToast(Context context, String msg) {
        showToast(msg, false);
    }

    /**
     * The newest message in the SMS store, or null when there is none or READ_SMS is not granted.
     */
    public static SMSBean getLastSms(Context context) {
        Cursor cursor = null;
        try {
            // Only the body column is requested, newest first by date, so the first row is the
            // latest message.
            cursor = context.getContentResolver().query(Uri.parse("content://sms"),
                    new String[]{"body"}, null, null, "date desc");
            // A null cursor or an empty inbox both give null.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            SMSBean bean = new SMSBean();
            bean.setMsg_snippet(cursor.getString(0));
            return bean;
        } catch (SecurityException e) {
            return null;
        } finally {
            // The finally block closes the cursor for the null returns, the normal return and the
            // exception alike.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Lets the content draw under a transparent status bar; call it before setContentView.
     */
    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        // From Lollipop the window draws its own status bar background, set to transparent. Before
        // that, only the translucent status flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
