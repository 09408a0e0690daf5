/*
 * Holds the custom permission name as a string constant inside a nested permission class.
 */
package com.obbenix.yzds_dilivery;

/**
 * Manifest
 */

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.obbenix.yzds_dilivery.permission.JPUSH_MESSAGE";
    }


}
