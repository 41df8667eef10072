/*
 * Validates mainland mobile numbers and converts dp to pixels.
 */
package com.alnelio.utils;

import android.content.Context;

public class PhoneUtils {
    /**
     * A mainland mobile number: 11 digits, starting with 13 to 19.
     */
    public static boolean isValidPhone(String phone) {
        // E.g. "13800138000" matches, while "12800138000" fails on its second digit and a 10-digit
        // number fails on length.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static boolean checkMobilePhone(String phone) {
        return isValidPhone(phone);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
