/*
 * Static string helper; null and zero-length strings both count as empty.
 */
package com.obbenix.yzds_dilivery.utils;

/**
 * String checks.
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
