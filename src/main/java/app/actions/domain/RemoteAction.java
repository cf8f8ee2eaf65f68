package app.actions.domain;

import q5.EnumEntries;
import q5.EnumEntriesList;

public enum RemoteAction {
    LOCATE_DEVICE,
    OPEN_FILE,
    OPEN_SELDEZO_APP,
    REFRESH_MANAGED_CONFIGURATION,
    REGISTER_REMOTE_SUPPORT,
    SHUTDOWN;

    /**
     * Returns the one shared list, in declaration order, so positions equal ordinals.
     */
    public static EnumEntries getEntries() {
        return entries;
    }

    private static final EnumEntries entries = new EnumEntriesList(values());
}
