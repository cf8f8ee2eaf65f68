/*
 * Gives each client platform a fixed int that getNumber returns for encoding, with zero for an
 * unknown platform.
 */
package app.analytics;

public enum ClientPlatform implements encoding.NumberedEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int value;

    ClientPlatform(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
