/*
 * Holds a set of library versions, reachable through the volatile static current, and hands out a
 * read-only view of that set.
 */
package app.versions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class VersionRegistry {

    public static volatile VersionRegistry current;

    public final HashSet libraries;

    public VersionRegistry(int variant) {
        // Every variant starts with an empty set.
        switch (variant) {
            case 1:
                libraries = new HashSet();
                return;
            default:
                libraries = new HashSet();
                return;
        }
    }

    /**
     * The view wraps the live set instead of copying it, so later changes to the set show through
     * it.
     */
    public final Set getLibraries() {
        Set unmodifiableSet;
        synchronized (this.libraries) {
            unmodifiableSet = Collections.unmodifiableSet(this.libraries);
        }
        return unmodifiableSet;
    }

}
