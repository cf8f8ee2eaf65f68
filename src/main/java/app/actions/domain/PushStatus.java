package app.actions.domain;

import q5.EnumEntries;
import q5.EnumEntriesList;

public enum PushStatus {
    PENDING,
    PUSH_SENT,
    DELIVERED,
    EXECUTED,
    CANCELLED,
    ERROR;

    /**
     * Built once from values(), in declaration order, so positions equal ordinals.
     */
    private static final EnumEntries entries = new EnumEntriesList(values());
}
