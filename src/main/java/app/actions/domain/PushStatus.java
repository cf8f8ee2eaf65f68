/*
 * Declares the six states a push can be in, with a Kotlin entries list built once from values().
 */
package app.actions.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PushStatus {
    PENDING,
    PUSH_SENT,
    DELIVERED,
    EXECUTED,
    CANCELLED,
    ERROR;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
