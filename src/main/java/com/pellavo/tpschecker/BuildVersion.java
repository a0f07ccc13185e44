/*
 * Holds the build version string as a constant in a class that cannot be instantiated.
 */
package com.pellavo.tpschecker;

public final class BuildVersion {
    public static final String VERSION = "1.1.1.1";
    private BuildVersion() {}
}
