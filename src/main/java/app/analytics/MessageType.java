/*
 * Gives each message type a fixed int that getNumber returns for encoding, with zero for an
 * unknown type.
 */
package app.analytics;

public enum MessageType implements encoding.NumberedEnum {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    public final int value;

    MessageType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
