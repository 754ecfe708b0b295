/*
 * Holds the package's custom permission name as a compile-time string constant.
 */
package com.torvenor.magazinephotocovermaker;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.torvenor.magazinephotocovermaker.permission.C2D_MESSAGE";
    }
}
