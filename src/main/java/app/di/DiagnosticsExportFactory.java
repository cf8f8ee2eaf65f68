package app.di;

import dagger.internal.Provider;

/**
 * The diagnostics part of the log export, as the object graph builds it (ServiceFactory, 8): it only
 * keeps the factory it is given; nothing asks it for a part.
 */
public final class DiagnosticsExportFactory {
    public final Provider builder;

    public DiagnosticsExportFactory(Provider builder) {
        this.builder = builder;
    }
}
