/*
 * Singleton that reports the current platform version as returned by VersionSource.current().
 */
package app.platform;

import platform.VersionSource;

public final class PlatformVersion {
    public static final PlatformVersion INSTANCE = new PlatformVersion();

    public final int getVersion() {
        return VersionSource.current();
    }
}
