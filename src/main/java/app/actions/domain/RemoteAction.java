/*
 * Lists six remote actions; getEntries() returns an EnumEntries list built once from values(), in
 * declaration order.
 */
package app.actions.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RemoteAction {
    LOCATE_DEVICE,
    OPEN_FILE,
    OPEN_SELDEZO_APP,
    REFRESH_MANAGED_CONFIGURATION,
    REGISTER_REMOTE_SUPPORT,
    SHUTDOWN;

    public static EnumEntries getEntries() {
        return entries;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
