package dev.ralrito;

public final class Manifest {
    /**
     * Permission name strings declared under the app's package name.
     */
    public static final class permission {
        /** Permission to register with Google Cloud Messaging server */
        public static final String C2D_MESSAGE = "dev.ralrito.alafasi.permission.C2D_MESSAGE";
    }
}
