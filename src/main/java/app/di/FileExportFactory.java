package app.di;

import app.export.eventlog.CopyItem;
import app.export.eventlog.FileExportTask;
import app.export.ExportTask;
import app.exporter.FileExportSourceFactory;

/**
 * The factory of the log export's file parts (ServiceFactory, 7); it keeps the ServiceFactory it is given.
 */
public final class FileExportFactory implements FileExportSourceFactory {
    public final ServiceFactory builder;

    public FileExportFactory(ServiceFactory builder) {
        this.builder = builder;
    }

    @Override
    public final ExportTask create(CopyItem item) {
        return new FileExportTask(item);
    }
}
