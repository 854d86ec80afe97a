/*
 * Holds the app's C2D_MESSAGE permission name as a constant string.
 */
package com.selravik.grid.camera.collage.frame;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.selravik.grid.camera.collage.permission.C2D_MESSAGE";
    }
}
