package com.obbenix.yzds_dilivery.utils;

/**
 * Phone number checks.
 */
public class StringUtils {

    /**
     * An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
