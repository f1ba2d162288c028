/*
 * Holds the package's C2D_MESSAGE permission name as one string constant.
 */
package com.garsavel.slimehopper;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.garsavel.slimehopper.permission.C2D_MESSAGE";
    }
}
