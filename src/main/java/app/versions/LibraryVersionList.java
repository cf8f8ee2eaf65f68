/*
 * Builds a space-separated text of name/version pairs. The summary of the constructor's set is
 * fixed once, while the registry's current libraries are read and appended on each getDescription
 * call.
 */
package app.versions;

import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionList {
    public final VersionRegistry registry;

    public final String summary;

    public LibraryVersionList(Set<LibraryVersion> set, VersionRegistry versionRegistry) {
        this.summary = formatLibraries(set);
        this.registry = versionRegistry;
    }

    /**
     * With an empty registry it returns the summary alone, with no trailing space; summary "a/1"
     * and registry {b/2} give "a/1 b/2".
     */
    public final String getDescription() {
        String summary = this.summary;
        if (this.registry.getLibraries().isEmpty()) {
            return summary;
        }
        return summary + " " + formatLibraries(this.registry.getLibraries());
    }

    /**
     * Entries follow the set's iteration order, with a space only between them, so {a/1, b/2} in
     * that order gives "a/1 b/2".
     */
    public static String formatLibraries(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion next = it.next();
            sb.append(next.libraryName);
            sb.append('/');
            sb.append(next.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
