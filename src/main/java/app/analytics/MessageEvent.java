/*
 * Gives each message event a fixed int that getNumber returns for encoding, with zero for an
 * unknown event.
 */
package app.analytics;

public enum MessageEvent implements encoding.NumberedEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    public final int value;

    MessageEvent(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
